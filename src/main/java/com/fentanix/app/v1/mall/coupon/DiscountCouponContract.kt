/*
 * Defines how the coupon screen and its presenter talk: the view asks for coupons with a discount,
 * and the presenter replies with a list, the end of refreshing, or an error.
 */
package com.fentanix.app.v1.mall.coupon

import com.fentanix.app.common.base.BasePresenter
import com.fentanix.app.common.base.BaseView
import com.fentanix.app.common.base.ContextProvider
import com.fentanix.app.v1.lottery.model.CouponModel

interface DiscountCouponContract {

    interface Presenter : BasePresenter {
        /**
         * DiscountCouponActivity passes the scaled discount in select mode and -1 otherwise.
         */
        fun loadCoupons(discount: Int)
    }

    interface View : BaseView<Presenter>, ContextProvider {
        /**
         * An empty list makes the activity show its empty state instead of rows.
         */
        fun showCoupons(coupons: List<CouponModel>)

        /**
         * Must be called after each load so that the refresh animation stops.
         */
        fun stopRefreshing()

        fun showErrorView()
    }

}
