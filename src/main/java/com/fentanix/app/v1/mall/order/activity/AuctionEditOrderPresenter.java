/*
 * Makes the three network calls of the auction order screen and reports each outcome to its view.
 * Each method shows the loader and POSTs a JSON body through TTRequest. On a reply it hides the
 * loader, wraps the JSON in TTBaseResponse and treats status code 200 as success, parsing the data
 * part into a model or a number for the matching view callback. Failure handling differs by
 * method: pre-order failures call showOrderError, submit failures call showError, and
 * express-price failures show a toast or only hide the loader.
 */
package com.fentanix.app.v1.mall.order.activity;

import android.content.Context;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.mall.model.EditMallModel;
import com.fentanix.app.v1.mall.model.MallSkuModel;
import com.fentanix.app.v1.mall.model.SubmitOrderModel;

import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class AuctionEditOrderPresenter implements AuctionEditOrderConstract.Presenter {

  private AuctionEditOrderConstract.View view;

  /**
   * Passes itself to the view through setData as soon as it is built, so the view can reach this
   * presenter.
   */
  public AuctionEditOrderPresenter(AuctionEditOrderConstract.View view) {
    this.view = view;
    view.setData(this);
  }

  @Override
  public void requestPreOrder(Context context, MallSkuModel mallSkuModel, Long orderId) {
    String url;
    // Quantity and sku id are turned into strings first, because MessageFormat would otherwise
    // insert grouping separators, for example 1234 as "1,234". A count of 2 and skuId 15 give
    // ?num=2&skuId=15.
    if (mallSkuModel != null) {
      url = MessageFormat.format("https://api.shop.example/mall/preOrder?num={0}&skuId={1}",
              String.valueOf(mallSkuModel.count), String.valueOf(mallSkuModel.skuId));
    } else {
      url = "https://api.shop.example/mall/preOrder";
    }
    view.showLoading();
    // json stays null when orderId is -1, so the POST carries no body. Otherwise the body is
    // {"orderId":<id>}.
    String json = null;
    if(orderId!=-1){
      try {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId",orderId);
        json = jsonObject.toString();
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    new TTRequest(context, url, Request.Method.POST, json, new TTResponseListener() {
      @Override
      public void onSuccess(JSONObject jsonObject) {
        view.hideLoading();
        LogUtil.logError("MALL_PRE_ORDER", jsonObject.toString());
        TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
        if (baseResponse.getStatusCode() == 200) {
          EditMallModel editMallModel = JsonUtil.fromJson(baseResponse.getData(), EditMallModel.class);
          view.showPreOrder(editMallModel);
        } else {
          view.showError(baseResponse.getStatusMessage());
          view.showOrderError();
        }
      }

      @Override
      public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        view.hideLoading();
        view.showOrderError();
      }
    }).send();
  }

  @Override
  public void submitOrder(String json) {
    view.showLoading();
    // Uses the application context instead of a context from the caller, unlike the other two
    // requests.
    new TTRequest(TTApplication.appContext, "https://api.shop.example/mall/products/order", Request.Method.POST, json, new TTResponseListener() {
      @Override
      public void onSuccess(JSONObject jsonObject) {
        view.hideLoading();
        LogUtil.logError("MALL_SUBMIT_ORDER", jsonObject.toString());
        TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
        if (baseResponse.getStatusCode() == 200) {
          SubmitOrderModel submitOrderModel = JsonUtil.fromJson(baseResponse.getData(), SubmitOrderModel.class);
          view.showSubmitOrder(submitOrderModel);
        } else {
          view.showError(baseResponse.getStatusMessage());
        }
      }

      @Override
      public void onErrorResponse(VolleyError error) {
        view.hideLoading();
        error.printStackTrace();
        view.showError("网络请求失败，请稍后重试");
      }
    }).send();

  }

  @Override
  public void requestExpressPrice(Context context, String json) {
    view.showLoading();
    new TTRequest(context, "https://api.shop.example/mall/regional/express/price", Request.Method.POST, json, new TTResponseListener() {
      @Override
      public void onSuccess(JSONObject jsonObject) {
        view.hideLoading();
        LogUtil.logError("EXPRESS_PRICE", jsonObject.toString());
        TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
        if (baseResponse.getStatusCode() == 200) {
          // Reads the expressPrice number from the data part of the reply and hands it straight to
          // the view.
          double price = JsonUtil.getDouble(baseResponse.getData(), "expressPrice");
          view.showExpressPrice(price);
        } else {
          // A non-200 reply is shown as a toast on the UI thread rather than through a view
          // callback.
          ToastUtil.showToastOnUiThread(context, baseResponse.getStatusMessage());
        }
      }

      @Override
      public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        view.hideLoading();
      }
    }).send();

  }
}
