/*
 * Declares the contract between the search results screen and its presenter. The presenter starts
 * a search or fetches the next page. The view shows results, progress, errors and refresh state,
 * and stores whether more pages remain.
 */
package com.fentanix.app.v1.museum.activity;

import android.content.Context;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.museum.model.MuseumModel;

import java.util.List;

public interface MuseumSearchResultConstract {
    interface Presenter extends BasePresenter {
        void loadNextPage();

        void search(String keyword);
    }

    interface View extends BaseView<Presenter> {
        void showProgressDialog();

        void hideProgressDialog();

        void showErrorView();

        Context getContext();

        void stopRefreshing();

        void setHasMore(boolean hasMore);

        /**
         * When shouldAppend is false the models replace what is shown; when true they are added
         * after the current items.
         */
        void showResults(List<MuseumModel> models, boolean shouldAppend);
    }
}
