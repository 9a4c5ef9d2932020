/*
 * Loads the auction session list with a GET request and reports the outcome to an
 * AllSessionsContract.View. The constructor hands itself to the view. Each loadSessions call shows
 * loading and sends the request; in either callback it hides loading before choosing the sessions,
 * empty or error state.
 */
package com.fentanix.app.v1.auction.activity;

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
import com.fentanix.app.v1.auction.model.FinishMultipleModel;
import com.fentanix.app.v1.auction.model.SessionItemModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AllSessionsPresenter implements AllSessionsContract.Presenter {
    private AllSessionsContract.View view;
    private Context context;

    public AllSessionsPresenter(AllSessionsContract.View view, Context context) {
        this.view = view;
        this.context = context;
        // The view keeps this reference, so creating the presenter is enough to wire both sides.
        view.setPresenter(this);
    }

    @Override
    public void loadSessions() {
        view.showLoading();
        String url = "https://api.shop.example/shop/sales";
        // Sent as a GET with no parameter map.
        TTRequest request = new TTRequest(context, url, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jObject) {
                // Loading ends before the status check, so every outcome of the success branch
                // leaves the dialog closed.
                view.hideLoading();
                TTBaseResponse baseResponse = new TTBaseResponse(jObject);
                LogUtil.logError("AUCTION_SESSION", jObject.toString());
                if (200 == baseResponse.getStatusCode()) {
                    // Session entries are read from the auctionSales field of the response data
                    // and deserialized as a list of SessionItemModel.
                    ArrayList<SessionItemModel> sessions = (ArrayList<SessionItemModel>) JsonUtil.fromJsonList(JsonUtil.getString(baseResponse.getData(), "auctionSales"), new TypeToken<List<SessionItemModel>>() {
                    }.getType());
                    if (AppUtil.isListEmpty(sessions)) {
                        view.showEmptyView();
                    } else {
                        ArrayList<FinishMultipleModel> list = new ArrayList<>();
                        SessionItemModel item;
                        for (int i = 0; i < sessions.size(); i++) {
                            item = sessions.get(i);
                            // Each session is tagged TYPE_SESSION for the multi-type adapter; the
                            // activity's click handler opens any item whose payload is a
                            // SessionItemModel.
                            FinishMultipleModel model = new FinishMultipleModel(FinishMultipleModel.TYPE_SESSION, item);
                            list.add(model);
                        }
                        view.showSessions(list);
                    }
                } else {
                    // A status code other than 200 shows the server's message and falls back to
                    // the empty view, which keeps any rows already on screen.
                    view.showToast(baseResponse.getStatusMessage());
                    view.showEmptyView();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                view.hideLoading();
                // A Volley error ends in the error view, which also keeps rows that are already
                // loaded.
                view.showErrorView();
            }
        });
        request.send();
    }
}
