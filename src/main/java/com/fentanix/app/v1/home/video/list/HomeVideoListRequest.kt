/*
 * Builds the GET request for a module's home columns and adds the paging anchor when there is one.
 * Without a column the URL is the column path with moduleId filled in. With a column, ?torder= and
 * that column's torder are appended: moduleId 7 with torder 30 gives .../v/7?torder=30.
 */
package com.fentanix.app.v1.home.video.list

import android.content.Context
import com.android.volley.Request
import com.fentanix.app.common.base.TTJsonObjectRequest
import com.fentanix.app.common.http.TTResponseListener
import com.fentanix.app.v1.home.model.HomeColumnModel
import java.text.MessageFormat

class HomeVideoListRequest(
    context: Context,
    private val moduleId: String,
    private val column: HomeColumnModel?,
    listener: TTResponseListener
) :
    TTJsonObjectRequest(context, listener) {

    override fun getUrl(): String {
        // moduleId is a String, so MessageFormat inserts it as given. The query string is appended
        // after formatting.
        return if (column == null)
            MessageFormat.format("https://sapi.app.example/home/column/v/{0}", moduleId)
        else
            MessageFormat.format("https://sapi.app.example/home/column/v/{0}", moduleId) + "?torder=" + column.torder
    }

    override fun getMethod() = Request.Method.GET
}
