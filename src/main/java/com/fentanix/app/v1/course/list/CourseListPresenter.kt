/*
 * Pages a course's article list into the view. loadCourses resets the cursor and bumps a
 * generation counter, then loadData sends a CourseListRequest whose callback parses the items and
 * pushes them to the view. nextTorder is the cursor shared between calls: it is taken from the
 * last item of each page, and loadMore only sends once a page has set it to non-zero.
 */
package com.fentanix.app.v1.course.list

import com.google.gson.reflect.TypeToken
import com.fentanix.app.common.base.TTBaseResponse
import com.fentanix.app.common.http.TTResponseListener
import com.fentanix.app.common.utils.JsonUtil
import com.fentanix.app.common.utils.LogUtil
import com.fentanix.app.common.utils.ToastUtil
import com.android.volley.VolleyError
import com.fentanix.app.v1.course.purchased.PurchasedCourseModel
import org.json.JSONObject

class CourseListPresenter(private val view: CourseListContract.View) : CourseListContract.Presenter {

    private var nextTorder = 0
    private var courseId = 0L
    /**
     * Incremented on each loadCourses; a success callback holding an older value is dropped, so a
     * slow earlier page cannot overwrite a newer list.
     */
    private var requestGeneration = 0
    private var baseView = view

    override fun loadCourses(courseId: Long) {
        this.courseId = courseId
        requestGeneration++
        nextTorder = 0
        loadData(courseId, false)
    }

    override fun loadMore() {
        // Zero means no page has supplied a cursor yet, or the last page carried torder 0, so
        // nothing more is requested.
        if (nextTorder != 0) {
            loadData(courseId, true)
        }
    }

    private fun loadData(courseId: Long, loadMore: Boolean) {
        val generation = requestGeneration
        CourseListRequest(
            baseView.context,
            courseId,
            nextTorder,
            object : TTResponseListener {
                override fun onSuccess(response: JSONObject?) {
                    if (generation != requestGeneration) {
                        return
                    }
                    LogUtil.logError("CourseListRequest", response.toString())
                    baseView.finishLoading()
                    val baseResponse = TTBaseResponse(response)
                    if (baseResponse.statusCode == 200) {
                        val items = JsonUtil.fromJsonList(baseResponse.data, object : TypeToken<List<PurchasedCourseModel>>() {}.type) as List<PurchasedCourseModel>
                        baseView.showCourses(items, loadMore)
                        // A page of 15 or more items is taken to mean more may follow; for
                        // example, 12 items turns further loading off.
                        baseView.setCanLoadMore(items.size >= 15)
                        if (items.isNotEmpty()) {
                            // the last item's torder is the cursor for the next page
                            nextTorder = items.last().torder
                        }
                    } else {
                        ToastUtil.showToastOnUiThread(baseView.context, baseResponse.statusMessage)
                    }
                }

                override fun onErrorResponse(error: VolleyError?) {
                    error!!.printStackTrace()
                    baseView.finishLoading()
                    // A failed page keeps the list already shown; only a fresh load switches the
                    // view to its error state.
                    if (!loadMore) {
                        baseView.showError()
                    }
                }
            }
        ).send()
    }
}
