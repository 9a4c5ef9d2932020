/*
 * Fetches two auction listings over HTTP and turns each into one flat list of date headers, each
 * followed by its rows, for the view. loadTimeAuctions and loadSessionAuctions each show loading
 * and send a GET through TTRequest. In the callback they check the status code, parse the data
 * with JsonUtil and rebuild the shared sections list, then hand it and the banners to the view. A
 * non-200 status shows the server message as a toast. A network error hides loading and switches
 * the view to an error state.
 */
package com.fentanix.app.v1.auction.fragment;

import android.content.Context;

import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.SharedUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.auction.model.DayAuctionModel;
import com.fentanix.app.v1.auction.model.DaySessionModel;
import com.fentanix.app.v1.auction.model.WeekAuctionModel;
import com.fentanix.app.v1.auction.model.WeekAuctionMultipleModel;
import com.fentanix.app.v1.auction.model.WeekSessionModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class WeekAuctionsPresenter implements WeekAuctionsContract.Presenter {
    private WeekAuctionsContract.View view;
    private Context context;

    /**
     * Registers itself with the view through setData, so the view holds this presenter from
     * construction on.
     */
    public WeekAuctionsPresenter(WeekAuctionsContract.View view, Context context) {
        this.view = view;
        this.context = context;
        this.view.setData(this);
    }

    @Override
    public void loadTimeAuctions() {
        view.showLoading();
        final TTRequest request = new TTRequest(context,
                "https://api.shop-app.example/shop/sales",
                Request.Method.GET,
                null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoading();
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                LogUtil.logError("AUCTION_SESSION", response.toString());
                if (200 == baseResponse.getStatusCode()) {
                    WeekSessionModel model = JsonUtil.fromJson(baseResponse.getData(), WeekSessionModel.class);
                    if (model == null) {
                        view.showBlankState();
                        return;
                    }
                    // The list is created lazily and then reused: both loads clear and refill this
                    // one list. The view is therefore passed the same list object each time, and a
                    // later response replaces whatever an earlier one built.
                    if (sections == null) sections = new ArrayList<>();
                    sections.clear();
                    if (!AppUtil.isListEmpty(model.sale)) {
                        for (int i = 0; i < model.sale.size(); i++) {
                            DaySessionModel sessionModel = model.sale.get(i);
                            // Days with no sales are skipped, so no header appears without rows.
                            // For day A with two sales and day B with none, the list becomes a
                            // header for A and two TYPE_SESSION rows, three entries in all.
                            if (AppUtil.isListEmpty(sessionModel.sales)) continue;
                            sections.add(new WeekAuctionMultipleModel(true, sessionModel.dateTime));
                            for (int j = 0; j < sessionModel.sales.size(); j++) {
                                sections.add(new WeekAuctionMultipleModel(WeekAuctionMultipleModel.TYPE_SESSION, sessionModel.sales.get(j)));
                            }
                        }
                    }

                    view.showTimeList(sections, model.banners);
                } else {
                    view.showToast(baseResponse.getStatusMessage());
                    view.hideContentOnError();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                view.hideLoading();
                view.hideContentOnError();
            }
        });
        request.send();
    }

    /**
     * Holds the rows built by the most recent successful response of either load method, and is
     * null until the first one arrives.
     */
    private ArrayList<WeekAuctionMultipleModel> sections;

    @Override
    public void loadSessionAuctions() {
        // The loading flag is set before the request. It is cleared on every path that ends it:
        // the blank-state return, the end of onSuccess and onErrorResponse.
        view.setLoadingState(true);
        view.showLoading();
        final TTRequest request = new TTRequest(context,
                "https://api.shop-app.example/shop/new/index",
                Request.Method.GET,
                null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoading();
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                LogUtil.logError("WEEK_AUCTIONS", response.toString());
                if (200 == baseResponse.getStatusCode()) {
                    WeekAuctionModel model = JsonUtil.fromJson(baseResponse.getData(), WeekAuctionModel.class);

                    //预告
                    if (model != null) {
                        // The preview part is saved as JSON under the "preview" key in default
                        // shared preferences, and only when the data parses to a model.
                        SharedUtil.putDefaultString(context, "preview", JsonUtil.toJson(model.preview));
                    }

                    if (model == null) {
                        view.showBlankState();
                        // This return skips the setLoadingState(false) at the end of onSuccess, so
                        // the flag has to be cleared here.
                        view.setLoadingState(false);
                        return;
                    }
                    if (sections == null) sections = new ArrayList<>();
                    sections.clear();
                    // Special auctions come first, then regular ones. Each day adds a header with
                    // its date and one TYPE_AUCTION row per auction. Empty days are not skipped,
                    // so a day with no auctions still gets a header.
                    for (int i = 0; i < model.specialAuctions.size(); i++) {
                        DayAuctionModel dayModel = model.specialAuctions.get(i);
                        sections.add(new WeekAuctionMultipleModel(true, dayModel.dateTime));
                        for (int j = 0; j < dayModel.auctions.size(); j++) {
                            sections.add(new WeekAuctionMultipleModel(WeekAuctionMultipleModel.TYPE_AUCTION, dayModel.auctions.get(j)));
                        }
                    }
                    for (int i = 0; i < model.auction.size(); i++) {
                        DayAuctionModel dayModel = model.auction.get(i);
                        sections.add(new WeekAuctionMultipleModel(true, dayModel.dateTime));
                        for (int j = 0; j < dayModel.auctions.size(); j++) {
                            sections.add(new WeekAuctionMultipleModel(WeekAuctionMultipleModel.TYPE_AUCTION, dayModel.auctions.get(j)));
                        }
                    }

                    view.showSessionList(sections, model.banners);
                } else {
                    view.showToast(baseResponse.getStatusMessage());
                    view.showErrorIfEmpty();
                }
                view.setLoadingState(false);

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                view.setLoadingState(false);
                view.hideLoading();
                view.showErrorIfEmpty();
            }
        });
        request.send();
    }

}
