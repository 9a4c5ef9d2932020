/*
 * Loads the user's points orders page by page with a cursor: refresh asks for the first page with
 * both cursor values set to -1, and loadMore passes the id and creation time of the last order
 * seen. lastOrder is the only state shared between the two, updated after each non-empty page.
 * Every response hides loading first; a 200 status parses the data as a list of PointOrderModel,
 * any other status shows its message as a toast, and a network error shows the error view.
 */
package com.fentanix.app.v1.personal.activity;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.v1.personal.model.PointOrderModel;
import com.google.gson.reflect.TypeToken;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

public class MyPointOrderListPresenter implements MyPointOrderListContract.Presenter {

    MyPointOrderListContract.View view;
    private Context context;
    /**
     * Cursor for the next page; stays null until refresh returns at least one order, so loadMore
     * must only be called after that.
     */
    PointOrderModel lastOrder;

    public MyPointOrderListPresenter(MyPointOrderListContract.View view, Context context) {
        this.view = view;
        this.context = context;
        view.setData(this);
    }

    /**
     * ld and lt fill the two placeholders in order; they arrive as strings, so MessageFormat
     * inserts them as-is without number grouping.
     */
    private void load(String ld, String lt, TTResponseListener listener) {
        new TTRequest(context, MessageFormat.format("https://api.mall.example/pointMall/orders?type=0&ld={0}&lt={1}", ld, lt),
                Request.Method.GET, null, listener).send();
    }

    @Override
    public void refresh() {
        load("-1", "-1", new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                view.hideLoading();
                TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
                LogUtil.logError("POINT_ORDER_LIST", jsonObject.toString());
                if (200 == baseResponse.getStatusCode()) {
                    List<PointOrderModel> models = (List<PointOrderModel>) JsonUtil.fromJsonList(
                            baseResponse.getData(),
                            new TypeToken<List<PointOrderModel>>() {}.getType());
                    if (models != null && models.size() > 0) {
                        lastOrder = models.get(models.size() - 1);
                        // A page of 15 or more means more may follow; for example 15 orders set
                        // hasMore true, 9 set it false.
                        view.setHasMore(models.size() >= 15);
                    } else {
                        view.setHasMore(false);
                    }
                    view.showOrders(models);
                } else {
                    view.showToast(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                view.hideLoading();
                view.showErrorView();
            }
        });
    }

    @Override
    public void loadMore() {
        load(String.valueOf(lastOrder.orderId), String.valueOf(lastOrder.createTime), new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                view.hideLoading();
                LogUtil.logError("POINT_ORDER_LIST_MORE", jsonObject.toString());

                TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
                if (baseResponse.getStatusCode() == 200) {
                    List<PointOrderModel> models = (List<PointOrderModel>) JsonUtil.fromJsonList(
                            baseResponse.getData(),
                            new TypeToken<List<PointOrderModel>>() {}.getType());
                    if (models != null && models.size() > 0) {
                        // On a non-empty page the cursor moves to that page's last order, so the
                        // next call continues after it.
                        lastOrder = models.get(models.size() - 1);
                        view.appendOrders(models, true);
                        view.setHasMore(models.size() >= 15);
                    } else {
                        // An empty or unparsed page is still passed on, with hasMore false, so the
                        // view can stop asking for more.
                        view.appendOrders(models, false);
                        view.setHasMore(false);
                    }
                } else {
                    view.showToast(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                view.hideLoading();
                view.showErrorView();
                volleyError.printStackTrace();
            }
        });
    }
}
