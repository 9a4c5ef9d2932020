/*
 * Pairs the exhibition list view with its presenter. The fragment calls loadExhibitions to refresh
 * and loadMoreExhibitions to get the next page. showExhibitions replaces the list,
 * appendExhibitions adds to it, and the hasMore each one carries decides whether another page will
 * be requested.
 */
package com.fentanix.app.v1.museum.fragment;

import com.fentanix.app.v1.common.rx.BaseRxPresenter;
import com.fentanix.app.v1.common.rx.BaseRxView;
import com.fentanix.app.v1.museum.model.MuseExhItemModel;
import com.fentanix.app.v1.museum.model.MuseumExihibitionModel;

import java.util.List;

public interface MuseumExhibitionContract {

    interface View extends BaseRxView<BaseRxPresenter> {

        void showExhibitions(MuseumExihibitionModel exihibitionModel, boolean hasMore);

        void showEmptyView();

        void appendExhibitions(List<MuseExhItemModel> list, boolean hasMore);
    }

    interface Presenter extends BaseRxPresenter {
        void loadExhibitions();

        void loadMoreExhibitions();
    }

}
