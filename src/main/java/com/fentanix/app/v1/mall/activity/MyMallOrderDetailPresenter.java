/*
 * Runs the server calls behind the order-detail screen and turns each response into calls on the
 * view. Every request follows the same path: send a TTRequest, hide the loading state in the
 * callback, treat status code 200 as success and show the server's status message otherwise.
 * Success handlers differ: detail loading shows the parsed model or an empty state, deleting
 * closes the view, cancelling and confirming push a new status, and finishing shows a point-order
 * result. Network failures only hide the loading state, except in loadDetail, which also shows an
 * error view.
 */
package com.fentanix.app.v1.mall.activity;

import android.content.Context;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.mall.model.MyMallOrderDetailModel;
import com.fentanix.app.v1.mall.model.SubmitPointOrderModel;

import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order-detail presenter. Each call with an orderType argument uses the mall endpoints when orderType is 1,
 * and the point-mall endpoints for any other value.
 */
public class MyMallOrderDetailPresenter implements MyMallOrdeDetailConstract.Presenter {
  /**
   * The screen being driven; every callback reports back through it.
   */
  private MyMallOrdeDetailConstract.View view;

  private Context context;

  /**
   * Registers this presenter with the view through setData, so the view can call back without
   * building its own presenter.
   */
  public MyMallOrderDetailPresenter(MyMallOrdeDetailConstract.View view, Context context) {
    this.view = view;
    this.context = context;
    this.view.setData(this);
  }

