/*
 * Fetches a category's child tabs over Retrofit and passes them to the view. loadTabs sends the
 * app's request headers with the category id, runs the call through RxUtil's transformers for
 * threading and response unwrapping, and on success shows either the tabs or the empty state.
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

public class MallSecondCategoryPresenter extends BaseRxPresenterImpl<MallSecondCategoryContract.View> implements MallSecondCategoryContract.Presenter {
    /**
     * Kept as the contract's View type so showTabs and showEmpty can be called directly.
     */
    private MallSecondCategoryContract.View categoryView;

    public MallSecondCategoryPresenter(MallSecondCategoryContract.View view) {
        super(view);
        this.categoryView = view;
        view.setPresenter(this);
    }

    public void loadTabs(long categoryId) {
        Api.getRetrofitService().getMallSecondTabs(TTApplication.getRequestHeaders(TTApplication.getAppContext()), categoryId)
                .compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<List<MallSecondTabModel>>(categoryView) {
                    @Override
                    protected void onSuccess(List<MallSecondTabModel> mallSecondTabModels) {
                        // A list that AppUtil.isListEmpty rejects shows the empty state instead of
                        // building a pager with no pages.
                        if (AppUtil.isListEmpty(mallSecondTabModels)) {
                            categoryView.showEmpty();
                        } else {
                            categoryView.showTabs(mallSecondTabModels);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        MallSecondCategoryPresenter.this.addDisposable(d);
                        categoryView.showLoading();
                    }
                });
    }
}
