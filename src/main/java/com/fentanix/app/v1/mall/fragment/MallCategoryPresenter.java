/*
 * Fetches the mall category list for a view and routes the result to one of its callbacks. The
 * constructor hands itself to the view through setPresenter, so the view holds it as soon as it is
 * built. loadCategories runs the request on an IO thread, delivers on the main thread, and unwraps
 * the response before the subscriber sees it.
 */
package com.fentanix.app.v1.mall.fragment;

import android.content.Context;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.rx.BaseRxPresenterImpl;
import com.fentanix.app.v1.common.rx.BaseSubscriber;
import com.fentanix.app.v1.common.rx.RxUtil;
import com.fentanix.app.v1.mall.model.MallModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class MallCategoryPresenter extends BaseRxPresenterImpl<MallCategoryContract.View> implements MallCategoryContract.Presenter {
    private MallCategoryContract.View view;
    private Context context;

    public MallCategoryPresenter(MallCategoryContract.View view, Context context) {
        super(view);
        this.view = view;
        this.context = context;
        this.view.setPresenter(this);
    }

    public void loadCategories() {
        Api.getRetrofitService().getMallClassify(TTApplication.getRequestHeaders(context))
                .compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<List<MallModel>>(view) {
                    @Override
                    protected void onSuccess(List<MallModel> mallModels) {
                        // A null or empty list counts as no categories, so the view gets showEmpty
                        // rather than a showCategories call with nothing to draw.
                        if (AppUtil.isListEmpty(mallModels)) {
                            view.showEmpty();
                        } else {
                            view.showCategories(mallModels);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe fires before any data arrives, so the disposable goes to the
                        // base presenter and the loading state shows while the request is in
                        // flight.
                        addDisposable(d);
                        view.showLoading();
                    }
                });
    }
}
