/*
 * Loads the second-level tab list for a first-level category id and hands it to the view. loadTabs
 * sends the request headers and the id, runs the call off the main thread, unwraps the response,
 * and then shows the tabs or the empty state. The constructor registers itself with the view
 * through setPresenter before any request is made.
 */
package com.fentanix.app.v1.mall.activity;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.rx.BaseRxPresenterImpl;
import com.fentanix.app.v1.common.rx.BaseSubscriber;
import com.fentanix.app.v1.common.rx.RxUtil;
import com.fentanix.app.v1.mall.model.MallSecondTabModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class PointMallSecondCategoryPresenter extends BaseRxPresenterImpl<PointMallSecondCategoryContract.View> implements PointMallSecondCategoryContract.Presenter {

    private PointMallSecondCategoryContract.View categoryView;

    public PointMallSecondCategoryPresenter(PointMallSecondCategoryContract.View view){
        super(view);
        this.categoryView = view;
        view.setPresenter(this);
    }

    public void loadTabs(long firstId) {
        Api.getRetrofitService()
                .getPointMallSecondTabs(
                        TTApplication.getRequestHeaders(TTApplication.getAppContext()),
                        firstId
                )
                .compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<List<MallSecondTabModel>>(categoryView) {
                    @Override
                    protected void onSuccess(List<MallSecondTabModel> result) {
                        // An empty list goes to showEmpty, so from here showTabs is only called
                        // with at least one tab.
                        if (AppUtil.isListEmpty(result)) {
                            categoryView.showEmpty();
                        } else {
                            categoryView.showTabs(result);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is added to the base presenter so it can be disposed with
                        // it. showLoading runs at subscription, before the result arrives.
                        addDisposable(d);
                        categoryView.showLoading();
                    }
                });
    }
}
