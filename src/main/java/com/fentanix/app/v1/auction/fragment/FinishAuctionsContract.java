/*
 * Pairs the finished-auction screen with its presenter: the presenter loads sessions or auctions
 * page by page, and the view either replaces its list with a first page or appends a further one.
 */
package com.fentanix.app.v1.auction.fragment;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.auction.model.FinishMultipleModel;

import java.util.List;

/**
 * 拍卖最终页面
 */

public interface FinishAuctionsContract {
    interface View extends BaseView<Presenter>{

        void showLoading();

        void hideLoading();

        void showError();

        void showEmpty();

        void showNetworkError();

        void showToast(String msg);

        /**
         * Adds a further page; hasNext tells whether yet another page may be requested.
         */
        void appendSessions(List<FinishMultipleModel> items, boolean hasNext);

        void appendAuctions(List<FinishMultipleModel> items, boolean hasNext);

        /**
         * Replaces the list with the first page of auctions.
         */
        void showAuctionList(List<FinishMultipleModel> items, boolean hasNext);

        void showSessionList(List<FinishMultipleModel> items, boolean hasNext);

    }

    interface Presenter extends BasePresenter {

        /**
         * loadNext false asks for the first page, true for the next one.
         */
        void loadAuctions(boolean loadNext);

        void loadSessions(boolean loadNext);
    }
}
