package com.fentanix.app.v1.searchresult;

import android.content.Context;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.home.model.HomeColumnModel;

import java.util.List;

public interface SearchResultContract {
    interface View extends BaseView<Presenter> {
        /**
         * isLoadMore true means a further page to append. False means a new search that replaces
         * the list.
         */
        void showSearchResults(List<HomeColumnModel> results, boolean isLoadMore);

        void setHasMore(boolean hasMore);

        void showErrorView();

        Context getContext();

        /**
         * Ends both the load-more and the refresh indicators; it is called on every response.
         */
        void stopRefreshing();
    }

    interface Presenter extends BasePresenter {
        void search(String keyword);

        void loadMore();
    }
}
