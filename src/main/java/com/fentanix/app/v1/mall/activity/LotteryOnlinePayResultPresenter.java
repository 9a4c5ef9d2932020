/*
 * Loads the lottery pay-result screen through Retrofit with RxJava. Depending on the flags, it
 * fetches pay-guide channels alone, channels together with the first page of recommended products,
 * or the next page of recommends. Each subscription is passed to `addDisposable` and shows the
 * view's loading state when it starts. Results are shown on the main thread through the view.
 * `lastRecommend` is the paging cursor shared by these calls: it is set from the last item of each
 * non-empty recommend page and read when the next page is requested.
 */
package com.fentanix.app.v1.mall.activity;

import android.content.Context;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.rx.BaseRxPresenterImpl;
import com.fentanix.app.v1.common.rx.BaseSubscriber;
import com.fentanix.app.v1.common.rx.RxUtil;
import com.fentanix.app.v1.mall.model.MallProductItemModel;
import com.fentanix.app.v1.mall.model.OnlinePayWrapModel;
import com.fentanix.app.v1.mall.model.PayChannelWrapModel;
import com.fentanix.app.v1.mall.model.PayRecomWrapModel;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;

public class LotteryOnlinePayResultPresenter extends BaseRxPresenterImpl<LotteryOnlinePayResultContract.View> implements LotteryOnlinePayResultContract.Presenter {
    /**
     * Kept alongside the reference passed to `super`, so the callbacks can call the contract's
     * view methods directly.
     */
    private LotteryOnlinePayResultContract.View view;
    /**
     * The paging cursor: the last item of the most recent non-empty recommend page. Its `id` and
     * `torder` are sent to fetch the following page.
     */
    private MallProductItemModel lastRecommend;

    public LotteryOnlinePayResultPresenter(Context context, LotteryOnlinePayResultContract.View view) {
        super(view);
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * isRecom with loadMore loads the next recommends page, isRecom alone loads channels with the
     * first page, otherwise only channels load.
     */
    public void loadPayResult(boolean isRecom, int kindId, boolean loadMore) {
        // A load-more call needs `lastRecommend` to have been set by an earlier successful
        // recommend load.
        if (loadMore && isRecom) {
            // load the next page of recommends after the last loaded item
            Api.getRetrofitService().getPayRecommend(TTApplication.getRequestHeaders(TTApplication.getAppContext()),
                    loadMore ? lastRecommend.id : -1L,
                    loadMore ? lastRecommend.torder : -1L)
                    .compose(RxUtil.ioToMainTransformer())
                    .compose(RxUtil.unwrapResponse())
                    .subscribe(new BaseSubscriber<PayRecomWrapModel>(view) {
                        @Override
                        protected void onSuccess(PayRecomWrapModel payRecomWrapModel) {
                            // An empty or null page leaves the cursor unchanged and ends paging.
                            if (payRecomWrapModel != null && !AppUtil.isEmpty(payRecomWrapModel.recommends)) {
                                lastRecommend = payRecomWrapModel.recommends.get(payRecomWrapModel.recommends.size() - 1);
                                // A page of 16 or more items signals that more may follow. For
                                // example, 16 items gives true, while 10 items gives false and
                                // ends paging.
                                view.showRecommends(payRecomWrapModel.recommends, payRecomWrapModel.recommends.size() >= 16);
                            } else {
                                view.showRecommends(new ArrayList<MallProductItemModel>(), false);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Registering the subscription lets the presenter base dispose of it,
                            // so late results are not delivered after teardown.
                            LotteryOnlinePayResultPresenter.this.addDisposable(d);
                            view.showLoading();
                        }
                    });
        } else if (isRecom) {
            loadChannelsAndRecommends(kindId);
        } else {
            loadPayChannels(kindId);
        }
    }

    /**
     * Fetches channels only. The view is told that there are no recommends and no further pages.
     */
    private void loadPayChannels(int kindId) {
        Api.getRetrofitService().getPayGuide(TTApplication.getRequestHeaders(TTApplication.getAppContext()),
                kindId).compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<PayChannelWrapModel>(view) {
                    @Override
                    protected void onSuccess(PayChannelWrapModel payChannelWrapModels) {
                        // A null response or an empty `paySuccessGuide` list both count as having
                        // no guide.
                        boolean hasGuide = payChannelWrapModels != null && !AppUtil.isEmpty(payChannelWrapModels.paySuccessGuide);
                        OnlinePayWrapModel onlinePayWrapModel = new OnlinePayWrapModel();
                        onlinePayWrapModel.payChannelWrapModel = payChannelWrapModels;
                        view.showPayResult(onlinePayWrapModel, hasGuide, false, false);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        LotteryOnlinePayResultPresenter.this.addDisposable(d);
                        view.showLoading();
                    }
                });
    }

    private void loadChannelsAndRecommends(int kindId) {
        // `zip` waits for both requests and emits one combined model. If either request fails, the
        // combined stream fails and nothing is shown as a pay result.
        Observable.zip(
                Api.getRetrofitService().getPayGuide(TTApplication.getRequestHeaders(TTApplication.getAppContext()),
                        kindId).compose(RxUtil.unwrapResponse()),
                Api.getRetrofitService().getPayRecommend(TTApplication.getRequestHeaders(TTApplication.getAppContext()), -1L, -1L)
                        .compose(RxUtil.unwrapResponse()), new BiFunction<PayChannelWrapModel, PayRecomWrapModel, OnlinePayWrapModel>() {
                    @Override
                    public OnlinePayWrapModel apply(PayChannelWrapModel payChannelWrapModels, PayRecomWrapModel payRecomWrapModel) {
                        OnlinePayWrapModel onlinePayWrapModel = new OnlinePayWrapModel();
                        onlinePayWrapModel.payChannelWrapModel = payChannelWrapModels;
                        onlinePayWrapModel.payRecomWrapModel = payRecomWrapModel;

                        return onlinePayWrapModel;
                    }
                }
        ).compose(RxUtil.ioToMainTransformer())
                .subscribe(new BaseSubscriber<OnlinePayWrapModel>(view) {
                    @Override
                    protected void onSuccess(OnlinePayWrapModel onlinePayWrapModel) {
                        boolean hasRecommends = false;
                        boolean hasmore = false;
                        // The cursor is moved only when recommends are present. An empty first
                        // page leaves `hasRecommends` and `hasmore` false.
                        if (onlinePayWrapModel.payRecomWrapModel != null && !AppUtil.isEmpty(onlinePayWrapModel.payRecomWrapModel.recommends)) {
                            hasmore = onlinePayWrapModel.payRecomWrapModel.recommends.size() >= 16;
                            hasRecommends = true;
                            lastRecommend = onlinePayWrapModel.payRecomWrapModel.recommends.get(onlinePayWrapModel.payRecomWrapModel.recommends.size() - 1);
                        }

                        // The guide flag is worked out the same way as in `loadPayChannels`, so
                        // both paths treat a missing or empty guide alike.
                        boolean hasGuide = onlinePayWrapModel.payChannelWrapModel != null && !AppUtil.isEmpty(onlinePayWrapModel.payChannelWrapModel.paySuccessGuide);
                        view.showPayResult(onlinePayWrapModel, hasGuide, hasRecommends, hasmore);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        LotteryOnlinePayResultPresenter.this.addDisposable(d);
                        view.showLoading();
                    }
                });

    }
}
