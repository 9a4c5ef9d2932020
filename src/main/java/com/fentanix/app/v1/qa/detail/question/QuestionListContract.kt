/*
 * Sets out the MVP contract for the question list: the presenter loads questions by type and id,
 * and the view shows or appends them, records whether more exist and shows errors.
 */
package com.fentanix.app.v1.qa.detail.question

import com.fentanix.app.common.base.BasePresenter
import com.fentanix.app.common.base.BaseView
import com.fentanix.app.common.base.ContextProvider
import com.fentanix.app.v1.qa.Question

interface QuestionListContract {
    interface Presenter : BasePresenter {
        fun loadQuestions(type: String, qaId: Long)
    }

    interface View : BaseView<Presenter>, ContextProvider {
        fun setHasMore(hasMore: Boolean)
        fun showQuestions(questions: List<Question>, isLoadMore: Boolean)
        fun showError()
    }
}
