/*
 * Defines the two sides of the museum news screen. The View renders a first page, appends further
 * falls items, records whether more exist, and shows dialogs, toasts and errors. The Presenter
 * loads the first page and then the pages after it.
 */
package com.fentanix.app.v1.museum.fragment;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.museum.model.MuseumFallsModel;
import com.fentanix.app.v1.museum.model.MuseumNewsModel;

import java.util.List;

public interface MuseumNewsContract {
    interface View extends BaseView<Presenter> {
        void showNews(MuseumNewsModel result);

        void showErrorView();

        void appendFalls(List<MuseumFallsModel> fallsModels, boolean hasMore);

        void setHasMore(boolean hasMore);

        void hideLoadingDialog();

        void showLoadingDialog();

        void showToast(String msg);
    }

    interface Presenter extends BasePresenter {
        void loadNews();

        void loadMoreNews();
    }
}
