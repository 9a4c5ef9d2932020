/*
 * Describes a GET for one page of a course's article list, appending the torder cursor as a query
 * parameter only when it is non-zero, so the first page is fetched without it.
 */
package com.fentanix.app.v1.course.list

import android.content.Context
import com.android.volley.Request
import com.fentanix.app.common.base.TTJsonObjectRequest
import com.fentanix.app.common.http.TTResponseListener
import java.text.MessageFormat

class CourseListRequest(context: Context?, private val courseId: Long, private val torder: Int, private val listener: TTResponseListener?) : TTJsonObjectRequest(context, listener) {

    override fun getUrl(): String {
        // The id is passed as a string because MessageFormat would format a Long with grouping,
        // for example 12345 as 12,345.
        var url = MessageFormat.format("https://sapi.example/course/{0}/article/list", courseId.toString())
        if (torder != 0) {
            url += "?torder=$torder"
        }
        return url
    }

    override fun getMethod(): Int {
        return Request.Method.GET
    }

}
