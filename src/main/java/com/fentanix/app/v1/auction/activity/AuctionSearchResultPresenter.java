/*
 * Fetches auction search results page by page over HTTP and pushes them into the view. search
 * resets to page 0 and hands the whole list to showResults. loadMore advances the page counter
 * before sending, appends the page it gets and decides whether paging may continue. Both methods
 * show the loading dialog before sending and hide it in each callback. The page counter is the
 * only state shared between requests.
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
import com.fentanix.app.v1.auction.model.AuctionItemModel;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

public class AuctionSearchResultPresenter implements AuctionSearchResultContract.Presenter {

  private AuctionSearchResultContract.View view;
  /**
   * Zero-based index of the last page requested. search resets it, and loadMore raises it before
   * sending and rolls it back when that request fails.
   */
  private int page = 0;
  private Context context;

  public AuctionSearchResultPresenter(AuctionSearchResultContract.View view, Context context) {
    this.view = view;
    this.context = context;
    view.setPresenter(this);
  }

  @Override
  public void loadMore(String keyword) {
    page++;
    // Captured so that a failure rolls the counter back only if no later request has changed it.
    // For example, page 2 is requested, then a search sets page to 0; when the page-2 request
    // fails, 0 != 2, so 0 is kept.
    final int requestedPage = page;
    view.showLoadingDialog();
    // The keyword is URL-encoded before it goes into the query string; the page number fills the
    // first placeholder.
    TTRequest request =
        new TTRequest(context, MessageFormat.format("https://sapi.auction-app.example/search/auctions?page={0}&key={1}",
            page, URLEncoder.encode(keyword)), Request.Method.GET, null, new TTResponseListener() {
          @Override
          public void onSuccess(JSONObject response) {
            view.hideLoading();
            LogUtil.logError("AUCTION_SEARCH_RESULT_MORE", response.toString());
            TTBaseResponse baseResponse = new TTBaseResponse(response);
            if (200 == baseResponse.getStatusCode()) {
              List<AuctionItemModel> items =
                  JsonUtil.fromJsonList(baseResponse.getData(), new TypeToken<List<AuctionItemModel>>() {
                  }.getType());
              if (null != items && items.size() > 0) {
                view.appendResults(items, true);
                // Fifteen or more items count as a full page. For example, 15 items keep paging
                // on, while 14 turn it off.
                view.setCanLoadMore(items.size() >= 15);
              } else {
                // A null or empty page appends nothing and switches paging off.
                view.appendResults(items, false);
                view.setCanLoadMore(false);
              }
            } else {
              // A non-200 status rolls back the page, so the next loadMore asks for the same page
              // again.
              if (page == requestedPage) {
                page--;
              }
              view.showToast(baseResponse.getStatusMessage());
            }
          }

          @Override
          public void onErrorResponse(VolleyError error) {
            view.hideLoading();
            if (page == requestedPage) {
              page--;
            }
            // A failed page load hides the list behind the error view, the same as a failed
            // search.
            view.showEmptyState();
            error.printStackTrace();
          }
        });
    request.send();
  }

  @Override
  public void search(String keyword) {
    // Reset before the URL is built, so the request asks for page 0.
    page = 0;
    view.showLoadingDialog();
    TTRequest request =
        new TTRequest(context, MessageFormat.format("https://sapi.auction-app.example/search/auctions?page={0}&key={1}",
            page, URLEncoder.encode(keyword)), Request.Method.GET, null, new TTResponseListener() {
          @Override
          public void onSuccess(JSONObject response) {
            view.hideLoading();
            TTBaseResponse baseResponse = new TTBaseResponse(response);
            LogUtil.logError("AUCTION_SEARCH_RESULT", response.toString());
            if (200 == baseResponse.getStatusCode()) {
              List<AuctionItemModel> items =
                  JsonUtil.fromJsonList(baseResponse.getData(), new TypeToken<List<AuctionItemModel>>() {
                  }.getType());
              // Null or empty item lists are passed on unchanged; showResults turns them into the
              // blank view.
              view.showResults(items);
            } else {
              view.showToast(baseResponse.getStatusMessage());
            }
          }

          @Override
          public void onErrorResponse(VolleyError error) {
            error.printStackTrace();
            view.hideLoading();
            view.showEmptyState();
          }
        });
    request.send();
  }
}
