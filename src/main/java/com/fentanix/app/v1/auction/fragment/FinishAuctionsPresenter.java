/*
 * Fetches finished-auction data for a view as two paged lists, one of sessions and one of auction
 * items, over GET requests, and turns each response into FinishMultipleModel rows. Each load
 * method first builds its URL. A first load asks for the first page, while isRefresh adds a cursor
 * taken from the last item of the previous page, kept in lastSession or lastAuction. Responses
 * with status 200 replace the contents of the shared items list and reach the view as a new list
 * or as an appended page. Other statuses and transport errors go to the view's error states, and
 * the constructor registers this presenter with the view.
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
import com.fentanix.app.v1.auction.model.AuctionItemModel;
import com.fentanix.app.v1.auction.model.FinishMultipleModel;
import com.fentanix.app.v1.auction.model.SessionItemModel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FinishAuctionsPresenter implements FinishAuctionsContract.Presenter {
    private Context context;

    private FinishAuctionsContract.View view;
    /**
     * Cursor for the next session page: the last element of the most recent non-empty session
     * response. It stays null until a load returns data, and loadSessions(true) reads its id and
     * torder.
     */
    private SessionItemModel lastSession;
    /**
     * Cursor for the next auction page, set the same way; loadAuctions(true) reads its productId
     * and createTime.
     */
    private AuctionItemModel lastAuction;

    /**
     * One list reused by both load methods: each successful non-empty response clears it and
     * refills it with only that response's rows, and the same instance is handed to the view every
     * time.
     */
    private ArrayList<FinishMultipleModel> items;
    private String requestUrl;

    public FinishAuctionsPresenter(FinishAuctionsContract.View view, Context context) {
        this.view = view;
        this.context = context;

        this.view.setPresenter(this);
    }

    @Override
    public void loadSessions(final boolean isRefresh) {
        // isRefresh asks for the page after lastSession, so it relies on an earlier load having
        // returned at least one session.
        if (isRefresh) {
            requestUrl = "https://api.shop.example/shop/sale/finish/results?ld=" + lastSession.id + "&lt=" + lastSession.torder;
        } else {
            requestUrl = "https://api.shop.example/shop/sale/finish/results";
        }
        view.showLoading();
        new TTRequest(context, requestUrl, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoading();
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                LogUtil.logError("SESSION_OF_FINISH_AUCTIONS", response.toString());
                if (200 == baseResponse.getStatusCode()) {
                    // The sessions array sits under the "sales" key of the response data, while
                    // loadAuctions parses the data itself as the list.
                    List<SessionItemModel> sessionList = JsonUtil.fromJsonList(JsonUtil.getString(baseResponse.getData(), "sales"), new TypeToken<List<SessionItemModel>>() {
                    }.getType());
                    // An empty first page shows the empty state; an empty further page just stops,
                    // leaving the rows already shown untouched, since loading was already hidden
                    // above.
                    if (AppUtil.isListEmpty(sessionList)) {
                        if (!isRefresh) view.showEmpty();
                        return;
                    }
                    if (sessionList.size() > 0) {
                        lastSession = sessionList.get(sessionList.size() - 1);
                    }

                    if (items == null) {
                        items = new ArrayList<>();
                    } else {
                        items.clear();
                    }

                    FinishMultipleModel model;
                    for (int i = 0; i < sessionList.size(); i++) {
                        SessionItemModel itemModel = sessionList.get(i);
                        // 1 拍品；2 场次
                        model = new FinishMultipleModel(FinishMultipleModel.TYPE_SESSION, itemModel);
                        items.add(model);
                    }

                    if (isRefresh) {
                        // The flag passed to the view is true only when the page held 15 or more
                        // sessions: 15 rows gives true, 14 gives false, so a short page marks the
                        // end of the list.
                        view.appendSessions(items, sessionList.size() < 15 ? false : true);
                    } else {
                        view.showSessionList(items, sessionList.size() < 15 ? false : true);
                    }
                } else {
                    view.showToast(baseResponse.getStatusMessage());
                    view.showNetworkError();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport failure hides loading and shows the network error state without any
                // toast.
                error.printStackTrace();
                view.hideLoading();
                view.showNetworkError();
            }
        }).send();
    }

    @Override
    public void loadAuctions(final boolean isRefresh) {
        if (isRefresh) {
            requestUrl = MessageFormat.format("https://api.shop.example/shop/finish/auctions?ld={0}&lt={1}",
                    String.valueOf(lastAuction.productId), String.valueOf(lastAuction.createTime));
        } else {
            // A first load sends -1 for both cursor parameters instead of leaving them out, as
            // loadSessions does.
            requestUrl = MessageFormat.format("https://api.shop.example/shop/finish/auctions?ld={0}&lt={1}", "-1",
                    "-1");
        }
        view.showLoading();
        new TTRequest(context, requestUrl, Request.Method.GET, null,
                new TTResponseListener() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        view.hideLoading();
                        TTBaseResponse baseResponse = new TTBaseResponse(response);
                        LogUtil.logError("PAST_LOTTERY", response.toString());
                        if (200 == baseResponse.getStatusCode()) {
                            List<AuctionItemModel> dataList = JsonUtil.fromJsonList(baseResponse.getData(),
                                    new TypeToken<List<AuctionItemModel>>() {
                                    }.getType());

                            if (AppUtil.isListEmpty(dataList)) {
                                if (!isRefresh) view.showEmpty();
                                return;
                            }

                            if (dataList.size() > 0) {
                                // The last auction's productId and createTime become the ld and lt
                                // parameters of the next isRefresh request.
                                lastAuction = dataList.get(dataList.size() - 1);
                            }
                            if (items == null) {
                                items = new ArrayList<>();
                            } else {
                                items.clear();
                            }

                            FinishMultipleModel model;
                            for (int i = 0; i < dataList.size(); i++) {
                                AuctionItemModel itemModel = dataList.get(i);
                                // 1 拍品；2 场次
                                model = new FinishMultipleModel(FinishMultipleModel.TYPE_AUCTION, itemModel);
                                items.add(model);
                            }
                            if (isRefresh) {
                                // The same 15-row rule as for sessions decides whether more pages
                                // are reported.
                                view.appendAuctions(items, dataList.size() < 15 ? false : true);
                            } else {
                                view.showAuctionList(items, dataList.size() < 15 ? false : true);
                            }
                        } else {
                            view.showToast(baseResponse.getStatusMessage());
                            // Failures in this list go to showError, not showNetworkError.
                            view.showError();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        view.hideLoading();
                        view.showError();
                    }
                }).send();
    }
}
