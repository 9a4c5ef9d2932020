/*
 * Defines the contract for the lottery pay-result screen. The view receives the pay result with
 * flags for guide, recommends and further pages, plus later pages of recommends.
 */
package com.fentanix.app.v1.mall.activity;

import com.fentanix.app.v1.common.rx.BaseRxPresenter;
import com.fentanix.app.v1.common.rx.BaseRxView;
import com.fentanix.app.v1.mall.model.MallProductItemModel;
import com.fentanix.app.v1.mall.model.OnlinePayWrapModel;

import java.util.List;

public interface LotteryOnlinePayResultContract {

    interface Presenter extends BaseRxPresenter {

    }

    interface View extends BaseRxView<BaseRxPresenter> {

        /**
         * The three booleans say whether guide content exists, whether any recommends came back,
         * and whether a next page may exist.
         */
        void showPayResult(OnlinePayWrapModel onlinePayWrapModel, boolean hasPayGuide, boolean hasRecommends, boolean hasMoreRecommends);

        void showRecommends(List<MallProductItemModel> mList, boolean hasmore);
    }

}
