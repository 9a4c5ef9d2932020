/*
 * Handles a video detail response by refreshing only the praise and comment counts through the
 * presenter's view. A 200 status parses the data into VideoDetailModel and updates both counts.
 * Any other status shows its non-empty message as a toast. A network error shows a fixed failure
 * toast.
 */
package com.fentanix.app.v1.home.video.details

import com.fentanix.app.common.base.TTBaseResponse
import com.fentanix.app.common.http.TTResponseListener
import com.fentanix.app.common.utils.JsonUtil
import com.fentanix.app.common.utils.ToastUtil
import com.android.volley.VolleyError
import com.fentanix.app.v1.home.video.model.VideoDetailModel
import org.jetbrains.anko.info
import org.json.JSONObject

class FreshDataListener : TTResponseListener {
    /**
     * Must be set before the request completes, since both callbacks read its view and use it as
     * the logger.
     */
    lateinit var presenter: HomeVideoDetailPresenter

    /**
     * 网络请求成功时执行
     *
     * @param obj 服务器响应
     */
    override fun onSuccess(obj: JSONObject?) {
        presenter.info(obj.toString())
        val response = TTBaseResponse(obj)
        if (response.statusCode == 200) {
            val detailModel = JsonUtil.fromJson<VideoDetailModel>(response.data, VideoDetailModel::class.java)
            presenter.view.showPraiseCount(detailModel.pariseNum)
            presenter.view.showCommentCount(detailModel.commentNum)
        } else {
            val msg = response.statusMessage
            if (!msg.isNullOrEmpty()) {
                ToastUtil.showToast(presenter.view.context, msg)
            }
        }
    }

    override fun onErrorResponse(e: VolleyError?) {
        presenter.info(e)
        ToastUtil.showToast(presenter.view.context, "获取数据失败，请稍后重试")
    }
}
