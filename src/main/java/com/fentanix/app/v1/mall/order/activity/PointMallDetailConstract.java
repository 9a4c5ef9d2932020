/*
 * Defines how the points-mall product detail screen and its presenter talk. The presenter loads
 * one product by id, and the view receives either the detail or a loading, empty, error or toast
 * state.
 */
package com.fentanix.app.v1.mall.order.activity;

import android.content.Context;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.mall.model.MallDetailModel;

/**
 * 积分商品详情
 */
public interface PointMallDetailConstract {

    interface Presenter extends BasePresenter {
        void loadProductDetail(Context context, String productId);
    }

    interface View extends BaseView<Presenter> {

        void showDetail(MallDetailModel detailModel);

        void showLoading();

        void hideLoading();

        void showEmptyState();

        void showErrorView();

        void showToast(String msg);
    }
}
