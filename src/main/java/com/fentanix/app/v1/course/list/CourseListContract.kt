/*
 * Lets the presenter load a course's first page by id or the next page on request, and lets it
 * report back through the view's showCourses (with an append flag), setCanLoadMore, finishLoading
 * and showError.
 */
package com.fentanix.app.v1.course.list

import com.fentanix.app.common.base.BasePresenter
import com.fentanix.app.common.base.BaseView
import com.fentanix.app.common.base.ContextProvider
import com.fentanix.app.v1.course.purchased.PurchasedCourseModel

interface CourseListContract {
    interface View : BaseView<Presenter> , ContextProvider {
        fun showCourses(result: List<PurchasedCourseModel>, loadMore: Boolean)
        fun setCanLoadMore(canLoadMore: Boolean)
        fun finishLoading()
        fun showError()
    }

    interface Presenter : BasePresenter {
        fun loadMore()
        fun loadCourses(courseId : Long)
    }
}
