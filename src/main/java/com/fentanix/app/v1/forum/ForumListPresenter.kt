/*
 * Loads the forum list page by page and hands each result to the view. lastForum acts as a cursor.
 * refresh clears it and fetches the first page. loadMore sends the id and createTime of the last
 * post received. Each successful response updates the view's list, its load-more switch and the
 * cursor, in that order.
 */
package com.fentanix.app.v1.forum

import com.google.gson.reflect.TypeToken

import com.fentanix.app.common.base.TTBaseResponse
import com.fentanix.app.common.http.TTRequest
import com.fentanix.app.common.http.TTResponseListener
import com.fentanix.app.common.utils.JsonUtil
import com.fentanix.app.common.utils.ToastUtil
import com.android.volley.VolleyError
import com.android.volley.Request

import org.json.JSONObject

class ForumListPresenter(val mView: ForumListContract.View) : ForumListContract.Presenter {

    /**
     * Stays null until a non-empty page arrives, so loadMore before then fetches the first page
     * again.
     */
    private var lastForum: ForumModel? = null

    private fun fetchForumList(isLoadMore: Boolean) {
        val url = if (null != lastForum) {
            "https://sapi.forum.example/bbs/list?ld=${lastForum!!.id}&lt=${lastForum!!.createTime}"
        } else {
            "https://sapi.forum.example/bbs/list"
        }

        val request = TTRequest(
            mView.context,
            url,
            Request.Method.GET,
            null,
            object : TTResponseListener {
                override fun onSuccess(data: JSONObject?) {
                    mView.dismissLoading()
                    val response =
                        TTBaseResponse(data)
                    if (response.statusCode == 200) {
                        val dataList = JsonUtil.fromJsonList(
                            response.data,
                            object : TypeToken<List<ForumModel>>() {}.type
                        ) as List<ForumModel>
                        mView.showForumList(dataList, isLoadMore)
                        // A page of 15 or more posts leaves load-more on. For example, 15 posts
                        // enable it and 14 disable it.
                        mView.setLoadMoreEnabled(dataList.size >= 15)
                        // An empty page keeps the old cursor.
                        if (dataList.isNotEmpty()) {
                            lastForum = dataList.last()
                        }
                    } else {
                        ToastUtil.showToastOnUiThread(
                            mView.context,
                            response.statusMessage
                        )
                    }
                }

                override fun onErrorResponse(error: VolleyError?) {
                    mView.dismissLoading()
                    // A failed load-more keeps the list already shown instead of replacing it with
                    // the error page.
                    if (!isLoadMore) {
                        mView.showErrorPage()
                    }
                }
            })
        request.send()
    }

    override fun refresh() {
        lastForum = null
        fetchForumList(false)
    }

    override fun loadMore() {
        fetchForumList(true)
    }
}
