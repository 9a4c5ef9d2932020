/*
 * Defines the contract for the video list: the presenter fetches pages by category id and drives
 * the view's loading, error, result and paging state.
 */
package com.fentanix.app.v1.home.video.list

import com.fentanix.app.common.base.BasePresenter
import com.fentanix.app.common.base.BaseView
import com.fentanix.app.common.base.ContextProvider
import com.fentanix.app.v1.home.model.HomeColumnModel

/**
 * <pre>
 *     @desc : 视频列表
 * <pre/>
 */
interface HomeVideoListContract {
    interface View : BaseView<Presenter>, ContextProvider {
        fun showLoading()
        fun showError()
        fun hideLoading()
        /**
         * loadMore tells the view whether to append these results or replace its list.
         */
        fun showResults(results: List<HomeColumnModel>, loadMore: Boolean)
        fun finishRefresh()
        /**
         * The presenter uses this to stop or allow further load-more requests.
         */
        fun setLoadMoreEnabled(enabled: Boolean)
    }

    interface Presenter : BasePresenter {
        fun refresh(categoryId: String)
        fun loadMore(categoryId: String)
    }
}
