/*
 * Loads the data for the payment result screen and hands it to the view. A first load or refresh
 * either fetches the pay guide alone or, for product orders, zips it with the first recommendation
 * page into one OnlinePayWrapModel. Load-more for a product order fetches the page after
 * lastRecommend. lastRecommend is the only state kept between requests: each non-empty
 * recommendation page moves it to that page's last item, and a page of 16 or more items is
 * reported as having more. Every request registers its Disposable and shows loading when
 * subscribed.
 */
package com.fentanix.app.v1.mall.order.activity;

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

/**
 * Holds the view both in the base class and in its own field.
 */
public class OnlinePayResultPresenter extends BaseRxPresenterImpl<OnlinePayResultContract.View>
implements OnlinePayResultContract.Presenter {

    private OnlinePayResultContract.View view;
    private MallProductItemModel         lastRecommend;

    public OnlinePayResultPresenter (Context context, OnlinePayResultContract.View view) {
        super(view);
        this.view = view;
        // Registers itself on the view so the view can reach this presenter.
        this.view.setPresenter(this);
    }

    /**
     * Load-more on a product order fetches the next recommendation page. Otherwise a product order
     * fetches the guide and recommendations together, and any other order fetches only the guide,
     * even with loadMore true.
     */
    public void loadData (boolean isProduct, int payType, boolean loadMore) {
        if (loadMore && isProduct) {
            // The last shown item's id and torder are sent as the cursor, so lastRecommend must
            // have been set by an earlier non-empty load.
            Api.getRetrofitService()
                    .getPayRecommend(TTApplication.getRequestHeaders(TTApplication.getAppContext()),
                            loadMore ? lastRecommend.id : -1L,
                            loadMore ? lastRecommend.torder : -1L)
                    .compose(RxUtil.ioToMainTransformer())
                    .compose(RxUtil.unwrapResponse())
                    .subscribe(new BaseSubscriber<PayRecomWrapModel>(view) {
                        @Override
                        protected void onSuccess(PayRecomWrapModel data) {
                            if (data != null && !AppUtil.isListEmpty(data.recommends)) {
                                lastRecommend = data.recommends.get(data.recommends.size() - 1);
                                // For example, a page of 16 items reports more and one of 15 does
                                // not.
                                view.appendRecommends(data.recommends, data.recommends.size() >= 16);
                            } else {
                                // An empty or null page still calls back, with hasMore false, so
                                // the view stops asking for more.
                                view.appendRecommends(new ArrayList<MallProductItemModel>(), false);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            addDisposable(d);
                            view.showLoading();
                        }
                    });
        } else {
            if (isProduct) {
                loadChannelsAndRecommends(payType);
            } else {
                loadChannels (payType);
            }
        }
    }

    private void loadChannels (int payType) {
        Api.getRetrofitService()
                .getPayGuide(TTApplication.getRequestHeaders(TTApplication.getAppContext()),
                        payType)
                .compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<PayChannelWrapModel>(view) {

                    @Override
                    protected void onSuccess(PayChannelWrapModel data) {
                        // The guide image is shown only when the response has at least one
                        // paySuccessGuide entry.
                        boolean isShowChannel = data != null && !AppUtil.isListEmpty(data.paySuccessGuide);
                        OnlinePayWrapModel payModel = new OnlinePayWrapModel();
                        payModel.payChannelWrapModel = data;
                        // These orders get no recommendations, so both recommendation flags are
                        // false and payRecomWrapModel stays unset.
                        view.showPayResult(payModel, isShowChannel, false, false);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        view.showLoading();
                    }
                });
    }

    private void loadChannelsAndRecommends(int payType) {
        // zip emits once both requests have produced a value, and an error in either one fails the
        // combined stream. Each response is unwrapped on its own, and the thread switch is applied
        // to the paired result. The recommendation request sends -1 for both cursor values instead
        // of lastRecommend's.
        Observable.zip(
                Api.getRetrofitService()
                .getPayGuide(TTApplication.getRequestHeaders(TTApplication.getAppContext()),
                        payType)
                .compose(RxUtil.<PayChannelWrapModel>unwrapResponse()),

                Api.getRetrofitService()
                .getPayRecommend(TTApplication.getRequestHeaders(TTApplication.getAppContext()),
                        -1L, -1L)
                .compose(RxUtil.<PayRecomWrapModel>unwrapResponse()),

                new BiFunction<PayChannelWrapModel, PayRecomWrapModel, OnlinePayWrapModel>() {
                    @Override
                    public OnlinePayWrapModel apply(PayChannelWrapModel payChannelWrapModel,
                                                    PayRecomWrapModel payRecomWrapModel) throws Exception {
                        OnlinePayWrapModel productPayModel = new OnlinePayWrapModel();
                        productPayModel.payChannelWrapModel = payChannelWrapModel;
                        productPayModel.payRecomWrapModel = payRecomWrapModel;
                        return productPayModel;
                    }
                })
        .compose(RxUtil.ioToMainTransformer())
        .subscribe(new BaseSubscriber<OnlinePayWrapModel>(view) {
            @Override
            protected void onSuccess(OnlinePayWrapModel data) {
                boolean isShowRecommends = false;
                boolean hasMore = false;
                // A refresh moves lastRecommend only when the new page is non-empty; otherwise the
                // earlier cursor stays.
                if (data.payRecomWrapModel != null
                        && !AppUtil.isListEmpty(data.payRecomWrapModel.recommends)) {
                    isShowRecommends = true;
                    // The same threshold as load-more: 16 or more items means more may follow.
                    hasMore = data.payRecomWrapModel.recommends.size() >= 16;
                    lastRecommend = data.payRecomWrapModel.recommends.get(data.payRecomWrapModel.recommends.size() - 1);
                }
                boolean isShowChannel = data.payChannelWrapModel != null && !AppUtil.isListEmpty(data.payChannelWrapModel.paySuccessGuide);
                view.showPayResult(data, isShowChannel, isShowRecommends, hasMore);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
                view.showLoading();
            }
        });
    }
}
