/*
 * Loads pages of column models for a view and registers itself with that view in its constructor.
 * loadData picks a request URL from the method number and the paging flag, then reports the
 * response to the view. lastColumn, the last model of the latest non-empty page, supplies the
 * paging keys for later calls.
 */
package com.fentanix.app.v1.auction.fragment;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.home.model.HomeColumnModel;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class AuctionKBPresenter implements AuctionKBConstract.Presenter {
    private Context context;
    private AuctionKBConstract.View view;
    /**
     * Starts as null and is replaced only by the last model of a non-empty response.
     */
    private HomeColumnModel lastColumn;

    public AuctionKBPresenter(AuctionKBConstract.View view, Context context) {
        this.view = view;
        this.context = context;
        view.setPresenter(this);
    }

    @Override
    public void loadData(final boolean isFirstPage, int method) {
        String url = null;
        // With isFirstPage true, the URL carries lastColumn's id plus its torder (method 1) or its
        // publishTime (method 2). In that case lastColumn must already have been set by an earlier
        // non-empty response. With isFirstPage false, both keys are -1. For any other method
        // value, url stays null and is still passed to the request.
        switch (method) {
            case 1:
                if (isFirstPage) {
                    url = MessageFormat.format("https://api.auction-app.example/shop/auction/story?ld={0}&lt={1}", String.valueOf(lastColumn.id), String.valueOf(lastColumn.torder));
                } else {
                    url = MessageFormat.format("https://api.auction-app.example/shop/auction/story?ld={0}&lt={1}", -1, -1);
                }
                break;
            case 2:
                if (isFirstPage) {
                    url = MessageFormat.format("https://api.auction-app.example/home/new/column/{0}?ld={1}&lt={2}", String.valueOf(6405246132011667456L), String.valueOf(lastColumn.id), String.valueOf(lastColumn.publishTime));
                } else {
                    url = MessageFormat.format("https://api.auction-app.example/home/new/column/{0}?ld={1}&lt={2}", String.valueOf(6405246132011667456L), -1, -1);
                }
                break;
        }
        // The loading indicator is shown before sending, and both callbacks hide it again.
        view.showLoading();
        TTRequest request = new TTRequest(context, url, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoading();
                LogUtil.logError("Auction_KB", response.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                // Only status 200 is parsed; any other status shows the server message and reports
                // a load error.
                if (baseResponse.getStatusCode() == 200) {
                    List<HomeColumnModel> columnModels = JsonUtil.fromJsonList(baseResponse.getData(),
                            new TypeToken<List<HomeColumnModel>>() {
                            }.getType());

                    // An empty first load (isFirstPage false) shows the blank view; an empty
                    // load-more page ends paging. In both cases lastColumn keeps its old value.
                    if (AppUtil.isListEmpty(columnModels)) {
                        if (!isFirstPage) {
                            view.showEmpty();
                        } else {
                            view.showFirstPage(Collections.<HomeColumnModel>emptyList(), false);
                        }
                        return;
                    }
                    if (columnModels.size() > 0) {
                        lastColumn = columnModels.get(columnModels.size() - 1);
                    }
                    // A full page is taken to mean more may follow. For example, 15 models give
                    // true and 14 give false.
                    boolean hasMorePages = columnModels.size() >= 15;
                    if (isFirstPage) {
                        view.showFirstPage(columnModels, hasMorePages);
                    } else {
                        view.showMorePages(columnModels, hasMorePages);
                    }
                } else {
                    view.showToast(baseResponse.getStatusMessage());
                    view.onLoadError();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a transport failure the view is told to stop loading and to show an error,
                // and lastColumn is left unchanged.
                view.hideLoading();
                view.onLoadError();
                error.printStackTrace();
            }
        });
        request.send();
    }
}
