/*
 * Fetches after-sale orders page by page over HTTP and turns each order into a header section
 * followed by one section per sku for the view. refresh asks for the first page, and loadMore asks
 * for the page after the stored last item, using that item's lastTime as the lt cursor. Both show
 * loading, parse the JSON data only when the status code is 200, and report the result through the
 * view's callbacks. A page with 15 or more orders keeps paging on.
 */
package com.fentanix.app.v1.personal.fragment;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.personal.model.AfterSaleItemModel;
import com.fentanix.app.v1.personal.model.AfterSaleSectionModel;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ApplyAfterSalePresenter implements ApplyAfterSaleContract.Presenter {
  private ApplyAfterSaleContract.View view;

  private final Context context;

  /**
   * Cursor for paging: the last order of the most recent non-empty page. loadMore dereferences it,
   * so a non-empty refresh must run first.
   */
  private AfterSaleItemModel lastItem;


  public ApplyAfterSalePresenter(ApplyAfterSaleContract.View view, Context context) {
    this.view = view;
    this.context = context;
    // Hands this presenter to the view, so the fragment needs no separate setter call.
    view.setData(this);
  }

  // each order becomes a header section followed by its skus
  @NonNull private ArrayList<AfterSaleSectionModel> toSectionList(List<AfterSaleItemModel> afterSaleItemModelList) {
    // Example: orders with 3 skus and 1 sku give 2 headers plus 4 sku rows, 6 sections in all.
    // Headers are keyed by the order id as a string.
    ArrayList<AfterSaleSectionModel> sectionList = new ArrayList<>();
    for (int i = 0; i < afterSaleItemModelList.size(); i++) {
      AfterSaleItemModel item = afterSaleItemModelList.get(i);
      sectionList.add(new AfterSaleSectionModel(true,String.valueOf(item.orderId)));
      for (int j = 0; j < item.skus.size(); j++) {
        sectionList.add(new AfterSaleSectionModel(item.skus.get(j)));
      }
    }
    return  sectionList;
  }

  @Override
  public void loadMore(String search) {

    // The cursor already opens the query string, so the search is joined with "&".
    String url = "https://api.shop.example/workTicket/afterSales?lt=" + lastItem.lastTime ;

    if(!TextUtils.isEmpty(search)){
      url += "&search=" + URLEncoder.encode(search);
    }

    view.showLoading();
    TTRequest request =
            new TTRequest( context, url, Request.Method.GET, null, new TTResponseListener() {
              @Override public void onSuccess(JSONObject response) {
                view.hideLoading();
                LogUtil.logError("AFTER_SALE_LIST_MORE", response.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                if (baseResponse.getStatusCode() == 200) {
                  List<AfterSaleItemModel> afterSaleItemModelList = JsonUtil.fromJsonList(baseResponse.getData(), new TypeToken<List<AfterSaleItemModel>>() {
                  }.getType());
                  if (afterSaleItemModelList != null && afterSaleItemModelList.size() > 0) {
                    // Moves the cursor to the end of this page. For example, a page of 20 orders
                    // keeps hasMore true, while a page of 7 sets it false.
                    lastItem = afterSaleItemModelList.get(afterSaleItemModelList.size() - 1);
                    // a full page of 15 means more may follow
                    view.setHasMore(afterSaleItemModelList.size() >= 15 ? true : false);
                    view.appendList(toSectionList(afterSaleItemModelList));
                  } else {
                    // An empty page stops paging and leaves the current rows in place.
                    view.setHasMore(false);
                  }
                } else {
                  // On a non-200 status only the message is shown, and the rows loaded so far stay
                  // visible.
                  view.showMessage(baseResponse.getStatusMessage());
                }
              }

              @Override public void onErrorResponse(VolleyError error) {
                view.hideLoading();
                // A network failure shows the error view even though earlier pages were loaded.
                view.showError();
                error.printStackTrace();
              }
            });
    request.send();
  }

  @Override public void refresh(String search) {
    // The first page has no cursor, so a search starts the query string with "?".
    String url = "https://api.shop.example/workTicket/afterSales";
    if(!TextUtils.isEmpty(search)){
      url += "?search=" + URLEncoder.encode(search);
    }
    view.showLoading();
    TTRequest request =
            new TTRequest( context, url, Request.Method.GET, null, new TTResponseListener() {
              @Override public void onSuccess(JSONObject response) {
                view.hideLoading();
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                LogUtil.logError("AFTER_SALE_LIST_REFRESH", response.toString());
                if (200 == baseResponse.getStatusCode()) {
                  List<AfterSaleItemModel> afterSaleItemModelList = JsonUtil.fromJsonList(baseResponse.getData(), new TypeToken<List<AfterSaleItemModel>>() {
                  }.getType());
                  if (afterSaleItemModelList != null && !afterSaleItemModelList.isEmpty()) {
                    // Resets the cursor to the end of the first page, so a later loadMore
                    // continues from this result.
                    lastItem = afterSaleItemModelList.get(afterSaleItemModelList.size() - 1);
                    view.setHasMore(afterSaleItemModelList.size() >= 15 ? true : false);
                    view.showList(toSectionList(afterSaleItemModelList));
                  } else {
                    view.setHasMore(false);
                    // No orders, or data that cannot be parsed, shows the blank view instead of an
                    // error.
                    view.showEmpty();
                  }
                } else {
                  // Unlike loadMore, a non-200 status here also switches to the error view.
                  view.showMessage(baseResponse.getStatusMessage());
                  view.showError();
                }
              }

              @Override public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                view.hideLoading();
                view.showError();
              }
            });
    request.send();
  }

}
