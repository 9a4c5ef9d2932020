/*
 * Pairs the order form with its presenter. The view side exposes display, loading and navigation
 * callbacks, and the presenter side loads order data and submits the JSON order body that the view
 * builds.
 */
package com.fentanix.app.v1.mall.order.activity;

import android.content.Context;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.mall.model.EditMallModel;
import com.fentanix.app.v1.mall.model.MallSkuModel;
import com.fentanix.app.v1.mall.model.SubmitPointOrderModel;

public interface PointEditMallOrderConstract {
    interface View extends BaseView<Presenter> {
        void showOrderInfo(EditMallModel orderModel);

        void hideLoading();

        void close();

        void showLoading();

        void showToast(String msg);

        void onSubmitSuccess(SubmitPointOrderModel model);

        void goToPayment(SubmitPointOrderModel model);
    }

    interface Presenter extends BasePresenter {

        /**
         * orderId is boxed, and the activity passes -1 when no order id was given.
         */
        void loadOrderData(Context mContext, MallSkuModel skuModel, Long orderId);

        void submitOrder(String s);
    }
}
