/*
 * Sends the after-sale requests for ApplyRecordFragment and reports each result back through
 * ApplyRecordContract.View. These cover the first page or a search, further pages, the order
 * address for pick-up, and cancellation. Every method shows loading before sending, and both of
 * its handlers dismiss it before acting. refresh and loadMore store the last record received in
 * lastRecord, whose lastTime is the loadMore cursor, so loadMore must follow a refresh that
 * returned rows.
 */
package com.fentanix.app.v1.personal.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.personal.address.AddressModel;
import com.fentanix.app.v1.personal.model.AfterRecordModel;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyRecordPresenter implements ApplyRecordContract.Presenter {

    private Context context;
    private ApplyRecordContract.View view;

    /**
     * Paging cursor: it holds the last record of the most recent non-empty page, and empty pages
     * leave it unchanged.
     */
    private AfterRecordModel lastRecord;

    public ApplyRecordPresenter(ApplyRecordContract.View view, Context context) {
        this.view = view;
        this.context = context;

        // Connects the pair, so creating a presenter is all the view needs to do.
        view.setData(this);
    }

    @Override
    public void loadDetail(long ticketId) {
        view.showLoading();
        //查询订单收货地址
        TTRequest getAfterDetailReq = new TTRequest(context, MessageFormat.format("https://api.shop.example/workTicket/orderAddress?tid={0}", String.valueOf(ticketId)), Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.dismissLoading();
                LogUtil.logError("GET_DEFAULT_ADDRESS", response.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                // Only status 200 yields an address. Other statuses show the server message, and a
                // network failure only closes the dialog without any message.
                if (baseResponse.getStatusCode() == 200) {
                    AddressModel addressModel = JsonUtil.fromJson(baseResponse.getData(), AddressModel.class);
                    view.showAddress(addressModel);
                } else {
                    view.showMessage(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.dismissLoading();
                error.printStackTrace();
            }
        });

        getAfterDetailReq.send();
    }

    @Override
    public void loadMore(String searchText) {
        // For example, if the last record held lastTime T, the next request asks the server for
        // records with lt=T.
        String url = "https://api.shop.example/workTicket/afterSalesApplyHistory?lt=" + lastRecord.lastTime;
        if (!TextUtils.isEmpty(searchText)) {
            // The one-argument URLEncoder.encode uses the platform's default charset; spaces
            // become "+".
            url += "&search=" + URLEncoder.encode(searchText);
        }
        view.showLoading();
        TTRequest loadmore = new TTRequest(context, url, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.dismissLoading();
                LogUtil.logError("AFTER_SALE_RECORD_LIST", response.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(response);

                if (baseResponse.getStatusCode() == 200) {
                    Type type = new TypeToken<List<AfterRecordModel>>() {
                    }.getType();
                    List<AfterRecordModel> list = JsonUtil.fromJsonList(baseResponse.getData(), type);
                    // A full page of 15 keeps paging on, while 9 ends it. An empty page only
                    // switches paging off, so the rows already shown stay.
                    if (list != null && list.size() > 0) {
                        lastRecord = list.get(list.size() - 1);
                        view.setHasMore(list.size() >= 15);
                        view.appendList(list);
                    } else {
                        view.setHasMore(false);
                    }
                } else {
                    view.showMessage(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.dismissLoading();
                // A failed page hides the whole list behind the error view, even when earlier
                // pages are loaded.
                view.showLoadError();
                error.printStackTrace();
            }
        });

        loadmore.send();
    }

    @Override
    public void refresh(String searchText) {
        String url;
        // No cursor is sent here, so every refresh starts again from the newest records.
        if (TextUtils.isEmpty(searchText)) {
            url = "https://api.shop.example/workTicket/afterSalesApplyHistory";
        } else {
            url = "https://api.shop.example/workTicket/afterSalesApplyHistory?search=" + URLEncoder.encode(searchText);
        }
        view.showLoading();
        TTRequest getAfterSaleRecordReq = new TTRequest(context, url, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.dismissLoading();
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                LogUtil.logError("AFTER_SALE_RECORD_LIST", response.toString());
                // HTTP_OK is 200, which is the same status check the other methods write
                // literally.
                if (HttpURLConnection.HTTP_OK == baseResponse.getStatusCode()) {
                    Type type = new TypeToken<List<AfterRecordModel>>() {
                    }.getType();
                    List<AfterRecordModel> list = JsonUtil.fromJsonList(baseResponse.getData(), type);
                    // With no rows, showEmpty clears the list and paging stops; otherwise the page
                    // replaces the list and sets the cursor.
                    if (list == null || list.isEmpty()) {
                        view.setHasMore(false);
                        view.showEmpty();
                    } else {
                        lastRecord = list.get(list.size() - 1);
                        view.setHasMore(list.size() >= 15);
                        view.showList(list);
                    }
                } else {
                    // An application-level failure shows both the server message and the error
                    // view. A transport failure below shows only the error view.
                    view.showMessage(baseResponse.getStatusMessage());
                    view.showLoadError();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                view.dismissLoading();
                view.showLoadError();
            }
        });
        getAfterSaleRecordReq.send();
    }

    @Override
    public void updateStatus(long ticketId, final int position) {
        JSONObject reqObject = new JSONObject();
        try {
            // The ticket id is the only field in the POST body; a JSONException is printed, and
            // the request is still sent.
            reqObject.put("ticketId", ticketId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        view.showLoading();
        TTRequest cancelRequest = new TTRequest(context, "https://api.shop.example/workTicket/cancelTicket", Request.Method.POST, reqObject.toString(), new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.dismissLoading();
                LogUtil.logError("CANCEL_APPLY_TICKET", response.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                if (baseResponse.getStatusCode() == 200) {
                    // The position captured at click time is passed back, so that showStatus
                    // patches that row locally without a reload.
                    view.showStatus(position);
                } else {
                    view.showMessage(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.dismissLoading();
                error.printStackTrace();
            }
        });

        cancelRequest.send();
    }
}
