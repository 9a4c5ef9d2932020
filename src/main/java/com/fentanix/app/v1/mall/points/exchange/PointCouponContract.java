/*
 * Pairs the coupon exchange screen with its presenter: the view shows the page, messages,
 * progress, error and success, and the presenter loads the page address and sends an exchange.
 */
package com.fentanix.app.v1.mall.points.exchange;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;

public interface PointCouponContract {
    interface View extends BaseView<Presenter> {
        void showCouponUrl(String url);

        void showToast(String msg);

        void showLoading();

        void hideLoading();

        void showErrorView();

        void showExchangeSuccess();
    }

    interface Presenter extends BasePresenter {
        void loadCouponUrl();

        void exchangeCoupon(String actId, String exchangeCouponAmount, String exchangeConsumePoint, String userId);
    }
}
