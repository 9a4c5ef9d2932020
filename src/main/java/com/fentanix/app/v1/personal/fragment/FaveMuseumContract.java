/*
 * Declares the roles for a paged list of MuseumModel entries: the view replaces or appends entries
 * with a hasMore flag or shows a blank state, and the presenter adds nothing to BaseRxPresenter.
 */
package com.fentanix.app.v1.personal.fragment;

import com.fentanix.app.v1.common.rx.BaseRxPresenter;
import com.fentanix.app.v1.common.rx.BaseRxView;
import com.fentanix.app.v1.museum.model.MuseumModel;

import java.util.List;

public interface FaveMuseumContract {

    interface View extends BaseRxView<BaseRxPresenter> {

        void showEmpty();

        void appendItems(List<MuseumModel> itemModels, boolean hasMore);

        void showItems(List<MuseumModel> itemModels, boolean hasMore);
    }

    interface Presenter extends BaseRxPresenter {
    }

}
