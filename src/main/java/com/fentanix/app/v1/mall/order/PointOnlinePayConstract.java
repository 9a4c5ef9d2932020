/*
 * Pairs the presenter and view for paying a points order online: the view asks the presenter to
 * load the prompt or start a payment, and the presenter answers through the view's display and
 * result methods.
 */
package com.fentanix.app.v1.mall.order;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.mall.model.SubmitPointOrderModel;

/**
 * 线上支付
 */

public interface PointOnlinePayConstract {
    interface Presenter extends BasePresenter {
        /**
         * 请求线上支付提示信息
         */
        void loadPrompt(long orderId, int orderType);

        /**
         * 微信支付
         * orderId 订单id
         */
        void payWechat(long orderId);

        /**
         * 支付宝支付
         * orderId 订单id
         */
        void payAlipay(long orderId, PointOnlinePayActivity activity);

        /**
         * Must be called when the view goes away; the implementation unregisters its broadcast
         * receiver here.
         */
        void destroy();
    }

    interface View extends BaseView<Presenter> {

        /**
         * 显示支付信息
         */
        void showPayInfo(OnlinePayModel payModel);

        /**
         * 显示内容
         *
         * @param msg 需要显示的内容文本
         */
        void showMessage(String msg);

        void showLoading();

        void hideLoading();

        void onSubmitResult(SubmitPointOrderModel model);

    }
}
