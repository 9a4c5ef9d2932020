/*
 * Pairs the product detail screen with its presenter: the presenter loads by product id and
 * reports back through showDetail, showEmptyView or showErrorView, plus loading and toast calls,
 * while setPresenter comes from BaseView.
 */
package com.fentanix.app.v1.mall.order;

import android.content.Context;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.mall.model.MallDetailModel;

public interface PointMallDetailConstract {
    interface View extends BaseView<Presenter> {
        void showDetail(MallDetailModel detailModel);
        void showErrorView();
        void showEmptyView();
        void showLoading();
        void hideLoading();
        void showToast(String error);
    }
    interface Presenter extends BasePresenter{
        void loadProductDetail(Context context, String id);
    }
}
