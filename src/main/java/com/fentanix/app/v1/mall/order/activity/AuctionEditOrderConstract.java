/*
 * Contract between the auction order screen and its presenter. The presenter makes the pre-order,
 * submit and shipping-price requests, and the view receives loading state, parsed results and
 * errors through the View callbacks.
 */
package com.fentanix.app.v1.mall.order.activity;

import android.content.Context;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.mall.model.EditMallModel;
import com.fentanix.app.v1.mall.model.MallSkuModel;
import com.fentanix.app.v1.mall.model.SubmitOrderModel;

public interface AuctionEditOrderConstract {

  interface View extends BaseView<Presenter> {
    void showPreOrder(EditMallModel editMallModel);

    void showLoading();

    void hideLoading();

    void showSubmitOrder(SubmitOrderModel submitOrderModel);

    void showExpressPrice(double expressPrice);

    void showOrderError();

    void showError(String msg);
  }

  interface Presenter extends BasePresenter {
    /**
     * An orderId of -1 means no order id is sent. A null mallSkuModel drops the quantity and sku
     * query parameters.
     */
    void requestPreOrder(Context context, MallSkuModel mallSkuModel,Long orderId);

    void submitOrder(String json);

    void requestExpressPrice(Context context, String json);


  }
}
