/*
 * Contract for the home index page: the Presenter loads recommendations, hot spots and further
 * pages, and the View receives the results, loading and error states.
 */
package com.fentanix.app.v1.home.fragment;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.home.model.HotSpotModel;
import com.fentanix.app.v1.home.model.RecommendModel;

import java.util.List;

public interface HomeIndexContract {
    interface Presenter extends BasePresenter {
        void loadRecommends();

        void loadHotSpots();

        void loadNextPage();
    }

    interface View extends BaseView<Presenter> {
        void showError(String msg);

        void hideLoading();

        void showErrorView();

        /**
         * hasMore tells the view whether loadNextPage can bring more items.
         */
        void showRecommends(List<RecommendModel> recommendModels, boolean hasMore);

        void showHotSpot(HotSpotModel hotSpotModel);

        void showEmptyView();

        void setHasMore(boolean hasMore);
    }
}
