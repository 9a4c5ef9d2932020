/*
 * Fetches a museum's exhibitions one page at a time and passes each result to the contract view.
 * Paging uses a cursor: the id and publish time of the last item received are kept in lastItem and
 * sent with the next request, while a first load sends -1 for both. Requests run on an IO thread
 * and their results arrive on the main thread. Each subscription is registered with the base
 * presenter's disposables.
 */
package com.fentanix.app.v1.museum.activity;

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

public class MuseumNewExhiPresenter extends BaseRxPresenterImpl<MuseumNewExhiContract.View> implements MuseumNewExhiContract.Presenter {
    private MuseumNewExhiContract.View exhiView;
    private long museumId;
    private MuseExhItemModel lastItem;

    public MuseumNewExhiPresenter(Context context, long museumId, MuseumNewExhiContract.View view) {
        super(view);
        this.exhiView = view;
        this.museumId = museumId;
        view.setPresenter(this);
    }

    public void loadExhibits(final boolean loadMore) {
        // loadMore true must only follow a successful non-empty load, because the cursor is read
        // from lastItem.
        Api.getRetrofitService().getNewMuseumExhibitions(TTApplication.getRequestHeaders(TTApplication.getAppContext()), museumId, loadMore ? lastItem.id : -1, loadMore ? lastItem.publishTime : -1)
                .compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<List<MuseExhItemModel>>(exhiView) {
                    @Override
                    protected void onSuccess(List<MuseExhItemModel> models) {
                        // An empty first page shows the empty state. An empty later page adds
                        // nothing and marks the end, so hasMore becomes false.
                        if (AppUtil.isListEmpty(models)) {
                            if (!loadMore) {
                                exhiView.showEmpty();
                            } else {
                                exhiView.appendItems(new ArrayList<MuseExhItemModel>(), false);
                            }
                            return;
                        }
                        // The cursor is replaced only when a page is non-empty, so an empty page
                        // keeps the previous one.
                        lastItem = models.get(models.size() - 1);
                        if (loadMore) {
                            // A full page of 15 means more may follow: 14 items gives hasMore
                            // false, while 15 gives true.
                            exhiView.appendItems(models, models.size() < 15 ? false : true);
                        } else {
                            exhiView.setItems(models, models.size() < 15 ? false : true);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable lets the base presenter cancel the request,
                        // and the loading indicator appears as the request starts.
                        addDisposable(d);
                        exhiView.showLoading();
                    }
                });
    }
}
