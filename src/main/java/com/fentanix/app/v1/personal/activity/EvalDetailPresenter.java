/*
 * Fetches one evaluation's details and posts buy-again items to the cart for an evaluation-detail
 * view. Each request goes through the shared Retrofit service with the current request headers. It
 * runs off the main thread, delivers its result back on it, and is unwrapped from the response
 * envelope before it reaches a BaseSubscriber bound to the view. Each subscription is passed to
 * addDisposable as it starts, and the view's loading indicator is shown at that same moment. The
 * constructor registers the presenter with the view, so creating it is enough to connect the two.
 */
package com.fentanix.app.v1.personal.activity;

import android.content.Context;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseModel;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.rx.BaseRxPresenterImpl;
import com.fentanix.app.v1.common.rx.BaseSubscriber;
import com.fentanix.app.v1.common.rx.RxUtil;
import com.fentanix.app.v1.mall.model.BuyAgainModel;
import com.fentanix.app.v1.mall.model.MallEvaluateModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class EvalDetailPresenter extends BaseRxPresenterImpl<EvalDetailConstract.View> implements EvalDetailConstract.Presenter {
    private Context context;
    /**
     * The same object handed to super, kept typed as the contract's view so the callbacks can call
     * showEvaluate and showEmpty directly.
     */
    private EvalDetailConstract.View evalView;

    public EvalDetailPresenter(Context context, EvalDetailConstract.View view) {
        super(view);
        this.context = context;
        this.evalView = view;
        evalView.setPresenter(this);
    }

    public void loadEvaluate(long mallId) {
        Api.getRetrofitService()
                .getMallEvaluationDetail(TTApplication.getRequestHeaders(context), mallId)
                .compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<MallEvaluateModel>(evalView) {
                    @Override
                    protected void onSuccess(MallEvaluateModel t) {
                        // A successful response with no body shows the empty state instead of an
                        // evaluation.
                        if (t == null) {
                            evalView.showEmpty();
                        } else {
                            evalView.showEvaluate(t);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                        evalView.showLoading();
                    }
                });

    }

    public void addToCart(List<BuyAgainModel> models) {
        Api.getRetrofitService()
                .buyAgain(TTApplication.getRequestHeaders(context), models)
                .compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<TTBaseModel>(evalView, false) {
                    @Override
                    protected void onSuccess(TTBaseModel t) {
                        // Only a confirmation message is shown; the screen's content is left
                        // unchanged.
                        evalView.showMessage("加入购物车成功");
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                        evalView.showLoading();
                    }
                });
    }
}
