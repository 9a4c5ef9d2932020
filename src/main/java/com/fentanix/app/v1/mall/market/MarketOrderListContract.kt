/*
 * Pairs the order-list presenter, which loads orders by type, with the view it drives: showing
 * orders or an error, hiding loading and progress dialogs, and reacting to shipment and deletion
 * results.
 */
package com.fentanix.app.v1.mall.market

import com.fentanix.app.common.base.BasePresenter
import com.fentanix.app.common.base.BaseView
import com.fentanix.app.common.base.ContextProvider

interface MarketOrderListContract {
    interface Presenter : BasePresenter {
        fun fetchData(type: Int)
    }

    interface View : BaseView<Presenter>, ContextProvider {
        fun showOrders(orders: List<MarketOrderItemModel>)
        fun showError()
        fun hideLoading()
        fun dismissProgressDialog()

        fun onSendExpressSuccess()
        fun onOrderDeleted(position: Int)
    }
}
