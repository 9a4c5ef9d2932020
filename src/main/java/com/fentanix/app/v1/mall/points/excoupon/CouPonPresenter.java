/*
 * Loads the user's coupon exchange records page by page and feeds them to the record screen.
 * loadRecords asks for the first page with both cursor values set to -1. Each non-empty page
 * stores its last record in lastRecord, and loadMoreRecords sends that record's id and creation
 * time as ld and lt to get the next page. A page of 15 or more records marks that more may exist;
 * a shorter or empty one ends paging. couponView is cast to Context for requests and toasts, so
 * the view must be a Context such as the activity.
 */
package com.fentanix.app.v1.mall.points.excoupon;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.common.rx.BaseRxPresenterImpl;
import com.fentanix.app.v1.mall.points.model.RecordModel;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

public class CouPonPresenter extends BaseRxPresenterImpl<CouponContract.View> implements
        CouponContract.Presenter {
    private CouponContract.View couponView;
    /**
     * Cursor for the next page; null until a non-empty page arrives, and loadMoreRecords needs it
     * set.
     */
    private RecordModel lastRecord;

    public CouPonPresenter(CouponContract.View view) {
        super(view);
        this.couponView = view;
        view.setPresenter(this);
    }

    public void loadRecords() {
        String url = MessageFormat.format("https://api.mall.example/pointMall/exchange/coupon/record?&ld={0}&lt={1}", "-1", "-1");
        TTRequest request = new TTRequest((Context) couponView, url, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                TTBaseResponse tReponse = new TTBaseResponse(response);
                LogUtil.logError("GET_COUPON_RECORD", response.toString());
                if (200 == tReponse.getStatusCode()) {
                    Type type = new TypeToken<List<RecordModel>>() {
                    }.getType();
                    List<RecordModel> records = JsonUtil.fromJsonList(tReponse.getData(), type);
                    // A non-empty first page replaces the list; e.g. 15 records sets hasMore true,
                    // 7 sets it false. A null or empty result shows the blank view instead.
                    if (records != null && records.size() > 0) {
                        lastRecord = records.get(records.size() - 1);
                        couponView.setHasMore(records.size() >= 15);
                        couponView.showRecords(records);
                    } else {
                        couponView.setHasMore(false);
                        couponView.showBlankView();
                    }
                } else {
                    // loadRecords opens no loading dialog, but this call still ends a running
                    // pull-to-refresh.
                    couponView.hideLoadingDialog();
                    ToastUtil.showToastOnUiThread((Context) couponView, tReponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                couponView.hideLoadingDialog();
                couponView.showErrorView();
            }
        });
        request.send();
    }

    /**
     * Only valid after a non-empty page, since it reads lastRecord; the activity calls it only
     * while hasMore is true, and hasMore is set true only together with lastRecord.
     */
    public void loadMoreRecords() {
        couponView.showLoadingDialog();
        String url = MessageFormat.format("https://api.mall.example/pointMall/exchange/coupon/record?&ld={0}&lt={1}",
                String.valueOf(lastRecord.getId()), String.valueOf(lastRecord.getCreateTime()));
        TTRequest request = new TTRequest((Context) couponView, url, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                TTBaseResponse tReponse = new TTBaseResponse(response);
                LogUtil.logError("GET_COUPON_RECORD", response.toString());
                if (200 == tReponse.getStatusCode()) {
                    couponView.hideLoadingDialog();
                    Type type = new TypeToken<List<RecordModel>>() {
                    }.getType();
                    List<RecordModel> records = JsonUtil.fromJsonList(tReponse.getData(), type);
                    if (records != null && records.size() > 0) {
                        // Moves the cursor forward so the next call continues after this page.
                        lastRecord = records.get(records.size() - 1);
                        couponView.setHasMore(records.size() >= 15);
                        couponView.appendRecords(records, true);
                    } else {
                        // An empty page ends paging without changing the shown list.
                        couponView.setHasMore(false);
                    }
                } else {
                    couponView.hideLoadingDialog();
                    ToastUtil.showToastOnUiThread((Context) couponView, tReponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                couponView.hideLoadingDialog();
                couponView.showErrorView();
            }
        });
        request.send();
    }
}
