/*
 * Pairs the point-order list screen with its presenter. View is the set of callbacks the presenter
 * drives after network replies, and Presenter is the set of actions the screen triggers. Row
 * positions passed to cancelOrder and confirmReceipt come back through updateOrderStatus.
 */
package com.fentanix.app.v1.personal.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.mall.model.SubmitPointOrderModel;
import com.fentanix.app.v1.personal.model.PointOrderModel;

import java.util.List;

public interface PointOrderListConstract {
    public interface View extends BaseView<Presenter> {
        void showLoading();
        void hideLoading();
        void showToast(String msg);
        void removeOrder(int pos);
        void showOrders(List<PointOrderModel> models);
        /**
         * When auto is false, the activity does not apply the page.
         */
        void appendOrders(List<PointOrderModel> models, boolean auto);
        void updateOrderStatus(int pos, int status);
        void showOrderResult(SubmitPointOrderModel model);
        void setHasMore(boolean hasMore);
        void showEmptyView();
        void showErrorView();
        void showRemindSuccess();
    }

    public interface Presenter extends BasePresenter {
        void cancelOrder(String data, int pos);
        void confirmReceipt(String data, int pos);
        void loadOrders();
        void loadMoreOrders();
        void finishOrder(long orderId);
    }
}
