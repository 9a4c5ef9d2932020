/*
 * Declares what the coupon record screen must offer its presenter: full and appended record lists,
 * progress, error and blank states, and the flag that allows loading more. The presenter side adds
 * nothing to its base.
 */
package com.fentanix.app.v1.mall.points.excoupon;

import com.fentanix.app.v1.common.rx.BaseRxPresenter;
import com.fentanix.app.v1.common.rx.BaseRxView;
import com.fentanix.app.v1.mall.points.model.RecordModel;

import java.util.List;

public interface CouponContract {
    interface View extends BaseRxView<BaseRxPresenter> {
        void showRecords(List<RecordModel> records);

        void showLoadingDialog();

        void hideLoadingDialog();

        void showErrorView();

        void showBlankView();

        void appendRecords(List<RecordModel> records, boolean enableLoadMore);

        void setHasMore(boolean hasMore);
    }

    interface Presenter extends BaseRxPresenter {
    }
}
