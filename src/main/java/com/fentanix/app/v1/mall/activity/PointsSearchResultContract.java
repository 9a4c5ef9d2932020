/*
 * Contract between the points search results screen and its presenter: the presenter runs first
 * searches and next-page loads for a keyword and category, and the view reports results, paging
 * state and errors.
 */
package com.fentanix.app.v1.mall.activity;

import android.content.Context;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.mall.model.PointProductModel;

import java.util.List;

public interface PointsSearchResultContract {
    interface View extends BaseView<Presenter> {
        void showError();
        Context getContext();

        void finishRefreshing();

        void setLoadMoreEnabled(boolean enabled);

        /**
         * When isLoadMore is false the list is replaced, and when it is true the results are
         * appended.
         */
        void showResults(List<PointProductModel> results, boolean isLoadMore);
    }

    interface Presenter extends BasePresenter{
        void loadNextPage(long classifyId);

        void search(String keyword, long classifyId);
    }
}
