/*
 * Pairs the online-pay screen with its presenter: the Presenter starts prompt loading and the
 * Alipay or WeChat payments, and reports back through the View's loading, message, prompt and
 * success callbacks.
 */
package com.fentanix.app.v1.mall.order.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.mall.model.SubmitOrderModel;
import com.fentanix.app.v1.mall.order.model.OnlinePayModel;

public interface OnlinePayConstract {

    interface View extends BaseView<Presenter> {
        void showPaySuccess(SubmitOrderModel orderModel);

        void showLoading();

        void hideLoading();

        void showMessage(String message);

        void showPayPrompt(OnlinePayModel onlinePayModel);
    }

    interface Presenter extends BasePresenter {
        /**
         * Takes the activity as well, because the Alipay client is built from it.
         */
        void payByAlipay(long orderId, OnlinePayActivity activity);

        void loadPayPrompt(long orderId, int orderType);

        void unregisterPayReceiver();

        void payByWechat(long orderId);
    }


}
