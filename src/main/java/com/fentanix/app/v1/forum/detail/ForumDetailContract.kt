/*
 * Declares both sides of the forum detail screen: the presenter sends the network calls, and
 * pushes the forum, its comments, the counts and the paging state back through the View callbacks.
 */
package com.fentanix.app.v1.forum.detail

import com.fentanix.app.common.base.BasePresenter
import com.fentanix.app.common.base.BaseView
import com.fentanix.app.common.base.ContextProvider
import com.fentanix.app.v1.forum.ForumCommentModel
import com.fentanix.app.v1.forum.ForumModel

interface ForumDetailContract {

    interface View : BaseView<Presenter>, ContextProvider {
        fun showForum(forum : ForumModel)
        /**
         * isLoadMoreAction is false when the comments arrive with the forum detail and true for
         * each further batch from loadMoreComments.
         */
        fun showComments(comments : List<ForumCommentModel>, isLoadMoreAction : Boolean)
        fun showCommentCount(count : Int)
        fun showPraiseCount(count : Int)
        fun hideLoading()
        fun onForumDeleted()
        fun setHasMore(hasMore : Boolean)
        fun onFollowSuccess()
    }

    interface Presenter : BasePresenter {
        fun praiseForum(forumId : Long)
        fun deleteForum(forumId : Long)
        fun loadForumDetail(forumId: Long)
        fun loadMoreComments()
        fun deleteComment(commentId : Long, position: Int)
        fun followUser(userId: Long)
    }
}
