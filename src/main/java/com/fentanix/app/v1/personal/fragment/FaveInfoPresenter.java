/*
 * Fetches FaveInfoModel items from the collection-information request one page at a time and
 * passes them to a FaveInfoContract.View. A first load sends -1 for both cursor values and
 * replaces the view's rows. A load-more call sends the lastId and lastTime of the final item of
 * the previous page and appends the new rows. That final item is kept in lastModel, so load-more
 * relies on an earlier non-empty page having arrived.
 */
package com.fentanix.app.v1.personal.fragment;

import android.content.Context;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.rx.BaseRxPresenterImpl;
import com.fentanix.app.v1.common.rx.BaseSubscriber;
import com.fentanix.app.v1.common.rx.RxUtil;
import com.fentanix.app.v1.personal.adapter.FaveInfoModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FaveInfoPresenter extends BaseRxPresenterImpl<FaveInfoContract.View> implements FaveInfoContract.Presenter {

    private FaveInfoContract.View view;
    /**
     * Last row of the most recent non-empty page, whose lastId and lastTime form the cursor for
     * the next request; an empty page leaves it as it was.
     */
    private FaveInfoModel lastModel;

    public FaveInfoPresenter(Context context, FaveInfoContract.View view) {
        super(view);
        this.view = view;
        // The presenter registers itself with the view before any request can start.
        view.setPresenter(this);
    }

    public void loadFaves(final boolean loadMore) {
        Api.getRetrofitService().getCollectionInformation(
                TTApplication.getRequestHeaders(TTApplication.getAppContext()),
                loadMore ? lastModel.lastId : -1L,
                loadMore ? lastModel.lastTime : -1L)
                .compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<List<FaveInfoModel>>(view) {
                    @Override
                    protected void onSuccess(List<FaveInfoModel> itemModels) {
                        // On a first load an empty result clears the list and then shows the blank
                        // state; on load-more it returns quietly, so the rows and the earlier
                        // hasMore flag stay.
                        if (AppUtil.isListEmpty(itemModels)) {
                            if (!loadMore) {
                                view.showItems(new ArrayList<FaveInfoModel>(), false);
                                view.showEmpty();
                            }
                            return;
                        }
                        lastModel = itemModels.get(itemModels.size() - 1);
                        if (loadMore) {
                            // A page of 15 or more items is read as "more may follow": 15 rows
                            // give hasMore true, 9 rows give false.
                            view.appendItems(itemModels, itemModels.size() >= 15);
                        } else {
                            view.showItems(itemModels, itemModels.size() >= 15);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The base presenter keeps the subscription so it can be disposed later,
                        // and the loading indicator starts once the request is subscribed.
                        addDisposable(d);
                        view.showLoading();
                    }
                });
    }
}
