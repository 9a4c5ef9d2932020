/*
 * Pairs the search result screen with the presenter that fetches its pages. The presenter calls
 * back into View, and View asks the presenter for a new search or for the next page.
 */
package com.fentanix.app.v1.home.activity;

import android.content.Context;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.home.model.HomeColumnModel;

import java.util.List;

public interface ArticleSearchResultContract {
    interface View extends BaseView<Presenter> {
        /**
         * fromLoadMore says whether the given articles are appended to the current rows or replace
         * them.
         */
        void showArticles(List<HomeColumnModel> articles, boolean fromLoadMore);

        void showError();

        void setCanLoadMore(boolean canLoad);

        Context getContext();

        void stopRefreshing();
    }

    interface Presenter extends BasePresenter {
        void loadMore();

        void search(String keyword);
    }
}
