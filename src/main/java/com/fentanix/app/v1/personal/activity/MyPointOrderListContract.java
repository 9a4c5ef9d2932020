/*
 * Pairs the points order list with a presenter that loads the first page on refresh and following
 * pages on loadMore. The view gets the first page through showOrders, later pages through
 * appendOrders, and a separate flag saying whether more pages may exist.
 */
package com.fentanix.app.v1.personal.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.personal.model.PointOrderModel;

import java.util.List;

public interface MyPointOrderListContract {

    interface Presenter extends BasePresenter {

        void refresh();

        void loadMore();
    }

    interface View extends BaseView<Presenter> {

        void hideLoading();

        void showOrders(List<PointOrderModel> models);

        void appendOrders(List<PointOrderModel> models,boolean hasMore);

        void showToast(String text);

        void showErrorView();

        void setHasMore(boolean hasMore);
    }
}
