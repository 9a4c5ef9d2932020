/*
 * Loads the payment result screen's data and hands it to the view. A first load runs the pay-guide
 * and recommendation requests together and merges them into one wrapper. A load-more call fetches
 * only the next page of recommendations. Both paths record the last recommended product as the
 * paging cursor, register their subscription with the base presenter and show loading when
 * subscribed.
 */
package com.fentanix.app.v1.mall.order.activity;

import android.content.Context;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.rx.BaseRxPresenterImpl;
import com.fentanix.app.v1.common.rx.BaseSubscriber;
import com.fentanix.app.v1.common.rx.BaseRxResponse;
import com.fentanix.app.v1.common.rx.RxUtil;
import com.fentanix.app.v1.mall.model.PayChannelWrapModel;
import com.fentanix.app.v1.mall.model.PointOnlinePayWrapModel;
import com.fentanix.app.v1.mall.model.PointPayRecomWrapModel;
import com.fentanix.app.v1.mall.model.PointProductModel;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;

public class PointPayResultPresenter extends BaseRxPresenterImpl<PointPayResultContract.View> implements PointPayResultContract.Presenter {

  private PointPayResultContract.View payView;
  /**
   * Paging cursor: the last product of the most recent non-empty page. Its id and torder are sent
   * on load-more, so a first load that returned recommendations must come before any load-more
   * call.
   */
  private PointProductModel lastRecommend;

  public PointPayResultPresenter(Context context, PointPayResultContract.View view) {
    super(view);

    this.payView = view;

    payView.setPresenter(this);
  }

  /**
   * With isLoadMore false, it fetches the guide and the first recommendation page. With isLoadMore
   * true, it fetches only the page after lastRecommend.
   */
  public void loadPayInfo(int orderId, boolean isLoadMore) {
    if (isLoadMore) {
      // Inside this branch both conditionals take their first arm, so the cursor's id and torder
      // are always sent.
      Api.getRetrofitService()
          .getPointPayRecommend(TTApplication.getRequestHeaders(TTApplication.getAppContext()),
              isLoadMore ? lastRecommend.id : -1L,
              isLoadMore ? lastRecommend.torder : -1L)
          .compose(RxUtil.<BaseRxResponse<PointPayRecomWrapModel>>ioToMainTransformer())
          .compose(RxUtil.<PointPayRecomWrapModel>unwrapResponse())
          .subscribe(new BaseSubscriber<PointPayRecomWrapModel>(payView) {
            @Override
            protected void onSuccess(PointPayRecomWrapModel model) {
              if (model != null && !AppUtil.isListEmpty(model.pointRecommends)) {
                lastRecommend = model.pointRecommends.get(model.pointRecommends.size() - 1);
                // A page of 16 or more items is taken to mean more exist, so 16 gives true and 15
                // gives false.
                payView.showRecommends(model.pointRecommends, model.pointRecommends.size() >= 16);
              } else {
                // An empty or missing page still reaches the view, as an empty list with no more
                // to load.
                payView.showRecommends(new ArrayList<PointProductModel>(), false);
              }
            }

            @Override
            public void onSubscribe(Disposable d) {
              // Registering the disposable lets the base presenter cancel the request later.
              // Loading is shown as soon as the request starts.
              PointPayResultPresenter.this.addDisposable(d);
              payView.showLoading();
            }
          });
    } else {
      // zip emits only once both requests succeed and pairs their single results. In this branch
      // both cursor arguments are -1, which asks for the first page.
      Observable.zip(Api.getRetrofitService()
              .getPayGuide(TTApplication.getRequestHeaders(TTApplication.getAppContext()), orderId)
              .compose(RxUtil.<PayChannelWrapModel>unwrapResponse()),
          Api.getRetrofitService()
              .getPointPayRecommend(TTApplication.getRequestHeaders(TTApplication.getAppContext()),
                  isLoadMore ? lastRecommend.id : -1L,
                  isLoadMore ? lastRecommend.torder : -1L)
              .compose(RxUtil.<PointPayRecomWrapModel>unwrapResponse()),
          new BiFunction<PayChannelWrapModel, PointPayRecomWrapModel, PointOnlinePayWrapModel>() {
        @Override
        public PointOnlinePayWrapModel apply(PayChannelWrapModel payChannelWrapModel,
                                             PointPayRecomWrapModel pointPayRecomWrapModel) {

          PointOnlinePayWrapModel onlinePayWrapModel = new PointOnlinePayWrapModel();

          onlinePayWrapModel.payChannelWrapModel = payChannelWrapModel;
          onlinePayWrapModel.pointPayRecomWrapModel = pointPayRecomWrapModel;

          return onlinePayWrapModel;
        }
      }).compose(RxUtil.<PointOnlinePayWrapModel>ioToMainTransformer())
          .subscribe(new BaseSubscriber<PointOnlinePayWrapModel>(payView) {
        @Override
        protected void onSuccess(PointOnlinePayWrapModel model) {

          boolean hasRecommends = false;
          boolean hasMoreRecommends = false;
          boolean showHeaderGuide = false;

          PointPayRecomWrapModel pointPayRecomWrapModel = model.pointPayRecomWrapModel;
          // Recommendation flags stay false unless the page has items, and the cursor moves only
          // in that case.
          if (pointPayRecomWrapModel != null && !AppUtil.isListEmpty(pointPayRecomWrapModel.pointRecommends)) {
            hasRecommends = true;
            hasMoreRecommends = pointPayRecomWrapModel.pointRecommends.size() >= 16;
            lastRecommend = pointPayRecomWrapModel.pointRecommends.get(pointPayRecomWrapModel.pointRecommends.size() - 1);
          }

          PayChannelWrapModel payChannelWrapModel = model.payChannelWrapModel;
          // The head guide is shown only when the pay-guide response lists at least one success
          // guide.
          if (payChannelWrapModel != null && !AppUtil.isListEmpty(payChannelWrapModel.paySuccessGuide)) {
            showHeaderGuide = true;
          }

          payView.showPayResult(model, showHeaderGuide, hasRecommends, hasMoreRecommends);
        }

        @Override
        public void onSubscribe(Disposable d) {
          PointPayResultPresenter.this.addDisposable(d);
          payView.showLoading();
        }
      });
    }

  }
}