  /**
   * Loading starts before branching, so both endpoints share it; both callbacks parse the data
   * into the same model type and show an empty state when parsing gives null.
   */
  @Override
  public void loadDetail(long orderId, int orderType) {
    view.showLoading();
    if (orderType == 1) {
      // %s formats the long as plain digits, so order 1234567 becomes orderId=1234567.
      new TTRequest(context, String.format("https://api.shop.example/mall/order/detail?orderId=%s", orderId), Request.Method.GET, null, new TTResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
          view.hideLoading();
          LogUtil.logError("MALL_ORDER_DETAIL", response.toString());
          TTBaseResponse ttBaseResponse = new TTBaseResponse(response);
          if (ttBaseResponse.getStatusCode() == 200) {
            MyMallOrderDetailModel model = JsonUtil.fromJson(ttBaseResponse.getData(), MyMallOrderDetailModel.class);
            if (model == null) {
              view.showEmpty();
            } else {
              view.showDetail(model);
            }
          } else {
            view.showMessage(ttBaseResponse.getStatusMessage());
          }
        }

        @Override
        public void onErrorResponse(VolleyError e) {
          e.printStackTrace();
          view.hideLoading();
          // Only this request shows an error view on network failure; the other calls in this
          // class just hide the loading state.
          view.showError();
        }
      }).send();
    } else {
      // The id is turned into a String first because MessageFormat would format a number with
      // grouping, e.g. 1234567 as "1,234,567" in an English locale, which would break the path.
      new TTRequest(context, MessageFormat.format("https://api.shop.example/pointMall/order/detail/{0}", String.valueOf(orderId)), Request.Method.GET, null, new TTResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
          view.hideLoading();
          LogUtil.logError("MALL_ORDER_DETAIL", response.toString());
          TTBaseResponse ttBaseResponse = new TTBaseResponse(response);
          if (ttBaseResponse.getStatusCode() == 200) {
            MyMallOrderDetailModel model = JsonUtil.fromJson(ttBaseResponse.getData(), MyMallOrderDetailModel.class);
            if (model == null) {
              view.showEmpty();
            } else {
              view.showDetail(model);
            }
          } else {
            view.showMessage(ttBaseResponse.getStatusMessage());
          }
        }

        @Override
        public void onErrorResponse(VolleyError e) {
          e.printStackTrace();
          view.hideLoading();
          view.showError();
        }
      }).send();
    }
  }

  /**
   * Mall orders are deleted with an HTTP DELETE carrying the id in the query, point orders with a
   * POST whose JSON body is {"id": orderId}; success closes the view in both cases.
   */
  @Override
  public void deleteOrder(long orderId, int orderType) {
    //删除订单
    if (orderType == 1) {
      view.showLoading();
      // Loading is shown only in this branch, though both branches hide it in their callbacks.
      new TTRequest(context, String.format("https://api.shop.example/user/kmarketOrder?orderId=%s", orderId), Request.Method.DELETE, null, new TTResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
          view.hideLoading();
          TTBaseResponse ttBaseResponse = new TTBaseResponse(response);
          if (ttBaseResponse.getStatusCode() == 200) {
            view.close();
          } else {
            view.showMessage(ttBaseResponse.getStatusMessage());
          }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
          view.hideLoading();
          error.printStackTrace();
        }
      }).send();
    } else {
      JSONObject jsonObject = new JSONObject();
      try {
        jsonObject.put("id", orderId);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      new TTRequest(context, "https://api.shop.example/pointMall/del/order", Request.Method.POST, jsonObject.toString(), new TTResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
          view.hideLoading();
          LogUtil.logError("DELETE_MARKET_ORDER", response.toString());
          TTBaseResponse ttBaseResponse = new TTBaseResponse(response);
          if (ttBaseResponse.getStatusCode() == 200) {
            view.close();
          } else {
            view.showMessage(ttBaseResponse.getStatusMessage());
          }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
          view.hideLoading();
          error.printStackTrace();
        }
      }).send();
    }
  }

  /**
   * The caller supplies the full JSON body, which is sent unchanged to the endpoint for the order
   * type.
   */
  @Override
  public void cancelOrder(long orderId, String jsonBody, int orderType) {
    if (orderType == 1) {
      view.showLoading();
      new TTRequest(context, "https://api.shop.example/mall/order/cancel", Request.Method.POST, jsonBody, new TTResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
          view.hideLoading();
          LogUtil.logError("CANCEL_ORDER", response.toString());
          TTBaseResponse ttBaseResponse = new TTBaseResponse(response);
          if (ttBaseResponse.getStatusCode() == 200) {
            // After a successful cancel the view gets a confirmation text and status 4.
            view.showMessage("取消成功");
            view.showStatus(4);
          } else {
            view.showMessage(ttBaseResponse.getStatusMessage());
          }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
          view.hideLoading();
          error.printStackTrace();
        }
      }).send();
    } else {
      new TTRequest(context, "https://api.shop.example/pointMall/cancel/order", Request.Method.POST, jsonBody, new TTResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
          view.hideLoading();
          LogUtil.logError("CANCEL_POINT_ORDER", response.toString());
          TTBaseResponse ttBaseResponse = new TTBaseResponse(response);
          if (ttBaseResponse.getStatusCode() == 200) {
            view.showMessage("取消成功");
            view.showStatus(4);
          } else {
            view.showMessage(ttBaseResponse.getStatusMessage());
          }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
          view.hideLoading();
          error.printStackTrace();
        }
      }).send();
    }
  }

  /**
   * Always uses the point-mall endpoint, with a body of {"orderId": orderId}, unlike the "id" key
   * that the other point-mall calls use.
   */
  @Override
  public void finishPointOrder(long orderId) {
    //完成积分订单
    String param = null;
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("orderId", orderId);
      // If building the JSON fails, param stays null and the request below is sent without a body.
      param = jsonObject.toString();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    view.showLoading();
    // Uses the application context rather than the presenter's context, unlike the other requests
    // here.
    new TTRequest(TTApplication.appContext, "https://api.shop.example/pointMall/finish/order", Request.Method.POST, param, new TTResponseListener() {
      @Override
      public void onSuccess(JSONObject response) {
        view.hideLoading();
        LogUtil.logError("POINT_MALL_FINISH_ORDER", response.toString());
        TTBaseResponse ttBaseResponse = new TTBaseResponse(response);
        if (ttBaseResponse.getStatusCode() == 200) {
          SubmitPointOrderModel model = JsonUtil.fromJson(ttBaseResponse.getData(), SubmitPointOrderModel.class);
          // The parsed model is passed on without a null check, unlike loadDetail.
          view.showPointOrder(model);
        } else {
          view.showMessage(ttBaseResponse.getStatusMessage());
        }
      }

      @Override
      public void onErrorResponse(VolleyError error) {
        view.hideLoading();
        error.printStackTrace();
      }
    }).send();
  }

  /**
   * Loading is shown before branching, so both endpoints hide it in their callbacks; success in
   * either branch pushes status 2 to the view.
   */
  @Override
  public void confirmOrder(long orderId, int orderType) {
    view.showLoading();
    if (orderType == 1) {
      // The mall endpoint takes the id in the query string and sends no body.
      new TTRequest(context, String.format("https://api.shop.example/mall/order/accept?orderId=%s", orderId), Request.Method.POST, null, new TTResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
          view.hideLoading();
          LogUtil.logError("ACCEPT_PRODUCT", response.toString());
          TTBaseResponse ttBaseResponse = new TTBaseResponse(response);
          if (ttBaseResponse.getStatusCode() == 200) {
            view.showStatus(2);
          } else {
            view.showMessage(ttBaseResponse.getStatusMessage());
          }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
          view.hideLoading();
          error.printStackTrace();
        }
      }).send();
    } else {
      JSONObject jsonObject = new JSONObject();
      try {
        jsonObject.put("id", orderId);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // The point-mall endpoint takes the id in a JSON body of {"id": orderId}.
      new TTRequest(context, "https://api.shop.example/pointMall/confirm/order", Request.Method.POST, jsonObject.toString(), new TTResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
          view.hideLoading();
          LogUtil.logError("ACCEPT_POINT_PRODUCT", response.toString());
          TTBaseResponse ttBaseResponse = new TTBaseResponse(response);
          if (ttBaseResponse.getStatusCode() == 200) {
            view.showStatus(2);
          } else {
            view.showMessage(ttBaseResponse.getStatusMessage());
          }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
          view.hideLoading();
          error.printStackTrace();
        }
      }).send();
    }
  }
}
