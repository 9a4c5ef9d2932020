/*
 * Fetches saved exhibitions from the collection-exhibitions request one page at a time and hands
 * them to a FaveMuseExhiContract.View. A first load sends -1 as both cursors and replaces the
 * rows. A later load sends the lastId and lastTime of the previous page's final item and appends.
 * That item is held in lastItem, so a load-more depends on an earlier non-empty page.
 */
package com.fentanix.app.v1.personal.fragment;

import android.content.Context;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.rx.BaseRxPresenterImpl;
import com.fentanix.app.v1.common.rx.BaseSubscriber;
import com.fentanix.app.v1.common.rx.RxUtil;
import com.fentanix.app.v1.museum.model.MuseExhItemModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FaveMuseExhiPresenter extends BaseRxPresenterImpl<FaveMuseExhiContract.View> implements FaveMuseExhiContract.Presenter {

    private FaveMuseExhiContract.View view;
    /**
     * Final row of the latest non-empty page, used as the paging cursor; empty pages leave it
     * unchanged.
     */
    private MuseExhItemModel lastItem;

    public FaveMuseExhiPresenter(Context context, FaveMuseExhiContract.View view) {
        super(view);
        this.view = view;
        // Links the view to this presenter before the first request is made.
        view.setPresenter(this);
    }

    public void loadExhibitions(final boolean loadMore) {
        Api.getRetrofitService().getCollectionExhibitions(
                TTApplication.getRequestHeaders(TTApplication.getAppContext()),
                loadMore ? lastItem.lastId : -1L,
                loadMore ? lastItem.lastTime : -1L)
                .compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<List<MuseExhItemModel>>(view) {
                    @Override
                    protected void onSuccess(List<MuseExhItemModel> itemModels) {
                        // An empty first page clears the list and shows the blank view; an empty
                        // later page changes nothing, leaving hasMore as it was.
                        if(AppUtil.isListEmpty(itemModels)){
                            if (!loadMore) {
                                view.showItems(new ArrayList<MuseExhItemModel>(), false);
                                view.showEmpty();
                            }
                            return;
                        }
                        // Remember the last row so the next load-more continues after it.
                        lastItem = itemModels.get(itemModels.size() - 1);
                        if (loadMore) {
                            // Fewer than 15 rows marks the end: 12 rows give hasMore false, 15
                            // give true.
                            view.appendItems(itemModels, itemModels.size() >= 15);
                        } else {
                            view.showItems(itemModels, itemModels.size() >= 15);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The base presenter tracks the subscription for disposal, and loading is
                        // shown as soon as the request is subscribed.
                        addDisposable(d);
                        view.showLoading();
                    }
                });
    }
}
