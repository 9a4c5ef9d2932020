/*
 * Fetches auction home data with a GET through TTRequest and passes the outcome to the view it was
 * built with. The constructor registers itself on the view; loadAuctions then drives the view's
 * refresh and loading state and ends by showing the parsed AuctionModel, a server message with an
 * empty state, or an error.
 */
package com.fentanix.app.v1.auction.fragment;

import android.content.Context;

import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.auction.model.AuctionModel;

import org.json.JSONObject;

public class AuctionPresenter implements AuctionContract.Presenter {
  private AuctionContract.View view;
  private Context context;

  public AuctionPresenter(AuctionContract.View auctionsView, Context context) {
    this.view = auctionsView;
    this.context = context;
    // Hands itself to the view so the view can call loadAuctions.
    auctionsView.setPresenter(this);
  }

  @Override
  public void loadAuctions() {
    view.setRefreshing(true);
    view.showLoading();

    String url = "https://sapi.example/shop/new/index";
    TTRequest request = new TTRequest(context, url, Request.Method.GET, null,
        new TTResponseListener() {
          @Override
          public void onSuccess(JSONObject response) {
            view.hideLoading();
            TTBaseResponse baseResponse = new TTBaseResponse(response);
            LogUtil.logError("WEEK_AUCTIONS", response.toString());

            // A status of 200 is required before the data part is parsed; any other code shows the
            // server message instead.
            if (200 == baseResponse.getStatusCode()) {
              AuctionModel auctionModel = JsonUtil.fromJson(baseResponse.getData(), AuctionModel.class);
              // Data that cannot be parsed into AuctionModel is shown as a network error.
              if (auctionModel == null) {
                view.showNetworkError();
              } else {
                view.showAuction(auctionModel);
              }
            } else {
              view.showMessage(baseResponse.getStatusMessage());
              view.showEmptyState();
            }
            // Refreshing ends on every success path, after the result is shown.
            view.setRefreshing(false);
          }

          @Override
          public void onErrorResponse(VolleyError error) {
            error.printStackTrace();
            view.setRefreshing(false);
            view.hideLoading();
            view.showEmptyState();
          }
        });

    request.send();
  }
}
