/*
 * Declares the two halves of the order detail screen. The Presenter takes order ids and the order
 * type and loads, deletes, cancels, finishes and confirms orders. The View receives the detail,
 * the status, a points order and the loading, error, empty and message states.
 */
package com.fentanix.app.v1.mall.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.mall.model.MyMallOrderDetailModel;
import com.fentanix.app.v1.mall.model.SubmitPointOrderModel;

/**
 * Contract between the mall order detail presenter and its view; orderType 1 is a mall order, any other a points order.
 */
public interface MyMallOrdeDetailConstract {
    interface Presenter extends BasePresenter {
        void loadDetail(long orderId, int orderType);

        void deleteOrder(long orderId, int orderType);

        /**
         * The cancel body is passed as a ready JSON string rather than as a model.
         */
        void cancelOrder(long orderId, String jsonBody, int orderType);

        /**
         * This call takes no orderType, so it serves points orders only.
         */
        void finishPointOrder(long orderId);

        void confirmOrder(long orderId, int orderType);
    }

    interface View extends BaseView<Presenter> {
        void showStatus(int status);

        void showDetail(MyMallOrderDetailModel orderDetailModel);

        void close();

        void hideLoading();

        void showError();

        void showLoading();

        void showMessage(String message);

        void showEmpty();

        void showPointOrder(SubmitPointOrderModel model);
    }
}
