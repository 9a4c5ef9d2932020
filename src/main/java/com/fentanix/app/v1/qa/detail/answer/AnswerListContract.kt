/*
 * Defines the calls between the answer list screen and its presenter. The screen asks the
 * Presenter to load pages, post comments and like items, and the presenter replies through the
 * View methods.
 */
package com.fentanix.app.v1.qa.detail.answer

import android.content.Context

import com.fentanix.app.common.base.BasePresenter
import com.fentanix.app.common.base.BaseView
import com.fentanix.app.common.base.ContextProvider
import com.fentanix.app.v1.qa.WrapperAnswerModel

interface AnswerListContract {
    interface Presenter : BasePresenter {
        fun loadAnswers(questionId: Long)
        fun loadMoreAnswers(questionId: Long)
        fun postComment(context: Context, answerType: String, questionId: Long, content: String)
        fun likeQuestion(questionId: Long, postition: Int)
        fun likeAnswer(commentId: Long, postition: Int)
    }

    interface View : BaseView<Presenter>, ContextProvider {
        /**
         * In AnswerListActivity, isLoadMore false replaces the shown list and true appends to it.
         */
        fun showAnswers(questions: MutableList<WrapperAnswerModel>, isLoadMore: Boolean)
        /**
         * Controls whether the next load-more gesture sends a request.
         */
        fun setCanLoadMore(b: Boolean)
        fun updatePraiseStatus(position: Int, status: String)
        fun reload()
        fun endRefreshing()
        fun showToast(str:String)
        fun showLoading()
        fun hideLoading()
    }
}
