/*
 * Defines how the video detail screen and its presenter talk to each other. The presenter loads
 * details and changes collection state. The view receives loading states, the detail model, counts
 * and collection results, and supplies a context.
 */
package com.fentanix.app.v1.home.video.details

import com.fentanix.app.common.base.BasePresenter
import com.fentanix.app.common.base.BaseView
import com.fentanix.app.common.base.ContextProvider
import com.fentanix.app.v1.home.video.model.VideoDetailModel

interface HomeVideoDetailContract {
    interface Presenter : BasePresenter {
        fun operateCollection(category: Int, id: Long, operation: String)

        fun loadDetail(id: Long)
    }

    interface View : BaseView<Presenter>, ContextProvider {
        fun showPraiseCount(pariseCount: Int)

        fun showVideoDetail(model: VideoDetailModel)

        fun onCollectionUpdated(operation: String)

        fun showCommentCount(commentCount: Int)

        fun hideLoading()

        fun showLoadError()

        fun showLoading()
    }
}
