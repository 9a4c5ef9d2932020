/*
 * Declares the presenter and view roles for the lottery list: the view asks for pages by number,
 * and the presenter reports loading, results or failure back.
 */
package com.fentanix.app.v1.lottery.fragment;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.lottery.model.LotteryFragmentModel;

public interface LotteryV1Contract {
    interface Presenter extends BasePresenter {
        void loadFirstPage();

        void loadPage(int page);
    }
    interface View extends BaseView<Presenter>{
        void showLoading();
        void hideLoading();
        void showLottery(LotteryFragmentModel lotteryModel);

        void showLoadError();
    }
}
