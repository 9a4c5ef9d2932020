/*
 * Contract between the order list screen and its presenter. The view receives pages, failures and
 * loading states, and loadOrders takes the last shown order, or null to start over.
 */
package com.fentanix.app.v1.personal.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.personal.model.MyActOrderModel;

import java.util.List;

public interface MyActOrderConstract {

    interface View extends BaseView<Presenter> {
        void showOrders(List<MyActOrderModel> orders);

        void showLoadFailed();

        void hideLoading();

        void showLoading();
    }

    interface Presenter extends BasePresenter {
        void loadOrders(MyActOrderModel lastModel);
    }
}
