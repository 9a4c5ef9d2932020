/*
 * Sends the order-editing screen's network requests and turns each reply into View callbacks.
 * loadPreOrder fetches the initial order, recountOrder asks for new totals after the address,
 * products or discounts change, updateCurrentPrice posts an additional price, and submitOrder
 * posts the finished order. Each method shows loading before sending and hides it first in both
 * response paths. A reply counts as success only when TTBaseResponse reports status 200, except
 * that recountOrder also accepts 70019.
 */
package com.fentanix.app.v1.mall.order.activity;

import android.content.Context;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.mall.model.ExchangeProductModel;
import com.fentanix.app.v1.mall.model.MallSkuModel;
import com.fentanix.app.v1.mall.model.ProductModel;
import com.fentanix.app.v1.mall.model.SubmitOrderModel;
import com.fentanix.app.v1.mall.order.model.EditOrderModel;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallEditOrderPresenter implements MallEditOrderConstract.Presenter {
  /**
   * Holds the model parsed by the last successful loadPreOrder. recountOrder parses into a local
   * of the same name, so recount results reach the view without changing this field.
   */
  private EditOrderModel orderModel;
  private MallEditOrderConstract.View view;

  public MallEditOrderPresenter(MallEditOrderConstract.View view) {
    this.view = view;
    // Registers itself with the view so the view can call back into this presenter.
    this.view.setData(this);
  }

  @Override
  public void updateCurrentPrice(double value) {
    // Negative amounts are sent as 0, so -3.5 becomes 0. NaN is not less than 0 and passes
    // through; JSONObject.put then rejects it, the exception is printed, and an empty body is
    // sent.
    if (value < 0) {
      value = 0;
    }
    JSONObject json = new JSONObject();
    try {
      json.put("currentPrice", value);
      LogUtil.logError("currentPrice: ", String.valueOf(value));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    view.showLoading();
    new TTRequest(TTApplication.getAppContext(), "https://api.shop.example/mall/preOrder/additional", Request.Method.POST, json.toString(), new TTResponseListener() {
      @Override
      public void onSuccess(JSONObject response) {
        view.hideLoading();
        // onAdditionalRequestEnd runs on success and on network error alike. A non-200 status is
        // shown as a toast rather than through showError.
        view.onAdditionalRequestEnd();
        LogUtil.logError("EXCHANGE_BUY", response.toString());
        TTBaseResponse baseResponse = new TTBaseResponse(response);
        if (baseResponse.getStatusCode() == 200) {
          ExchangeProductModel model = JsonUtil.fromJson(baseResponse.getData(), ExchangeProductModel.class);
          view.showExchangeResult(model);
        } else {
          ToastUtil.showToast(TTApplication.getAppContext(), baseResponse.getStatusMessage());
        }
      }

      @Override
      public void onErrorResponse(VolleyError error) {
        view.hideLoading();
        view.onAdditionalRequestEnd();
        // A network failure here shows no message to the user.
        error.printStackTrace();
      }
    }).send();
  }

  @Override
  public void loadPreOrder(Context context, MallSkuModel skuModel) {
    String url;
    if (skuModel != null) {
      // The values are passed as strings because MessageFormat formats numeric arguments with
      // locale grouping: a skuId of 12345 would otherwise become 12,345 in the query.
      url = MessageFormat.format("https://api.shop.example/mall/preOrder?num={0}&skuId={1}", String.valueOf(skuModel.count), String.valueOf(skuModel.skuId));
    } else {
      // Without a sku, the request carries no num or skuId parameters.
      url = "https://api.shop.example/mall/preOrder";
    }
    view.showLoading();
    // Uses the caller's context, while the other requests use the application context.
    new TTRequest(context, url, Request.Method.POST, null, new TTResponseListener() {
      @Override
      public void onSuccess(JSONObject response) {
        view.hideLoading();
        LogUtil.logError("MALL_PRE_ORDER", response.toString());
        TTBaseResponse baseResponse = new TTBaseResponse(response);
        if (baseResponse.getStatusCode() == 200) {
          orderModel = JsonUtil.fromJson(baseResponse.getData(), EditOrderModel.class);
          view.showEditOrder(orderModel);
        } else {
          view.showError(baseResponse.getStatusMessage());
          view.onLoadFailed();
        }
      }

      @Override
      public void onErrorResponse(VolleyError error) {
        // A network error only calls onLoadFailed and shows no message, unlike a non-200 reply.
        error.printStackTrace();
        view.hideLoading();
        view.onLoadFailed();
      }
    }).send();
  }

  @Override
  public void recountOrder(List<ProductModel> products, long addressId, final int discountType, long selectCouponId, long selectPrivateCouponId, long selectSpecialCouponId) {
    final JSONObject json = new JSONObject();
    try {
      // additionalProducts is left out entirely when AppUtil.isEmpty reports the list as empty.
      // The ids are always sent, including 0.
      if (!AppUtil.isEmpty(products)) {
        json.put("additionalProducts", new JSONArray(JsonUtil.listToJson(products)));
      }
      json.put("addressId", addressId);
      json.put("discountType", discountType);
      json.put("selectCouponId", selectCouponId);
      json.put("selectPrivateCouponId", selectPrivateCouponId);
      json.put("selectSpecialCouponId", selectSpecialCouponId);
    } catch (JSONException e) { e.printStackTrace(); }
    LogUtil.logError("recount: ", json.toString());
    view.showLoading();
    new TTRequest(TTApplication.getAppContext(), "https://api.shop.example/mall/preOrder/recount", Request.Method.POST, json.toString(), new TTResponseListener() {
      @Override
      public void onSuccess(JSONObject response) {
        view.hideLoading();
        LogUtil.logError("PREORDER_RECOUNT", response.toString());
        TTBaseResponse baseResponse = new TTBaseResponse(response);
        if (baseResponse.getStatusCode() == 200 ||
            baseResponse.getStatusCode() == 70019) {
          // 70019 is handled as a partial success: its message is shown, then the returned order
          // is still rendered as it would be for a 200.
          if (baseResponse.getStatusCode() == 70019) {
            view.showError(baseResponse.getStatusMessage());
          }
          EditOrderModel orderModel = JsonUtil.fromJson(baseResponse.getData(), EditOrderModel.class);
          view.showEditOrder(orderModel);
        } else {
          view.showError(baseResponse.getStatusMessage());
          view.onLoadFailed();
        }
      }

      @Override
      public void onErrorResponse(VolleyError error) {
        view.hideLoading();
        view.onLoadFailed();
        error.printStackTrace();
      }
    }).send();
  }

  @Override
  public void submitOrder(String orderStr) {
    view.showLoading();
    // orderStr is posted unchanged as the body, so the caller must build the full order JSON. A
    // non-200 status only shows the server message and does not call onLoadFailed.
    new TTRequest(TTApplication.appContext, "https://api.shop.example/mall/build/order", Request.Method.POST, orderStr, new TTResponseListener() {
      @Override
      public void onSuccess(JSONObject response) {
        view.hideLoading();
        LogUtil.logError("MALL_SUBMIT_ORDER", response.toString());
        TTBaseResponse baseResponse = new TTBaseResponse(response);
        if (baseResponse.getStatusCode() == 200) {
          SubmitOrderModel model = JsonUtil.fromJson(baseResponse.getData(), SubmitOrderModel.class);
          view.onOrderSubmitted(model);
        } else {
          view.showError(baseResponse.getStatusMessage());
        }
      }

      @Override
      public void onErrorResponse(VolleyError error) {
        view.hideLoading();
        error.printStackTrace();
        // Network failures show a fixed retry message instead of the server's message.
        view.showError("网络请求失败，请稍后重试");
      }
    }).send();
  }
}
