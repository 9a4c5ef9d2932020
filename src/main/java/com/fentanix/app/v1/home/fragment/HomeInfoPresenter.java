/*
 * Fetches the home feed for the home information screen and pages through it, reporting every
 * result to a HomeInfoContract.View. loadData requests the first page and records its last column
 * item in lastColumn. loadMore sends that item's id and publishTime as the cursor for the next
 * page and advances the cursor after each non-empty page, so it depends on an earlier call having
 * set lastColumn. Both requests end by telling the view whether more pages may follow.
 */
package com.fentanix.app.v1.home.fragment;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.home.model.HomeColumnModel;
import com.fentanix.app.v1.home.model.HomeInfoModel;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

public class HomeInfoPresenter implements HomeInfoContract.Presenter {

    private Context context;
    private HomeInfoContract.View view;
    /**
     * Paging cursor: the last item of the most recent non-empty page; it stays null until such a
     * page arrives.
     */
    private HomeColumnModel lastColumn;

    public HomeInfoPresenter(HomeInfoContract.View view, Context context) {
        this.view = view;
        this.context = context;
        // Registers this presenter with the view as soon as the presenter is built.
        view.setData(this);
    }

    /**
     * 首页数据
     */
    @Override
    public void loadData() {
        view.showLoading();
        new TTRequest(context, "https://sapi.app.example/home/informations", Request.Method.GET,
                null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // The spinner is hidden before the status check, so a non-200 reply leaves no
                // loading state behind, only a toast.
                view.hideLoading();
                TTBaseResponse ttBaseResponse = new TTBaseResponse(response);
                LogUtil.logError("HOME_INFORMATIONS", response.toString());
                if (200 == ttBaseResponse.getStatusCode()) {
                    HomeInfoModel data = JsonUtil.fromJson(ttBaseResponse.getData(),
                            HomeInfoModel.class);
                    if(data != null && data.articleFalls != null && data.articleFalls.size() > 0){
                        lastColumn = data.articleFalls.get(data.articleFalls.size() - 1);
                        // More pages are assumed only when at least 15 items arrived: 15 gives
                        // true, 14 gives false.
                        view.setHasMore(data.articleFalls.size() >= 15);
                    }else{
                        view.setHasMore(false);
                    }
                    // showData is called even when parsing yields null, leaving that case to the
                    // view.
                    view.showData(data);
                } else {
                    view.showToast(ttBaseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                view.hideLoading();
                view.showErrorView();
            }
        }).send();
    }

    /**
     * 分页加载
     */
    @Override
    public void loadMore() {
        // String.valueOf stops MessageFormat from formatting the numbers with locale grouping, so
        // an id of 1234567 is sent as 1234567 rather than 1,234,567.
        new TTRequest(context, MessageFormat.format("https://sapi.app.example/home/information/page?ld={0}&lt={1}", String.valueOf(lastColumn.id),
                String.valueOf(lastColumn.publishTime)), Request.Method.GET,
                null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.stopRefreshing();
                LogUtil.logError("HOME_FALLS_MORE", response.toString());
                TTBaseResponse ttBaseResponse = new TTBaseResponse(response);
                if (ttBaseResponse.getStatusCode() == 200) {
                    List<HomeColumnModel> data = JsonUtil.fromJsonList(ttBaseResponse.getData(),
                            new TypeToken<List<HomeColumnModel>>() {
                            }.getType());
                    if (data != null && data.size() > 0) {
                        lastColumn = data.get(data.size() - 1);
                        // For a non-empty page the cursor moves to its last item before appending,
                        // so the next loadMore continues after it.
                        view.appendColumns(data, true);
                        view.setHasMore(data.size() >= 15);
                    } else {
                        // An empty or null page is still passed to the view with false, and paging
                        // stops.
                        view.appendColumns(data, false);
                        view.setHasMore(false);
                    }
                } else {
                    view.showToast(ttBaseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                view.stopRefreshing();
                view.showErrorView();
            }
        }).send();
    }

}
