/*
 * Declares the contract for the Q&A detail screen: the presenter fetches a card's detail, pages
 * its question lists by sort type and praises answers, and reports results and loading, empty or
 * error states back to the view.
 */
package com.fentanix.app.v1.qa.detail

import com.fentanix.app.common.base.BasePresenter
import com.fentanix.app.common.base.BaseView
import com.fentanix.app.common.base.ContextProvider
import com.fentanix.app.v1.qa.QADetailModel
import com.fentanix.app.v1.qa.Question

interface QADetailContract {
    interface View : BaseView<Presenter>, ContextProvider {
        fun showDetail(data: QADetailModel)
        fun showLoadError()
        fun setHasMoreNew(more: Boolean)
        fun setHasMoreHot(more: Boolean)
        fun addQuestions(questions: List<Question>, sortType: Int)
        fun onPraiseFinished()
        fun updatePraiseStatus(position: Int, status: String)
        fun showLoading()
        fun hideLoading()
        fun showEmpty()
    }

    interface Presenter : BasePresenter {
        fun loadDetail(cardId: Long)
        /**
         * lastQuestion acts as the paging cursor for the given sortType.
         */
        fun loadQuestions(sortType: Int, cardId: Long, lastQuestion: Question)
        fun praiseAnswer(answerId: Long, position: Int)
    }
}
