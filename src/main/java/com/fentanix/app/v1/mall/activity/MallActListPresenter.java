/*
 * Loads a sale's products page by page from the retrofit service and pushes them to the view.
 * Paging uses a cursor: the last product of each page is kept, and its id and torder are sent for
 * the next page. A first load or refresh sends -1 for both. Each response is moved to the main
 * thread and unwrapped, then routed to showProducts, appendProducts or showEmpty. Each
 * subscription's disposable is handed to the base class.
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

import io.reactivex.disposables.Disposable;

import java.util.List;

public class MallActListPresenter extends BaseRxPresenterImpl<MallActListContract.View> implements MallActListContract.Presenter {

    private MallActListContract.View view;

    private long saleId;

    /**
     * Cursor for the next page, set only after a non-empty page arrives; loadProducts(true) reads
     * its fields, so it must follow such a page.
     */
    private MallProductItemModel lastProduct;

    public MallActListPresenter(Context context, long saleId, MallActListContract.View view) {
        super(view);

        this.view = view;
        this.saleId = saleId;

        // Registers this presenter with the view before any request is made.
        view.setPresenter(this);
    }

    public void loadProducts(final boolean loadMore) {
        Api.getRetrofitService().getSaleActProducts(TTApplication.getRequestHeaders(TTApplication.getAppContext()),
                saleId, loadMore ? lastProduct.id : -1L,
                loadMore ? lastProduct.torder : -1L)
                .compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<List<MallProductItemModel>>(view) {
                    @Override
                    protected void onSuccess(List<MallProductItemModel> products) {
                        // An empty page during load-more appends nothing and passes false, so the
                        // activity stops asking for more; an empty first load shows the blank
                        // state instead.
                        if (AppUtil.isListEmpty(products)) {
                            if (loadMore) {
                                view.appendProducts(products, false);
                            } else {
                                view.showEmpty();
                            }
                            return;
                        }

                        // The last item becomes the cursor for the next request.
                        lastProduct = products.get(products.size() - 1);

                        // a full page of 16 items means more may follow
                        if (loadMore) {
                            // For example, a page of 9 items gives hasMore false, while a page of
                            // 16 gives true.
                            view.appendProducts(products, products.size() >= 16);
                        } else {
                            view.showProducts(products, products.size() >= 16);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);

                        view.showLoading();
                    }
                });
    }
}
