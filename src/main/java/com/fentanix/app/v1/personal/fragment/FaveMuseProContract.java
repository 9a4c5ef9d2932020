/*
 * Declares the roles for the paged grid of MuseumCollectProModel items: the view replaces or
 * appends rows with a hasMore flag or shows a blank state, and the presenter adds nothing to
 * BaseRxPresenter.
 */
package com.fentanix.app.v1.personal.fragment;

import com.fentanix.app.v1.common.rx.BaseRxPresenter;
import com.fentanix.app.v1.common.rx.BaseRxView;
import com.fentanix.app.v1.museum.model.MuseumCollectProModel;

import java.util.List;

public interface FaveMuseProContract {

    interface View extends BaseRxView<BaseRxPresenter> {

        void showEmpty();

        void appendItems(List<MuseumCollectProModel> itemModels, boolean hasMore);

        void showItems(List<MuseumCollectProModel> itemModels, boolean hasMore);
    }

    interface Presenter extends BaseRxPresenter {
    }
}
