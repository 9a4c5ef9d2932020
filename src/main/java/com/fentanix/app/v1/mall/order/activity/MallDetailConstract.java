/*
 * Declares the two sides of the product detail screen: a presenter that loads one product by id,
 * and a view it drives through loading, content, empty, toast and error states.
 */
package com.fentanix.app.v1.mall.order.activity;

import android.content.Context;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.mall.model.MallDetailModel;

public interface MallDetailConstract {

    interface Presenter extends BasePresenter {
        void loadProduct(Context context, String productId);
    }

    /**
     * The view also receives its presenter through BaseView's setData, which MallDetailPresenter
     * calls on construction.
     */
    interface View extends BaseView<Presenter> {
        void showLoading();

        void showProductDetail(MallDetailModel productDetail);

        void showEmpty();

        void dismissLoading();

        void showToast(String msg);

        void showErrorView();
    }
}
