package com.fentanix.app.v1.mall.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.mall.model.PointOrderDetailModel;
import com.fentanix.app.v1.mall.model.SubmitPointOrderModel;

/**
 * Contract between the point-order detail presenter and its view.
 */
public interface PointOrdeDetailConstract {
    interface Presenter extends BasePresenter {
        /**
         * Takes the order number as a String, while cancelOrder and deleteOrder take it as a long.
         */
        void loadOrderDetail(String orderNo);

        void createOrder(long productId, String addressId);

        void cancelOrder(long orderNo);

        void deleteOrder(long orderNo);
    }

    interface View extends BaseView<Presenter> {
        void showOrderDetail(PointOrderDetailModel detail);

        void hideLoadingDialog();

        void showOrderStatus(int type);

        void showMessage(String message);

        void onFinish();

        void onCancelSuccess();

        void onDeleteSuccess();

        void showEmpty();

        void onSubmitSuccess(SubmitPointOrderModel data);

    }
}
