/*
 * Drives a mall order list screen: each public method sends one TTRequest, shows the view's
 * loading state first, and in the callback dismisses it, then updates the view on status code 200
 * or toasts the server's status message. loadOrders fetches the first page and remembers the order
 * type, while loadMore builds the next query from state the previous page left behind: the last
 * order and, for full pages, the order where ticketType changes. The cancel, delete and confirm
 * actions pick an endpoint by the state argument, 1 selecting one and any other value the
 * pointMall one, and report results by list position.
 */
package com.fentanix.app.v1.mall.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.mall.model.BuyAgainModel;
import com.fentanix.app.v1.mall.model.MallOrderItemModel;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMallOrderPresenter implements MyMallOrderConstract.Presenter {

    private MyMallOrderConstract.View orderView;
    private Context context;

    /**
     * Set from each non-empty page; loadMore reads its ticketType and createTime directly, so
     * loadMore needs an earlier load that returned orders.
     */
    private MallOrderItemModel lastItem; //最后一条数据
    /**
     * Set only when a full page holds a ticketType change. Otherwise the value from an earlier
     * page of the same list is kept. A successful loadOrders clears it.
     */
    private MallOrderItemModel ticketChangeItem; //满页时从页尾起第一条票类型不同的数据

    /**
     * Saved by loadOrders so that loadMore requests the same type; nothing else writes it.
     */
    private int orderType;

    /**
     * Registers itself on the view through setData, so the view holds its presenter as soon as
     * this object exists.
     */
    public MyMallOrderPresenter(MyMallOrderConstract.View orderView, Context context) {
        this.orderView = orderView;
        this.context = context;
        orderView.setData(this);
    }


    @Override
    public void loadOrders(int orderType,String key) {
        this.orderType = orderType;
        // The type is formatted as a decimal, e.g. orderType 3 gives "...marketOrder?type=3";
        // loadMore rebuilds the same base URL.
        String url = String.format("https://api.mall.example/user/marketOrder?type=%d", orderType);
        // The search term is URL-encoded and added only when non-empty, so null or an empty key
        // requests the unfiltered list.
        if(!TextUtils.isEmpty(key)){
           url+="&search="+ URLEncoder.encode(key);
        }
        orderView.showLoading();
        new TTRequest(context, url, Request.Method.GET,
                null, new TTResponseListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                orderView.dismissLoading();
                LogUtil.logError("MALL_ORDER_LIST_REFRESH", jsonObject.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
                if (baseResponse.getStatusCode() == 200) {
                    // Cleared only on status 200 and before parsing, so a fresh first page starts
                    // with no change cursor, while a non-200 or transport error keeps the old one.
                    ticketChangeItem = null;
                    ArrayList<MallOrderItemModel> orders = (ArrayList<MallOrderItemModel>) JsonUtil.fromJsonList(baseResponse.getData(),
                            new TypeToken<List<MallOrderItemModel>>() {
                            }.getType());
                    if (orders != null && orders.size() > 0) {
                        lastItem = orders.get(orders.size() - 1);
                        // A page of at least 15 orders is taken as possibly followed by more: 15
                        // orders enable load-more, 14 disable it.
                        orderView.setCanLoadMore(orders.size() >= 15);
                        orderView.showOrders(orders);

                        if (orders != null && orders.size()>=15) {
                            // Reversing after showOrders makes index 0 the last order of the page,
                            // so the loop finds the order nearest the end whose ticketType differs
                            // from it. Example: 12 orders of type 1 followed by 3 of type 2 stop
                            // at index 3, the twelfth order in the original order. If every order
                            // shares one type, nothing is set.
                            Collections.reverse(orders);
                            for (int i = 0; i < orders.size(); i++) {
                                if (orders.get(i).ticketType != orders.get(0).ticketType) {
                                    ticketChangeItem = orders.get(i);
                                    // return leaves onSuccess, but the scan is its last step, so
                                    // only the rest of the loop is skipped.
                                    return;
                                }
                            }
                        }
                    } else {
                        // An empty or null list turns off load-more and shows the empty state;
                        // lastItem keeps its earlier value.
                        orderView.setCanLoadMore(false);
                        orderView.showEmpty();
                    }
                } else {
                    // Non-200 responses only toast; the list and both cursors are left as they
                    // were.
                    orderView.showToast(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                orderView.dismissLoading();
                // A transport error shows the view's error state, as loadMore's error handler also
                // does.
                orderView.showError();
            }
        }).send();
    }
    /**
     * Sends the caller's body unchanged to the endpoint chosen by state; orderId is not read here.
     * On 200 the row at position gets updateSendState with 4.
     */
    @Override
    public void cancelOrder(long orderId, String body, final int position, int state) {
        String url = "";
        if (state == 1) {
            url = "https://api.mall.example/mall/order/cancel";
        } else {
            url = "https://api.mall.example/pointMall/cancel/order";
        }
        orderView.showLoading();
        new TTRequest(context, url, Request.Method.POST,
                body, new TTResponseListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                orderView.dismissLoading();
                LogUtil.logError("CANCEL_ORDER", jsonObject.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
                if (baseResponse.getStatusCode() == 200) {
                    orderView.showToast("取消成功");
                    orderView.updateSendState(position, 4);
                } else {
                    orderView.showToast(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors in the order actions only dismiss loading, with no toast or error state,
                // unlike the two list loads.
                orderView.dismissLoading();
                volleyError.printStackTrace();
            }
        }).send();
    }
    /**
     * State 1 sends a DELETE with orderId in the query; any other state POSTs a JSON body such as
     * {"id":42} for orderId 42. Both branches remove the row at position on 200.
     */
    @Override
    public void deleteOrder(long orderId, final int position, int state) {
        orderView.showLoading();
        if (state == 1) {
            new TTRequest(context, String.format("https://api.mall.example/user/kmarketOrder?orderId=%s", orderId),
                    Request.Method.DELETE, null, new TTResponseListener() {

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    orderView.dismissLoading();
                    LogUtil.logError("DELETE_MARKET_ORDER", jsonObject.toString());
                    TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
                    if (baseResponse.getStatusCode() == 200) {
                        orderView.removeItem(position);
                    } else {
                        orderView.showToast(baseResponse.getStatusMessage());
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    orderView.dismissLoading();
                    volleyError.printStackTrace();
                }
            }).send();
        } else {
            JSONObject jsonObject = new JSONObject();
            // A JSONException is only logged, and the request is still sent with whatever the
            // object holds.
            try {
                jsonObject.put("id", orderId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new TTRequest(context, "https://api.mall.example/pointMall/del/order",
                    Request.Method.POST, jsonObject.toString(), new TTResponseListener() {

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    orderView.dismissLoading();
                    LogUtil.logError("DELETE_MARKET_ORDER", jsonObject.toString());
                    TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
                    if (baseResponse.getStatusCode() == 200) {
                        orderView.removeItem(position);
                    } else {
                        orderView.showToast(baseResponse.getStatusMessage());
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    orderView.dismissLoading();
                    volleyError.printStackTrace();
                }
            }).send();
        }
    }
    /**
     * Serialises the whole list as one JSON array body; on 200 the view opens the shop cart with
     * argument 0, where buyAgainPoints passes 1 and posts to the pointMall endpoint.
     */
    @Override
    public void buyAgain(List<BuyAgainModel> list) {
        orderView.showLoading();
        String body = JsonUtil.listToJson(list);
        new TTRequest(context, "https://api.mall.example/mall/order/buy/again", Request.Method.POST,
                body, new TTResponseListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                orderView.dismissLoading();
                LogUtil.logError("BUY_AGAIN", jsonObject.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
                if (baseResponse.getStatusCode() == 200) {
                    orderView.openShopCart(0);
                } else {
                    orderView.showToast(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                orderView.dismissLoading();
                volleyError.printStackTrace();
            }
        }).send();
    }
    @Override
    public void buyAgainPoints(List<BuyAgainModel> list) {
        orderView.showLoading();
        String body = JsonUtil.listToJson(list);
        new TTRequest(context, "https://api.mall.example/pointMall/order/buy/again", Request.Method.POST,
                body, new TTResponseListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                orderView.dismissLoading();
                LogUtil.logError("BUY_AGAIN_POINTS", jsonObject.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
                if (baseResponse.getStatusCode() == 200) {
                    orderView.openShopCart(1);
                } else {
                    orderView.showToast(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                orderView.dismissLoading();
                volleyError.printStackTrace();
            }
        }).send();
    }
    /**
     * Uses the orderType saved by loadOrders rather than a parameter, and reads lastItem's fields
     * directly, so it relies on an earlier non-empty page.
     */
    @Override
    public void loadMore(String search) {
        String url = String.format("https://api.mall.example/user/marketOrder?type=%d", orderType);
        if(!TextUtils.isEmpty(search)){
            url+="&search="+ URLEncoder.encode(search);
        }

        // ticketType 1 sends the cursor as lt and any other value as plt, each carrying that
        // order's createTime.
        if (lastItem.ticketType == 1) {
            url += "&lt=" + lastItem.createTime;
        } else {
            url += "&plt=" + lastItem.createTime;
        }
        // When ticketChangeItem is set, both cursors are sent. Example: lastItem of type 2 with
        // createTime 500 and ticketChangeItem of type 1 with createTime 800 add "&plt=500&lt=800".
        // If both items share a type, the parameter appears twice.
        if (ticketChangeItem != null) {
            if (ticketChangeItem.ticketType == 1) {
                url += "&lt=" + ticketChangeItem.createTime;
            } else {
                url += "&plt=" + ticketChangeItem.createTime;
            }
        }
        orderView.showLoading();
        new TTRequest(context, url, Request.Method.GET,
                null, new TTResponseListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                orderView.dismissLoading();
                LogUtil.logError("MALL_ORDER_LIST_MORE", jsonObject.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
                if (baseResponse.getStatusCode() == 200) {
                    List<MallOrderItemModel> orders = JsonUtil.fromJsonList(baseResponse.getData(),
                            new TypeToken<List<MallOrderItemModel>>() {
                            }.getType());
                    if (orders != null && orders.size() > 0) {
                        lastItem = orders.get(orders.size() - 1);
                        orderView.setCanLoadMore(orders.size() >= 15);
                        // appendOrders gets true for a page with orders and false for an empty or
                        // null page.
                        orderView.appendOrders(orders, true);

                        // Same end-of-page scan as in loadOrders, applied to the appended page.
                        if (orders != null && orders.size()>=15) {
                            Collections.reverse(orders);
                            for (int i = 0; i < orders.size(); i++) {
                                if (orders.get(i).ticketType != orders.get(0).ticketType) {
                                    ticketChangeItem = orders.get(i);
                                    return;
                                }
                            }
                        }
                    } else {
                        orderView.setCanLoadMore(false);
                        // orders may be null here and is passed to appendOrders unchanged.
                        orderView.appendOrders(orders, false);
                    }
                } else {
                    orderView.showToast(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                orderView.dismissLoading();
                orderView.showError();
                volleyError.printStackTrace();
            }
        }).send();
    }

    /**
     * Mirrors deleteOrder's split: state 1 POSTs with orderId in the query and no body, other
     * states POST {"id": orderId} to the pointMall confirm endpoint; both call
     * updateSendState(position, 2) on 200.
     */
    @Override
    public void confirmReceipt(long orderId, final int position, int state) {
        orderView.showLoading();
        if (state == 1) {
            new TTRequest(context, String.format("https://api.mall.example/mall/order/accept?orderId=%s", orderId),
                    Request.Method.POST, null, new TTResponseListener() {

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    orderView.dismissLoading();
                    LogUtil.logError("ACCEPT_PRODUCT", jsonObject.toString());
                    TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
                    if (baseResponse.getStatusCode() == 200) {
                        orderView.updateSendState(position, 2);
                    } else {
                        orderView.showToast(baseResponse.getStatusMessage());
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    orderView.dismissLoading();
                    volleyError.printStackTrace();
                }
            }).send();
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", orderId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new TTRequest(context, "https://api.mall.example/pointMall/confirm/order",
                    Request.Method.POST, jsonObject.toString(), new TTResponseListener() {

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    orderView.dismissLoading();
                    LogUtil.logError("ACCEPT_POINT_PRODUCT", jsonObject.toString());
                    TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
                    if (baseResponse.getStatusCode() == 200) {
                        orderView.updateSendState(position, 2);
                    } else {
                        orderView.showToast(baseResponse.getStatusMessage());
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    orderView.dismissLoading();
                    volleyError.printStackTrace();
                }
            }).send();
        }
    }

}
