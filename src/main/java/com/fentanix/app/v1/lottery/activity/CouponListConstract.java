/*
 * Pairs the coupon list view with its presenter. The presenter loads the whole coupon list or
 * claims one coupon, and reports back through the view's loading, error, toast and showCoupons
 * hooks.
 */
package com.fentanix.app.v1.lottery.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.lottery.model.CouponModel;

import java.util.List;

public interface CouponListConstract {
    interface View extends BaseView<Presenter>{
        void hideLoading();
        void showErrorView();
        void showLoading();
        void showToast(String message);
        void showCoupons(List<CouponModel> models);
    }
    interface Presenter extends BasePresenter{
        void loadCoupons();
        void claimCoupon(CouponModel model);
    }
}
