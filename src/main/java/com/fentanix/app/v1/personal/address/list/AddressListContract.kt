/*
 * Declares the contract between the address list screen and its presenter: the presenter runs the
 * requests and drives the loading, list and empty states through View, which also supplies the
 * context used for requests and toasts.
 */
package com.fentanix.app.v1.personal.address.list

import com.fentanix.app.common.base.BasePresenter
import com.fentanix.app.common.base.BaseView
import com.fentanix.app.common.base.ContextProvider
import com.fentanix.app.v1.personal.address.AddressModel

interface AddressListContract {
    interface View : BaseView<Presenter>, ContextProvider {
        fun showLoading()
        fun hideLoading()
        fun showAddresses(data: List<AddressModel>, append: Boolean)
        fun showEmptyView()
        fun removeItem(position: Int)
        fun broadcastAddressChanged(it: AddressModel)
    }

    interface Presenter : BasePresenter {
        fun loadAddresses()
        fun setDefaultAddress(data: AddressModel)
        fun deleteAddress(addressId: Long, position: Int)
    }
}
