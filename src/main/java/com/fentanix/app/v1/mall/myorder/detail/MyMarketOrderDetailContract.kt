/*
 * Defines what the order-detail presenter and its view must provide. The presenter loads an order
 * by its id, and the view shows the result, which may be null, and closes its loading indicators.
 */
package com.fentanix.app.v1.mall.myorder.detail

import com.fentanix.app.common.base.BasePresenter
import com.fentanix.app.common.base.BaseView
import com.fentanix.app.common.base.ContextProvider
import com.fentanix.app.v1.mall.model.MallOrderDetailModel

interface MyMarketOrderDetailContract {

    interface Presenter: BasePresenter{
        fun loadOrderDetail(orderId: Long)
    }

    interface View: BaseView<Presenter>,ContextProvider{
        fun hideLoading()

        fun showOrderDetail(detailModel: MallOrderDetailModel?)

        fun dismissProgressDialog()

        fun showSendExpress()
    }
}
