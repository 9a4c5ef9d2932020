/*
 * Contract between the point-order detail presenter and its screen: the presenter confirms,
 * cancels, finishes and loads orders by id, and the view gets the resulting order detail, status,
 * messages and loading, empty or error states back.
 */
package com.fentanix.app.v1.mall.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.mall.model.PointOrderDetailModel;
import com.fentanix.app.v1.mall.model.SubmitPointOrderModel;

public interface PointOrdeDetailConstract {
    interface Presenter extends BasePresenter {
        /**
         * Takes a JSON body holding the order id, while loadOrderDetail and finishOrder take a long.
         */
        void confirmOrder(String param);

        void cancelOrder(long orderId, String param);

        void loadOrderDetail(long orderId);

        void finishOrder(long orderNo);
    }

    /**
     * onSubmitSuccess receives a SubmitPointOrderModel, while showOrderDetail receives a
     * PointOrderDetailModel.
     */
    interface View extends BaseView<Presenter> {
        void showOrderDetail(PointOrderDetailModel detail);

        void hideLoadingDialog();

        void showOrderStatus(int type);

        void showMessage(String message);

        void onFinish();

        void showErrorView();

        void showLoadingDialog();

        void showEmpty();

        void onSubmitSuccess(SubmitPointOrderModel data);

    }
}
