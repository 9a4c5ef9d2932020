/*
 * Pairs the payment screen with its presenter: the view exposes loading, message and success
 * callbacks, and the presenter takes the order as a JSON string, with the points and Alipay
 * methods also receiving the activity itself.
 */
package com.fentanix.app.v1.discover.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.discover.model.ActOrderModel;
import com.fentanix.app.v1.discover.model.RefreshOrderModel;

public interface ActPayConstract {


    interface View extends BaseView<Presenter> {
        void showLoading();
        void hideLoading();
        void showMessage(String message);
        void showPaySuccess(RefreshOrderModel model);
        void showSignUpSuccess(ActOrderModel model);
    }

    interface Presenter extends BasePresenter {
        void detachView();
        void payByWeChat(String order);
        void payByPoints(String order, ActPayActivity actPayActivity);
        void payByAlipay(String order, ActPayActivity actPayActivity);
        void submitFreeOrder(String order);
    }
}
