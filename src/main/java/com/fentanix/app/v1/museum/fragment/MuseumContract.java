/*
 * Declares the callbacks a museum list screen receives: an empty state, the first index load and
 * appended pages of museums. The paging callbacks carry hasMore. Presenter adds nothing beyond
 * BaseRxPresenter.
 */
package com.fentanix.app.v1.museum.fragment;

import com.fentanix.app.v1.common.rx.BaseRxPresenter;
import com.fentanix.app.v1.common.rx.BaseRxView;
import com.fentanix.app.v1.museum.model.MuseumIndexModel;
import com.fentanix.app.v1.museum.model.MuseumModel;

import java.util.List;

public interface MuseumContract {

    interface View extends BaseRxView<BaseRxPresenter> {
        void showEmptyView();

        void appendMuseums(List<MuseumModel> museumModelList, boolean hasMore);

        void showIndex(MuseumIndexModel museumIndexModel, boolean hasMore);
    }

    interface Presenter extends BaseRxPresenter {
    }

}
