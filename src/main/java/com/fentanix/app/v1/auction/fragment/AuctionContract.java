/*
 * Defines the contract between the auction list screen and its presenter: the presenter loads
 * auctions through loadAuctions, and the view shows loading, refreshing, empty, network-error,
 * message or loaded states.
 */
package com.fentanix.app.v1.auction.fragment;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.auction.model.AuctionModel;

public interface AuctionContract {

    interface View extends BaseView<Presenter> {

        void hideLoading();

        void setRefreshing(boolean refreshing);

        void showLoading();

        void showEmptyState();

        void showNetworkError();

        void showAuction(AuctionModel model);

        void showMessage(String message);
    }

    interface Presenter extends BasePresenter {
        void loadAuctions();
    }
}
