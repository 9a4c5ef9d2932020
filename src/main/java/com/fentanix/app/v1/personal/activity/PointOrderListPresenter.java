/*
 * Runs the point-order list's network calls and turns each reply into calls on the View. Each
 * request shows the loading indicator and is sent through TTRequest; its reply hides the indicator
 * again. A statusCode of 200 counts as success, and any other code shows the server's message as a
 * toast. Transport errors are only printed, except in the two list loads, which switch to the
 * error view. Paging uses a cursor: the first page sends -1 for both ld and lt, and each non-empty
 * page stores its last order, whose id and createTime the next request sends. A page of 15 or more
 * orders sets hasMore.
 */
package com.fentanix.app.v1.personal.activity;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.mall.model.SubmitPointOrderModel;
import com.fentanix.app.v1.personal.model.PointOrderModel;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PointOrderListPresenter implements PointOrderListConstract.Presenter {
    /**
     * Package-private so that the static listener classes below can reach the View through their
     * presenter reference.
     */
    PointOrderListConstract.View view;
    private Context context;
    // 最后一个订单
    private PointOrderModel lastOrder;

    public PointOrderListPresenter(PointOrderListConstract.View view, Context context) {
        this.view = view;
        this.context = context;
        // Registers itself with the View, so creating this object is enough to connect the screen.
        view.setData(this);
    }

    @Override
    public void cancelOrder(String data, final int pos) {
        view.showLoading();
        TTRequest requestManager = new TTRequest(context,
                "https://api.mall.example/pointMall/cancel/order", Request.Method.POST, data, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject obj) {
                view.hideLoading();
                LogUtil.logError("CANCEL_POINT_ORDER", obj.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(obj);
                if (baseResponse.getStatusCode() == 200) {
                    view.showToast("取消成功");
                    view.updateOrderStatus(pos, 4);
                } else {
                    view.showToast(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.hideLoading();
                error.printStackTrace();
            }
        });
        requestManager.send();
    }

    @Override
    public void confirmReceipt(String data, final int pos) {
        view.showLoading();
        TTRequest requestManager = new TTRequest(context, "https://api.mall.example/pointMall/confirm/order",
                Request.Method.POST, data, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject obj) {
                view.hideLoading();
                LogUtil.logError("ACCEPT_POINT_PRODUCT", obj.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(obj);
                if (baseResponse.getStatusCode() == 200) {
                    // A 200 reply sets the row's status to 2 without a toast; any other code shows
                    // the server message.
                    view.updateOrderStatus(pos, 2);
                } else {
                    view.showToast(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.hideLoading();
                error.printStackTrace();
            }
        });
        requestManager.send();
    }

    @Override
    public void loadOrders() {
        view.showLoading();
        // Both cursor parameters are fixed at "-1", and the result replaces the list, so this call
        // always restarts paging.
        TTRequest requestManager = new TTRequest(context, MessageFormat
                .format("https://api.mall.example/pointMall/orders?type=0&ld={0}&lt={1}",
                        "-1", "-1"), Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject obj) {
                view.hideLoading();
                TTBaseResponse baseResponse = new TTBaseResponse(obj);
                LogUtil.logError("POINT_ORDER_LIST", obj.toString());
                if (200 == baseResponse.getStatusCode()) {
                    // The anonymous TypeToken subclass keeps the generic List<PointOrderModel>
                    // type, so JsonUtil can parse the data into it.
                    Type listType = new TypeToken<List<PointOrderModel>>() {
                    }.getType();
                    List<PointOrderModel> models = JsonUtil.fromJsonList(baseResponse.getData(), listType);
                    // A non-empty page stores its last order as the cursor and shows the list; for
                    // example, 15 orders give hasMore true and 14 give false. A null or empty page
                    // shows the empty view.
                    if (models != null && models.size() > 0) {
                        lastOrder = models.get(models.size() - 1);
                        view.setHasMore(models.size() >= 15);
                        view.showOrders(models);
                    } else {
                        view.setHasMore(false);
                        view.showEmptyView();
                    }
                } else {
                    view.showToast(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                view.hideLoading();
                view.showErrorView();
            }
        });
        requestManager.send();
    }

    @Override
    public void loadMoreOrders() {
        view.showLoading();
        // lastOrder is set before this runs, because the View calls this only while hasMore is
        // true, and hasMore is set true only after a non-empty page stored its last order.
        // String.valueOf keeps MessageFormat from grouping digits, so an orderId of 12345 is sent
        // as 12345, not 12,345.
        TTRequest requestManager = new TTRequest(context, MessageFormat
                .format("https://api.mall.example/pointMall/orders?type=0&ld={0}&lt={1}", String.valueOf(lastOrder.orderId), String.valueOf(lastOrder.createTime)),
                Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject obj) {
                view.hideLoading();
                LogUtil.logError("POINT_ORDER_LIST_MORE", obj.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(obj);
                if (baseResponse.getStatusCode() == 200) {
                    Type listType = new TypeToken<List<PointOrderModel>>() {
                    }.getType();
                    List<PointOrderModel> models = JsonUtil.fromJsonList(baseResponse.getData(), listType);
                    if (models != null && models.size() > 0) {
                        lastOrder = models.get(models.size() - 1);
                        // The cursor moves to this page's last order, and auto true tells the View
                        // to append the rows.
                        view.appendOrders(models, true);
                        view.setHasMore(models.size() >= 15);
                    } else {
                        // A null or empty page passes auto false, which the View ignores, and it
                        // stops further paging.
                        view.appendOrders(models, false);
                        view.setHasMore(false);
                    }
                } else {
                    view.showToast(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.hideLoading();
                // Unlike failures in cancel or confirm, a failed next page hides the whole list
                // behind the error view.
                view.showErrorView();
                error.printStackTrace();
            }
        });
        requestManager.send();
    }

    @Override
    public void finishOrder(long orderId) {
        // The body key here is "orderId", while the cancel and confirm bodies built by the
        // activity use "id".
        JSONObject jsonObject = null;
        String data = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("orderId", orderId);
            data = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        view.showLoading();
        // Uses the application context from TTApplication, not the context passed to the
        // constructor.
        TTRequest requestManager = new TTRequest(TTApplication.appContext, "https://api.mall.example/pointMall/finish/order",
                Request.Method.POST, data, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject obj) {
                view.hideLoading();
                LogUtil.logError("POINT_MALL_FINISH_ORDER", obj.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(obj);
                if (baseResponse.getStatusCode() == 200) {
                    // A 200 reply carries the order model in its data; the View opens the result
                    // screen with that model's id.
                    SubmitPointOrderModel model = JsonUtil
                            .fromJson(baseResponse.getData(), SubmitPointOrderModel.class);
                    view.showOrderResult(model);
                } else {
                    view.showToast(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.hideLoading();
                error.printStackTrace();
            }
        });
        requestManager.send();
    }

    /**
     * Reply handler for a remind-to-ship request: a 200 reply shows the confirmation dialog, and
     * any other code shows the server message. It is a static class that holds the presenter and
     * reaches the View through presenter.view.
     */
    static class RemindToShipListener implements TTResponseListener {
        PointOrderListPresenter presenter;

        RemindToShipListener(PointOrderListPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onSuccess(JSONObject obj) {
            LogUtil.logError("ALERT_SEND_EXPRESS", obj.toString());
            presenter.view.hideLoading();
            TTBaseResponse baseResponse = new TTBaseResponse(obj);
            if (baseResponse.getStatusCode() == 200) {
                presenter.view.showRemindSuccess();
            } else {
                presenter.view.showToast(baseResponse.getStatusMessage());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            presenter.view.hideLoading();
            error.printStackTrace();
        }
    }

    /**
     * Reply handler that removes the row at the stored position after a 200 reply; removeOrder
     * then shows the empty view if no rows remain. The position is fixed at construction, so it is
     * the row index at the time the request was made.
     */
    static class DeleteOrderListener implements TTResponseListener {
        int position;
        PointOrderListPresenter presenter;

        DeleteOrderListener(PointOrderListPresenter presenter, int position) {
            this.presenter = presenter;
            this.position = position;
        }

        @Override
        public void onSuccess(JSONObject obj) {
            presenter.view.hideLoading();
            TTBaseResponse baseResponse = new TTBaseResponse(obj);
            if (baseResponse.getStatusCode() == 200) {
                presenter.view.removeOrder(position);
            } else {
                presenter.view.showToast(baseResponse.getStatusMessage());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            presenter.view.hideLoading();
            error.printStackTrace();
        }
    }
}
