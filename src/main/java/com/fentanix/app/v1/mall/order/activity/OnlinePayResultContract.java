/*
 * Declares what the payment result presenter calls on its view: a full result for a first load or
 * refresh, and a page of recommendations to append; the presenter side adds nothing beyond
 * BaseRxPresenter.
 */
package com.fentanix.app.v1.mall.order.activity;

import com.fentanix.app.v1.common.rx.BaseRxPresenter;
import com.fentanix.app.v1.common.rx.BaseRxView;
import com.fentanix.app.v1.mall.model.MallProductItemModel;
import com.fentanix.app.v1.mall.model.OnlinePayWrapModel;

import java.util.List;

public interface OnlinePayResultContract {

    interface View extends BaseRxView<BaseRxPresenter> {
        void showPayResult (OnlinePayWrapModel model, boolean isShowChannel, boolean isShowRecommends,
                            boolean hasMore);

        void appendRecommends(List<MallProductItemModel> recommends, boolean hasMore);
    }

    interface Presenter extends BaseRxPresenter {

    }
}
