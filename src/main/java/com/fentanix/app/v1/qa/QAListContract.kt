/*
 * Defines the contract between the question-and-answer list screen and its presenter: the
 * presenter loads first or further pages, and the view reports loading, errors, paging and
 * results.
 */
package com.fentanix.app.v1.qa

import com.fentanix.app.common.base.BasePresenter
import com.fentanix.app.common.base.BaseView
import com.fentanix.app.common.base.ContextProvider

interface QAListContract {
    interface Presenter : BasePresenter {
        fun loadData()
        fun loadMore()
    }

    interface View : BaseView<Presenter>, ContextProvider {
        fun showLoading()
        fun showError()
        fun hideLoading()
        fun stopRefreshing()
        fun setHasMore(hasMore: Boolean)
        fun showQAList(data: List<QAModel>, isLoadMore: Boolean)
    }
}
