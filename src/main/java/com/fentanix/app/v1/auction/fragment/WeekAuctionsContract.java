/*
 * Declares the presenter and view pair for the weekly auction list: the presenter fetches data
 * either by session or by time, and the view shows the result with its banners or a loading, blank
 * or error state.
 */
package com.fentanix.app.v1.auction.fragment;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.auction.model.WeekAuctionMultipleModel;
import com.fentanix.app.v1.home.model.BannerV1Model;

import java.util.List;

public interface WeekAuctionsContract {
    interface Presenter extends BasePresenter {

        void loadTimeAuctions();

        void loadSessionAuctions();
    }

    interface View extends BaseView<Presenter> {

        void hideLoading();

        void showSessionList(List<WeekAuctionMultipleModel> dataList, List<BannerV1Model> bannerList);

        void showLoading();

        void showToast(String message);

        void showBlankState();

        void showErrorIfEmpty();

        void hideContentOnError();

        void showTimeList(List<WeekAuctionMultipleModel> dataList, List<BannerV1Model> bannerList);

        void setLoadingState(boolean isLoading);
    }
}
