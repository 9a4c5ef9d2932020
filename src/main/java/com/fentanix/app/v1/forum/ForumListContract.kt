/*
 * Declares the two sides of the forum list screen: the presenter is asked to refresh or load more,
 * and answers through the view with posts, an error page, the load-more switch and hiding the
 * loading state.
 */
package com.fentanix.app.v1.forum

import com.fentanix.app.common.base.BasePresenter
import com.fentanix.app.common.base.BaseView
import com.fentanix.app.common.base.ContextProvider

interface ForumListContract {

    interface View : BaseView<Presenter>, ContextProvider {
        //展示社区列表
        fun showForumList(data: List<ForumModel>, loadMore: Boolean)

        //显示错误页面
        fun showErrorPage()

        //设置是否可加载更多
        fun setLoadMoreEnabled(enabled: Boolean)

        //隐藏Loading
        fun dismissLoading()
    }

    interface Presenter : BasePresenter {
        //下拉刷新
        fun refresh()

        //加载更多
        fun loadMore()
    }
}
