/*
 * Declares the view and presenter pair for the order-editing screen. The presenter sends the order
 * requests and reports each result back through the View callbacks, and the view receives its
 * presenter through BaseView.
 */
package com.fentanix.app.v1.mall.order.activity;

import android.content.Context;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.mall.model.ExchangeProductModel;
import com.fentanix.app.v1.mall.model.MallSkuModel;
import com.fentanix.app.v1.mall.model.ProductModel;
import com.fentanix.app.v1.mall.model.SubmitOrderModel;
import com.fentanix.app.v1.mall.order.model.EditOrderModel;

import java.util.List;

public interface MallEditOrderConstract {
  interface View extends BaseView<Presenter> {
    /**
     * 操作失败时 刷新界面状态
     */
    void onLoadFailed();

    void showError(String error);

    void showEditOrder(EditOrderModel model);

    void showExchangeResult(ExchangeProductModel model);

    /**
     * The presenter calls showLoading before each request and calls hideLoading first in every
     * response path, on success and on error.
     */
    void showLoading();

    void hideLoading();

    void onOrderSubmitted(SubmitOrderModel model);

    /**
     * Called after each currentPrice response, whether it succeeded or failed.
     */
    void onAdditionalRequestEnd();
  }

  interface Presenter extends BasePresenter {
    void loadPreOrder(Context context, MallSkuModel skuModel);

    void updateCurrentPrice(double price);

    void recountOrder(List<ProductModel> productModels, long addressId, int discountType, long selectCouponId, long selectPrivateCouponId, long selectSpecialCouponId);

    void submitOrder(String orderStr);
  }
}
