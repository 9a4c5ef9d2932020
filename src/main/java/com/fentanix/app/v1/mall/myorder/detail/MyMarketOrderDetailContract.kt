package com.fentanix.app.v1.mall.myorder.detail

import com.fentanix.app.common.base.BasePresenter
import com.fentanix.app.common.base.BaseView
import com.fentanix.app.common.base.ContextProvider

/**
 * Contract for the market order detail screen; the view also supplies a context.
 */
interface MyMarketOrderDetailContract {

    interface Presenter: BasePresenter{
        fun loadOrderDetail(orderId: Long)
    }

    interface View: BaseView<Presenter>,ContextProvider{


    }
}
