/*
 * Declares the two halves of the points order screen: a presenter that loads the pre-order and
 * submits the order, and a view that shows progress, messages and results and moves to the next
 * page. The view receives its presenter through setPresenter.
 */
package com.fentanix.app.v1.mall.order;

import android.content.Context;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.mall.model.EditMallModel;
import com.fentanix.app.v1.mall.model.MallSkuModel;
import com.fentanix.app.v1.mall.model.SubmitPointOrderModel;

public interface PointEditMallOrderConstract {
    interface Presenter extends BasePresenter {
        /**
         * orderId is boxed here, and the implementation treats -1 as no order.
         */
        void loadPreOrder(Context context, MallSkuModel skuModel , Long orderId);

        /**
         * orderJson is sent unchanged as the request body.
         */
        void submitOrder(String orderJson);
    }

    interface View extends BaseView<Presenter> {
        void showProgress();

        void hideProgress();

        void showMessage(String msg);

        void showPreOrder(EditMallModel model);

        void closePage();

        void showPayPage(SubmitPointOrderModel entity);

        void showOrderResult(SubmitPointOrderModel entity);
    }
}
