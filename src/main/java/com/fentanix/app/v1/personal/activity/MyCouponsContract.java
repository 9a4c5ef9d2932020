/*
 * Pairs the coupon screen's view, which adds filled-list and empty-list callbacks to the shared Rx
 * view, with a presenter that adds nothing to its base.
 */
package com.fentanix.app.v1.personal.activity;

import com.fentanix.app.v1.common.rx.BaseRxPresenter;
import com.fentanix.app.v1.common.rx.BaseRxView;
import com.fentanix.app.v1.mall.order.model.CouponMultiModel;

import java.util.List;

public interface MyCouponsContract {

    interface View extends BaseRxView<BaseRxPresenter> {

        void showCoupons(List<CouponMultiModel> coupons);

        void showEmpty();
    }


    interface Presenter extends BaseRxPresenter {

    }
}
