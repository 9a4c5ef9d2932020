/*
 * Defines how the product-detail screen and its presenter talk to each other: the presenter loads
 * a product, and the view receives either the parsed MallDetailModel or a loading, empty, error or
 * network-error state.
 */
package com.fentanix.app.v1.mall.order;

import android.content.Context;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.mall.model.MallDetailModel;

/**
 * 商城产品详情
 */

public interface MallDetailConstract {

    interface Presenter extends BasePresenter
    {
        /**
         * The presenter inserts url into its request path as a product identifier, so it is not a
         * complete address.
         */
        void loadProductDetail(Context context, String url);
    }

    interface View extends BaseView<MallDetailConstract.Presenter>
    {
        void showProductDetail(MallDetailModel data);

        void showErrorMessage(String message);

        void hideLoading();

        void showEmpty();

        void showLoading();

        void showNetworkError();
    }


}
