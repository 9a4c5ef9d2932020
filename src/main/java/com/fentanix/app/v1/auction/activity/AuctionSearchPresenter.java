/*
 * Loads the hot search words with a single GET request and passes them to the view; the
 * constructor registers the presenter with its view, so creating it is enough for the view to use
 * it. On a body status of 200 the list under "auctionHotWords" in the data is parsed and shown,
 * any other status shows the server's message as a toast, and a network error shows the empty
 * state. The loading indicator is hidden on every path before anything else is shown.
 */
package com.fentanix.app.v1.auction.activity;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.auction.model.KeyWordModel;

import java.util.List;

import org.json.JSONObject;

public class AuctionSearchPresenter implements AuctionSearchContract.Presenter {
    private AuctionSearchContract.View view;
    private Context context;

    @Override
    public void loadHotWords() {
        view.showLoading();
        new TTRequest(context, "https://api.shop.example/search/auction/hot/words", Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoading();
                TTBaseResponse ttBaseResponse = new TTBaseResponse(response);
                LogUtil.logError("AUCTION_HOT_WORDS", response.toString());
                // The status is read from the response body through TTBaseResponse, not from the
                // HTTP status.
                if (200 == ttBaseResponse.getStatusCode()) {
                    KeyWordModel keyWordModel = JsonUtil.fromJson(ttBaseResponse.getData(), KeyWordModel.class);
                    // Only the "auctionHotWords" field of the data is parsed into the list handed
                    // to the view.
                    List<KeyWordModel> keyWordModelList = JsonUtil.fromJsonList(JsonUtil.getString(ttBaseResponse.getData(), "auctionHotWords"), new TypeToken<List<KeyWordModel>>() {
                    }.getType());
                    view.showHotWords(keyWordModelList);
                } else {
                    view.showToast(ttBaseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a transport failure the view gets showEmpty rather than a toast.
                error.printStackTrace();
                view.hideLoading();
                view.showEmpty();
            }
        }).send();
    }

    public AuctionSearchPresenter(AuctionSearchContract.View view, Context context) {
        this.view = view;
        this.context = context;
        // Runs last, after both fields are set, so the view never receives a presenter whose
        // fields are still null.
        view.setPresenter(this);
    }
}
