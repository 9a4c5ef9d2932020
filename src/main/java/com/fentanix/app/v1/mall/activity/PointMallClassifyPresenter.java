/*
 * Fetches pages of point-mall products for one classify id and forwards them to the view. Each
 * loadProducts call sends the request headers, a paging cursor and the id. It runs the call off
 * the main thread, unwraps the response, and in onSuccess chooses between showProducts,
 * appendProducts and showEmpty. lastProduct, the last item of the most recent non-empty page, is
 * the state that the next load-more call builds its cursor from.
 */
package com.fentanix.app.v1.mall.activity;

import android.content.Context;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.rx.BaseRxPresenterImpl;
import com.fentanix.app.v1.common.rx.BaseSubscriber;
import com.fentanix.app.v1.common.rx.RxUtil;
import com.fentanix.app.v1.mall.model.PointClassifyModel;
import com.fentanix.app.v1.mall.model.PointProductModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PointMallClassifyPresenter extends BaseRxPresenterImpl<PointMallClassifyContract.View> implements PointMallClassifyContract.Presenter {

    private PointMallClassifyContract.View classifyView;
    private String classifyId;
    private PointProductModel lastProduct;

    public PointMallClassifyPresenter(Context context, String classifyId, PointMallClassifyContract.View view){
        super(view);
        this.classifyView = view;
        this.classifyId = classifyId;
        view.setPresenter(this);
    }

    public void loadProducts(final boolean loadMore) {
        // A first-page request sends -1 for both id and torder. A load-more request sends the id
        // and torder of lastProduct, so load-more must follow a non-empty page.
        Api.getRetrofitService()
                .getPointClassify(
                        TTApplication.getRequestHeaders(TTApplication.getAppContext()),
                        loadMore ? lastProduct.id : -1,
                        loadMore ? lastProduct.torder : -1,
                        classifyId
                )
                .compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<PointClassifyModel>(classifyView) {
                    @Override
                    protected void onSuccess(PointClassifyModel result) {
                        // An empty first page shows the empty state. An empty later page is
                        // reported as an empty append with hasMore false, which stops load-more
                        // without clearing the rows already shown.
                        if (result == null || AppUtil.isListEmpty(result.pointMallList)) {
                            if (!loadMore) {
                                classifyView.showEmpty();
                            } else {
                                classifyView.appendProducts(new ArrayList<PointProductModel>(), false);
                            }
                            return;
                        }

                        // This is only updated for non-empty pages, so an empty response keeps the
                        // previous cursor.
                        lastProduct = result.pointMallList.get(result.pointMallList.size()-1);

                        // a full page of 16 items means more may follow
                        if (loadMore) {
                            // Example: a page of 16 products gives hasMore true, and the next
                            // load-more sends the 16th product's id and torder. A page of 9
                            // products gives false.
                            classifyView.appendProducts(result.pointMallList,result.pointMallList.size() >= 16);
                        } else {
                            classifyView.showProducts(result.pointMallList,result.pointMallList.size() >= 16);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is registered with the base presenter so the request can
                        // be disposed with it. showLoading runs as soon as the request is
                        // subscribed, before any result arrives.
                        addDisposable(d);
                        classifyView.showLoading();
                    }
                });
    }
}
