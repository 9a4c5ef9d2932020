package com.fentanix.app.v1.lottery.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.lottery.model.LotteryItemModel;

import java.util.List;

/**
 * The finished auctions list (往期拍卖) and its presenter.
 */
public interface PastLotteryConstract {
    interface View extends BaseView<Presenter> {
        void showLoading();

        void hideLoading();

        void showToast(String message);

        void showAuctions(List<LotteryItemModel> lotteries);

        void appendAuctions(List<LotteryItemModel> lotteries);

        void showLoadFailed();
    }

    interface Presenter extends BasePresenter {
        /**
         * append continues after the last loaded auction; otherwise the list starts again.
         */
        void loadData(boolean append);
    }
}
