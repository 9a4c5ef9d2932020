package com.fentanix.app.v1.personal.activity;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.personal.model.PointOrderModel;

import java.util.List;

import org.json.JSONObject;

/**
 * Handles the first page of point orders.
 */
class MyPointOrderListPresenter$1 implements TTResponseListener {
  MyPointOrderListPresenter presenter;

  MyPointOrderListPresenter$1(MyPointOrderListPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onSuccess(JSONObject jsonObject) {
    presenter.view.hideLoading();
    TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
    LogUtil.logError("POINT_ORDER_LIST", jsonObject.toString());
    // A non-200 status only shows the message, so the current list and the hasMore state stay as
    // they were.
    if (200 == baseResponse.getStatusCode()) {
      List<PointOrderModel> models = (List<PointOrderModel>) JsonUtil.fromJsonList(
          baseResponse.getData(),
          new TypeToken<List<PointOrderModel>>() {}.getType());
      // A page of 15 or more items means another may exist: 15 gives true, 14 gives false.
      if (models != null && models.size() > 0) {
        presenter.lastOrder = models.get(models.size() - 1);
        presenter.view.setHasMore(models.size() >= 15);
      } else {
        presenter.view.setHasMore(false);
      }
      // Called even when models is empty or null, so the view has to handle both.
      presenter.view.showOrders(models);
    } else {
      presenter.view.showToast(baseResponse.getStatusMessage());
    }

  }

  @Override
  public void onErrorResponse(VolleyError volleyError) {
    volleyError.printStackTrace();
    presenter.view.hideLoading();
    presenter.view.showErrorView();
  }
}
