/*
 * Fetches the museum news feed and its later pages over HTTP, and passes the results to the
 * contract's View. loadNews loads the first page and records its last fall item through
 * updatePaging. loadMoreNews then sends that item's id and publishTime as the cursor for the next
 * page, and moves the cursor forward on each page that has items. Each request shows the loading
 * dialog first and hides it on success or on error. A status code of 200 decides between showing
 * data and showing the server's message.
 */
package com.fentanix.app.v1.museum.fragment;

import android.content.Context;

import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.museum.model.MuseumFallsModel;
import com.fentanix.app.v1.museum.model.MuseumNewsModel;

import java.text.MessageFormat;

import org.json.JSONObject;

public class MuseumNewsPresenter implements MuseumNewsContract.Presenter {
    private MuseumNewsContract.View view;
    private Context context;
    // 最后一行
    private MuseumFallsModel lastFall;

    /**
     * Registers itself with the view straight away, so the view can call back into this presenter
     * as soon as construction finishes.
     */
    public MuseumNewsPresenter(MuseumNewsContract.View view, Context context) {
        this.view = view;
        this.context = context;
        view.setPresenter(this);
    }

    @Override
    public void loadNews() {
        view.showLoadingDialog();
        new TTRequest(context, "https://api.app.example/museum/news",
                Request.Method.GET, null, new TTResponseListener() {

            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoadingDialog();
                TTBaseResponse ttr = new TTBaseResponse(response);
                LogUtil.logError("MUSEUM_NEWS", response.toString());
                // Only status 200 is treated as data; any other code shows the status message and
                // leaves lastFall and hasMore untouched.
                if (200 == ttr.getStatusCode()) {
                    MuseumNewsModel news = JsonUtil.fromJson(ttr.getData(), MuseumNewsModel.class);
                    // Paging is updated before the news is shown, so hasMore and lastFall are
                    // already set when the view renders the first page.
                    updatePaging(news);
                    view.showNews(news);
                } else {
                    view.showToast(ttr.getStatusMessage());
                }

            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                view.hideLoadingDialog();
                view.showErrorView();
            }
        }).send();
    }

    @Override
    public void loadMoreNews() {
        view.showLoadingDialog();
        // Needs lastFall from an earlier successful page; its id and publishTime fill the ld and
        // lt query parameters.
        new TTRequest(context, MessageFormat.format("https://api.app.example/museum/news/page?ld={0}&lt={1}",
                String.valueOf(lastFall.id), String.valueOf(lastFall.publishTime)),
                Request.Method.GET, null, new TTResponseListener() {

            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoadingDialog();
                LogUtil.logError("HOME_FALLS_MORE", response.toString());
                TTBaseResponse ttr = new TTBaseResponse(response);
                if(ttr.getStatusCode() == 200){
                    MuseumNewsModel news = JsonUtil.fromJson(ttr.getData(), MuseumNewsModel.class);
                    // An empty or unparsable page ends paging and keeps lastFall, so any later
                    // call would request the same cursor again.
                    if(news == null || AppUtil.isListEmpty(news.falls)){
                        view.appendFalls(news == null ? null : news.falls, false);
                        view.setHasMore(false);
                    }else{
                        lastFall = news.falls.get(news.falls.size() - 1);
                        view.appendFalls(news.falls, true);
                        // A full page of 15 or more means more may follow: 15 items keep paging
                        // on, and 9 items turn it off.
                        view.setHasMore(news.falls.size() >= 15);
                    }
                }else{
                    view.showToast(ttr.getStatusMessage());
                }

            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                view.hideLoadingDialog();
                view.showErrorView();
                volleyError.printStackTrace();
            }
        }).send();
    }

    private void updatePaging(MuseumNewsModel footerModel){
        // A null model, a null list or an empty list all end paging without touching lastFall, so
        // a cursor from an earlier load survives.
        if(footerModel == null || footerModel.falls == null || footerModel.falls.size() <= 0){
            view.setHasMore(false);
            return;
        }
        lastFall = footerModel.falls.get(footerModel.falls.size() - 1);
        view.setHasMore(footerModel.falls.size() >= 15);
    }
}
