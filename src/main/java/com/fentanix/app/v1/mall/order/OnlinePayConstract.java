/*
 * Contract between the payment screen and its presenter: the presenter loads and pays, and the
 * view shows results, loading state and messages.
 */
package com.fentanix.app.v1.mall.order;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.mall.model.SubmitOrderModel;

public interface OnlinePayConstract {

    interface View extends BaseView<Presenter> {

        void showPayInfo(OnlinePayModel model);

        void showLoading();

        void hideLoading();

        void showMessage(String msg);

        void onPaySuccess(SubmitOrderModel orderData);
    }

    interface Presenter extends BasePresenter {

        /**
         * The activity passes 1 as pay_method_id for product orders and 2 otherwise.
         */
        void loadPayInfo(long orderId,int pay_method_id);

        void confirmPayment(long orderId);

        void startAliPay(long id, OnlinePayActivity activity);

        void release();
    }
}
