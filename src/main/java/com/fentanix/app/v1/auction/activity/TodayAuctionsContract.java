/*
 * Pairs the today-auctions view and presenter: the presenter loads the day's list with no
 * arguments and answers through the view's loading, list, blank, error and toast callbacks.
 */
package com.fentanix.app.v1.auction.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.auction.model.AuctionItemModel;

import java.util.List;

public interface TodayAuctionsContract {

    interface View extends BaseView<Presenter> {

        void showAuctions(List<AuctionItemModel> datas);

        void hideLoading();

        void showError();

        void showLoading();

        void showToast(String msg);

        void showBlank();
    }

    interface Presenter extends BasePresenter {

        void loadAuctions();
    }
}
