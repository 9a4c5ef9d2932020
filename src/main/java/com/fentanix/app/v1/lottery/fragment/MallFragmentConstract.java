/*
 * Defines the mall page's view and presenter contracts. The presenter loads the page, pages
 * recommendations and claims coupons, then reports back through the view's loading, toast, content
 * and error callbacks.
 */
package com.fentanix.app.v1.lottery.fragment;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.lottery.model.CouponModel;
import com.fentanix.app.v1.lottery.model.MallProductModel;
import com.fentanix.app.v1.mall.model.MallProductItemModel;

import java.util.List;

public interface MallFragmentConstract {

    interface View extends BaseView<Presenter> {

        void showLoading();

        void showProducts(MallProductModel productModel);

        void showToast(String msg);

        /**
         * more is false when the requested page had no items, which tells the view to stop paging.
         */
        void showRecommends(List<MallProductItemModel> list, boolean more);

        void hideLoading();

        void showLoadError();

    }

    interface Presenter extends BasePresenter {

        void loadProducts();

        void getCoupon(CouponModel model);

        void loadMoreRecommends();
    }

}
