/*
 * Loads a module's home columns page by page and pushes the results to the view. refresh clears
 * the paging anchor and loadMore keeps it, so each request asks for the page after the last column
 * received. That anchor is the only state carried between calls. Every response stops the refresh
 * and loading indicators before the results, a toast or the error view are shown.
 */
package com.fentanix.app.v1.home.video.list

import com.fentanix.app.common.base.TTBaseResponse
import com.fentanix.app.common.http.TTResponseListener
import com.fentanix.app.common.utils.JsonUtil
import com.fentanix.app.common.utils.LogUtil
import com.fentanix.app.common.utils.ToastUtil
import com.android.volley.VolleyError
import com.fentanix.app.v1.home.model.HomeColumnModel
import org.json.JSONObject

class HomeVideoListPresenter(
    val mView: HomeVideoListContract.View
) : HomeVideoListContract.Presenter {

    /**
     * Paging anchor: the last column of the latest successful page, or null to ask for the first
     * page. It changes only on a 200 response, so after a failure a retry asks for the same page
     * again.
     */
    private var lastColumn: HomeColumnModel? = null

    override fun refresh(moduleId: String) {
        // Clearing the anchor first means the request is sent without a torder, and the view is
        // told loadMore is false.
        lastColumn = null

        _loadData(moduleId, false)
    }

    override fun loadMore(moduleId: String) {
        _loadData(moduleId, true)
    }

    private fun _loadData(moduleId: String, loadMore: Boolean) {
        mView.showLoading()

        // The request reads lastColumn when it is built, so the anchor in use is the one from
        // before this response arrives.
        HomeVideoListRequest(
            mView.context,
            moduleId, lastColumn,
            object : TTResponseListener {
                override fun onSuccess(jsonObject: JSONObject?) {
                    LogUtil.logError("HomeVideoListRequest", "$jsonObject")

                    mView.finishRefresh()
                    mView.hideLoading()

                    val response = TTBaseResponse(jsonObject)
                    // On a non-200 status the message is toasted, and the anchor and load-more
                    // state stay as they were.
                    if (response.statusCode == 200) {
                        val modelList: List<HomeColumnModel>
                        modelList = JsonUtil.fromJsonList(
                            response.data,
                            HomeColumnListTypeToken().type
                        ) as List<HomeColumnModel>

                        mView.showResults(modelList, loadMore)

                        // the last item is the paging anchor for the next request
                        lastColumn = if (modelList.isNotEmpty()) modelList.last() else null

                        // 是否可以load more
                        mView.setLoadMoreEnabled(modelList.size >= 15)

                    } else { // 错误
                        ToastUtil.showToastOnUiThread(mView.context, response.statusMessage)
                    }
                }

                // On a network or Volley failure the indicators stop and the error view is shown.
                // lastColumn is not touched.
                override fun onErrorResponse(error: VolleyError?) {
                    mView.finishRefresh()
                    mView.hideLoading()
                    error?.printStackTrace()
                    mView.showError()
                }
            })
            .send()
    }

}
