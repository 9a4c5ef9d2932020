/*
 * Drives the video detail screen. Each operation builds a URL, sends a TTRequest with an anonymous
 * listener, and reports back through the view given in the constructor. loadDetail wraps its
 * request in showLoading and hideLoading and, on a 200 status, shows the detail, then the praise
 * count, then the comment count. operateCollection posts a collection change and passes the
 * operation string back to the view on success. Both log raw responses through AnkoLogger, and
 * otherwise toast the server message or a fixed failure text.
 */
package com.fentanix.app.v1.home.video.details

import com.fentanix.app.common.base.TTBaseResponse
import com.fentanix.app.common.http.TTRequest
import com.fentanix.app.common.http.TTResponseListener
import com.fentanix.app.common.utils.JsonUtil
import com.fentanix.app.common.utils.ToastUtil
import com.android.volley.VolleyError
import com.android.volley.Request
import com.fentanix.app.v1.home.video.model.VideoDetailModel
import java.text.MessageFormat
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info
import org.json.JSONObject

class HomeVideoDetailPresenter(val view: HomeVideoDetailContract.View) : HomeVideoDetailContract.Presenter, AnkoLogger {
    /**
     * For example, category 2, objectId 12345 and option "add" give
     * ...?category=2&objectId=12345&op=add. The toString calls keep MessageFormat from applying
     * number grouping, which would otherwise render 12345 as "12,345".
     */
    override fun operateCollection(category: Int, objectId: Long, option: String) {
        val url = MessageFormat.format("https://api.shop.example/collection/operation?category={0}&objectId={1}&op={2}",
                category.toString(), objectId.toString(), option)

        val request = TTRequest(view.context, url, Request.Method.POST, null, object : TTResponseListener {
            override fun onSuccess(obj: JSONObject?) {
                info(obj.toString())
                val response = TTBaseResponse(obj)
                if (response.statusCode == 200) {
                    view.onCollectionUpdated(option)
                } else {
                    ToastUtil.showToast(view.context, response.statusMessage)
                }
            }

            override fun onErrorResponse(e: VolleyError?) {
                info(e)
                ToastUtil.showToast(view.context, "获取数据失败，请稍后重试")
            }
        })

        request.send()
    }

    override fun loadDetail(id: Long) {
        view.showLoading()
        val url = MessageFormat.format("https://api.shop.example/article/detail/{0}?type=V", id.toString())

        val request = TTRequest(view.context, url, Request.Method.GET,
                null, object : TTResponseListener {
            override fun onSuccess(obj: JSONObject?) {
                info(obj.toString())
                // hideLoading runs before the status check, so loading ends for both successful
                // and server-rejected responses. Only network errors also call showLoadError.
                view.hideLoading()
                val response = TTBaseResponse(obj)
                if (response.statusCode == 200) {
                    val detailModel = JsonUtil.fromJson<VideoDetailModel>(response.data, VideoDetailModel::class.java)
                    view.showVideoDetail(detailModel)
                    view.showPraiseCount(detailModel.pariseNum)
                    view.showCommentCount(detailModel.commentNum)
                } else {
                    val msg = response.statusMessage
                    if (!msg.isNullOrEmpty()) {
                        ToastUtil.showToast(view.context, msg)
                    }
                }
            }

            override fun onErrorResponse(e: VolleyError?) {
                info(e)
                view.hideLoading()
                ToastUtil.showToast(view.context, "获取数据失败，请稍后重试")
                view.showLoadError()
            }
        })
        request.send()
    }

}
