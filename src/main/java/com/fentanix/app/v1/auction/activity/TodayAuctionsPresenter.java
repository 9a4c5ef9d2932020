/*
 * Loads today's auction items over HTTP and feeds the result to the today-auctions view. The
 * constructor registers itself with the view through setPresenter. loadAuctions shows progress and
 * sends a GET request, and its listener always calls hideLoading before it reports a list, blank
 * or error. The list is read from the "auctions" field of the response data as a JSON string and
 * parsed as AuctionItemModel elements.
 */
package com.fentanix.app.v1.auction.activity;

import android.content.Context;
import android.text.TextUtils;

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

import java.util.List;

import org.json.JSONObject;

/**
 * 今日拍品列表页面
 */
public class TodayAuctionsPresenter implements TodayAuctionsContract.Presenter {

    private TodayAuctionsContract.View view;
    private Context context;

    public TodayAuctionsPresenter(TodayAuctionsContract.View view, Context context) {
        this.view = view;
        this.context = context;
        view.setPresenter(this);
    }

    @Override
    public void loadAuctions() {
        view.showLoading();

        // A fixed path with no paging or date parameters; the server decides which items count as
        // today's.
        TTRequest request = new TTRequest(context, "https://api.auction.example/shop/today/auctions",
                Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoading();

                TTBaseResponse baseResponse = new TTBaseResponse(response);
                LogUtil.logError("SESSION_OF_AUCTIONS", response.toString());
                // Only status 200 is treated as success; any other code shows the server message
                // and the error state.
                if (200 == baseResponse.getStatusCode()) {
                    String auctions = JsonUtil.getString(baseResponse.getData(), "auctions");
                    // A missing or empty "auctions" string goes straight to the blank view without
                    // parsing.
                    if (!TextUtils.isEmpty(auctions)) {
                        // The anonymous TypeToken subclass keeps the List element type that
                        // erasure would otherwise drop, so Gson builds AuctionItemModel elements.
                        List<AuctionItemModel> data = JsonUtil.fromJsonList(auctions, new TypeToken<List<AuctionItemModel>>() {}.getType());
                        // A string such as "[]" passes the check above but parses to no items, so
                        // it also shows the blank view.
                        if (AppUtil.isListEmpty(data)) {
                            view.showBlank();
                        } else {
                            view.showAuctions(data);
                        }
                    } else {
                        view.showBlank();
                    }
                } else {
                    view.showToast(baseResponse.getStatusMessage());
                    view.showError();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                view.hideLoading();
                // A network failure shows no toast, only the error view, and showError suppresses
                // that view when rows are already listed.
                view.showError();
            }
        });

        request.send();
    }
}
