/*
 * Loads one category's products page by page for the list view. loadProducts stores category, sort
 * and price order and requests the first page; loadMoreProducts reuses those and sends fields of
 * the last product received as the point to continue from, so it relies on an earlier non-empty
 * result. Each result updates lastProduct and tells the view whether a further page is expected.
 */
package com.fentanix.app.v1.mall.fragment;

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

public class MallCategoryRightPresenter extends BaseRxPresenterImpl<MallCategoryRightContract.View> implements MallCategoryRightContract.Presenter {
    private MallCategoryRightContract.View view;
    private Context context;
    /**
     * Last item of the most recent non-empty page; null after an empty one.
     */
    private MallProductItemModel lastProduct;
    private String sortType;
    private String priceOrder;
    private long categoryId;

    public MallCategoryRightPresenter(MallCategoryRightContract.View view, Context context) {
        super(view);
        this.view = view;
        this.context = context;
        this.view.setPresenter(this);
    }

    public void loadProducts(long categoryId, String sortType, String priceOrder) {
        this.categoryId = categoryId;
        this.sortType = sortType;
        this.priceOrder = priceOrder;
        // The positions that loadMoreProducts fills from lastProduct are sent as -1 or "-1" for
        // the first page.
        Api.getRetrofitService().getMallProducts(TTApplication.getRequestHeaders(context), categoryId,
                sortType, -1L, -1L, priceOrder, -1, "-1", -1L)
                .compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<List<MallProductItemModel>>(view) {
                    @Override
                    protected void onSuccess(List<MallProductItemModel> mallProducts) {
                        if (AppUtil.isListEmpty(mallProducts)) {
                            lastProduct = null;
                            // An empty first page goes to showEmpty, not to replaceProducts.
                            view.showEmpty();
                        } else {
                            lastProduct = mallProducts.get(mallProducts.size() - 1);
                            // A page of 15 or more items counts as possibly followed by another;
                            // with 14 hasMore is false, and the fragment hands a further pull-up
                            // to its parent.
                            view.replaceProducts(mallProducts, mallProducts.size() >= 15);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // No loading state is shown here; the refresh layout's header and footer
                        // show progress instead.
                        addDisposable(d);
                    }
                });
    }

    public void loadMoreProducts() {
        // Sort settings come from the fields stored by the last loadProducts call, so the next
        // page continues the same query as the rows on screen.
        Api.getRetrofitService().getMallProducts(TTApplication.getRequestHeaders(context), categoryId,
                sortType, lastProduct.id, lastProduct.torder, priceOrder, lastProduct.saleCount, lastProduct.preferPrice, lastProduct.pTime)
                .compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<List<MallProductItemModel>>(view) {
                    @Override
                    protected void onSuccess(List<MallProductItemModel> mallProducts) {
                        if (AppUtil.isListEmpty(mallProducts)) {
                            lastProduct = null;
                            // Reported with hasMore false, so the fragment leaves its rows
                            // unchanged and turns auto load-more off.
                            view.appendProducts(mallProducts, false);
                        } else {
                            lastProduct = mallProducts.get(mallProducts.size() - 1);
                            view.appendProducts(mallProducts, mallProducts.size() >= 15);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }
                });
    }
}
