/*
 * Defines the lottery order screen's contract. The presenter sends pre-order loading, recount and
 * the two kinds of submit requests, and reports back through view callbacks for loading state,
 * errors, an editable order, submit results and load failure.
 */
package com.fentanix.app.v1.lottery.activity;

import android.content.Context;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.mall.model.ProductModel;
import com.fentanix.app.v1.mall.model.SubmitFreeOrderModel;
import com.fentanix.app.v1.mall.model.SubmitOrderModel;
import com.fentanix.app.v1.mall.order.model.LotteryEditOrderModel;

import java.util.List;

interface MallLotteryOrderConstract {

    interface Presenter extends BasePresenter {

        void submitFreeOrder(String paramJson);

        void recountOrder(List<ProductModel> modelList, long flag1, int type, long couponId,
                          long privateCouponId, long specitalCouponId);

        void submitOrder(String paramJson);

        void loadPreOrder(Context context, long orderId);
    }

    interface View extends BaseView<Presenter> {

        void showLoading();

        void hideLoading();

        void showError(String msg);

        void showSubmitOrderResult(SubmitOrderModel model);

        void showEditOrder(LotteryEditOrderModel model);

        void showFreeOrderResult(SubmitFreeOrderModel model);

        /**
         * The presenter calls this after a failed load or recount, in addition to or instead of
         * `showError`.
         */
        void onOrderLoadFailed();
    }

}
