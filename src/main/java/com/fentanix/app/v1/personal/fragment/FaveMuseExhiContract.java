/*
 * Declares the roles for the paged list of saved exhibitions: the view replaces or appends
 * MuseExhItemModel rows with a hasMore flag or shows a blank state, and the presenter adds nothing
 * to BaseRxPresenter.
 */
package com.fentanix.app.v1.personal.fragment;

import com.fentanix.app.v1.common.rx.BaseRxPresenter;
import com.fentanix.app.v1.common.rx.BaseRxView;
import com.fentanix.app.v1.museum.model.MuseExhItemModel;

import java.util.List;

public interface FaveMuseExhiContract {

    interface View extends BaseRxView<BaseRxPresenter> {

        void showEmpty();

        void appendItems(List<MuseExhItemModel> itemModels, boolean hasMore);

        void showItems(List<MuseExhItemModel> itemModels, boolean hasMore);
    }

    interface Presenter extends BaseRxPresenter {

    }

}
