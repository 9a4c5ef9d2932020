/*
 * Fetches a coupon list through the Retrofit service, passes it through RxUtil's thread
 * transformer and response unwrapper, and hands the coupons to the view as list rows. On
 * subscribe, each request adds its Disposable to the base presenter and calls showLoading. An
 * empty result, as judged by AppUtil.isListEmpty, goes to showEmpty; otherwise each coupon is
 * wrapped as a TYPE_COUPON row for showCoupons. The two load methods differ only in the endpoint
 * they call.
 */
package com.fentanix.app.v1.personal.activity;

import android.content.Context;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.rx.BaseRxPresenterImpl;
import com.fentanix.app.v1.common.rx.BaseSubscriber;
import com.fentanix.app.v1.common.rx.RxUtil;
import com.fentanix.app.v1.lottery.model.CouponModel;
import com.fentanix.app.v1.mall.order.model.CouponMultiModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MyCouponsPresenter extends BaseRxPresenterImpl<MyCouponsContract.View> implements MyCouponsContract.Presenter {


    /**
     * Typed reference to the screen that the subscriber callbacks use.
     */
    private MyCouponsContract.View view;

    public MyCouponsPresenter(Context context, MyCouponsContract.View view) {
        super(view);
        this.view = view;
        // Registers with the view during construction, so the view holds its presenter as soon as
        // this object exists.
        this.view.setPresenter(this);
    }

    /**
     * 获取优惠券列表并交给界面显示
     */
    public void loadCouponList() {
        // The request carries the app-wide request headers built from the application context.
        Api.getRetrofitService().getEffectiveCoupons(TTApplication.getRequestHeaders(TTApplication.getAppContext())).compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<List<CouponModel>>(view) {

                    @Override
                    protected void onSuccess(List<CouponModel> baseModel) {
                        // Example: three coupons become three TYPE_COUPON rows in the same order;
                        // zero coupons lead to showEmpty instead.
                        if (AppUtil.isListEmpty(baseModel)) {
                            MyCouponsPresenter.this.view.showEmpty();
                        } else {
                            List<CouponMultiModel> multiCoupons = new ArrayList<>();
                            for (CouponModel couponModel : baseModel) {
                                multiCoupons.add(new CouponMultiModel(CouponMultiModel.TYPE_COUPON, couponModel));
                            }
                            MyCouponsPresenter.this.view.showCoupons(multiCoupons);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription joins the presenter's disposables before the loading
                        // state is shown.
                        MyCouponsPresenter.this.addDisposable(d);
                        MyCouponsPresenter.this.view.showLoading();
                    }
                });
    }

    /**
     * 获取另一组优惠券列表并交给界面显示
     */
    public void loadOtherCouponList() {
        // Same flow as loadCouponList, but against getInvalidCoupons; an empty result here also
        // goes to showEmpty.
        Api.getRetrofitService().getInvalidCoupons(TTApplication.getRequestHeaders(TTApplication.getAppContext())).compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<List<CouponModel>>(view) {

                    @Override
                    protected void onSuccess(List<CouponModel> baseModel) {
                        if (AppUtil.isListEmpty(baseModel)) {
                            MyCouponsPresenter.this.view.showEmpty();
                        } else {
                            List<CouponMultiModel> multiCoupons = new ArrayList<>();
                            for (CouponModel couponModel : baseModel) {
                                multiCoupons.add(new CouponMultiModel(CouponMultiModel.TYPE_COUPON, couponModel));
                            }
                            MyCouponsPresenter.this.view.showCoupons(multiCoupons);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        MyCouponsPresenter.this.addDisposable(d);
                        MyCouponsPresenter.this.view.showLoading();
                    }
                });
    }

}
