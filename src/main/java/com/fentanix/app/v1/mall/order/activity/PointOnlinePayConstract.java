/*
 * Defines how the points order payment screen and its presenter talk. The presenter loads pay info
 * and starts Alipay or WeChat payment for an order id. The view shows pay info, loading and
 * toasts, and is told when the order is submitted.
 */
package com.fentanix.app.v1.mall.order.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.mall.model.SubmitPointOrderModel;
import com.fentanix.app.v1.mall.order.model.OnlinePayModel;

public interface PointOnlinePayConstract {
    interface Presenter extends BasePresenter {

        void loadOrderPayInfo(long orderId, int payMethod);

        /**
         * Alipay needs the activity itself as well as the order id, unlike payWithWechat.
         */
        void payWithAlipay(long id, PointOnlinePayActivity activity);

        void payWithWechat(long id);

        void releaseView();
    }

    interface View extends BaseView<Presenter> {
        void onOrderSubmitted(SubmitPointOrderModel model);

        void showPayInfo(OnlinePayModel model);

        void showLoading();

        void hideLoading();

        void showToast(String msg);
    }
}
