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
 * Handles a further page of point orders, appended after the current list.
 */
class MyPointOrderListPresenter$2 implements TTResponseListener {
  MyPointOrderListPresenter presenter;

  MyPointOrderListPresenter$2(MyPointOrderListPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onSuccess(JSONObject jsonObject) {
    presenter.view.hideLoading();
    LogUtil.logError("POINT_ORDER_LIST_MORE", jsonObject.toString());

    TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
    if (baseResponse.getStatusCode() == 200) {
      List<PointOrderModel> models = (List<PointOrderModel>) JsonUtil.fromJsonList(
          baseResponse.getData(),
          new TypeToken<List<PointOrderModel>>() {}.getType());
      // appendOrders first gets true for any non-empty page. setHasMore then corrects it: 8 items
      // ends as false, 15 as true.
      if (models != null && models.size() > 0) {
        presenter.lastOrder = models.get(models.size() - 1);
        presenter.view.appendOrders(models, true);
        presenter.view.setHasMore(models.size() >= 15);
      } else {
        // An empty or null page still goes to appendOrders, with false, so the view can stop
        // paging.
        presenter.view.appendOrders(models, false);
        presenter.view.setHasMore(false);
      }
    } else {
      presenter.view.showToast(baseResponse.getStatusMessage());
    }
  }

  @Override
  public void onErrorResponse(VolleyError volleyError) {
    presenter.view.hideLoading();
    presenter.view.showErrorView();
    volleyError.printStackTrace();
  }
}
