/*
 * Loads the news related to one museum in pages and hands each page to the contract view. The last
 * item received is kept in lastItem, and its id and publish time are sent as the cursor for the
 * next page. A first load sends -1 for both. Network work runs on an IO thread, results are
 * delivered on the main thread, and every subscription is added to the base presenter's
 * disposables.
 */
package com.fentanix.app.v1.museum.activity;

import android.content.Context;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.rx.BaseRxPresenterImpl;
import com.fentanix.app.v1.common.rx.BaseSubscriber;
import com.fentanix.app.v1.common.rx.RxUtil;
import com.fentanix.app.v1.museum.model.MuseumRelateNewsModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MuseumRelateNewsPresenter extends BaseRxPresenterImpl<MuseumRelateNewsContract.View> implements MuseumRelateNewsContract.Presenter {
    private MuseumRelateNewsContract.View newsView;
    private long museumId;
    private MuseumRelateNewsModel lastItem;

    public MuseumRelateNewsPresenter(Context context, long museumId, MuseumRelateNewsContract.View view) {
        super(view);
        this.newsView = view;
        this.museumId = museumId;
        view.setPresenter(this);
    }

    public void loadNews(final boolean loadMore) {
        // Calling with loadMore true requires an earlier successful non-empty page, since the
        // cursor fields come from lastItem.
        Api.getRetrofitService().getMuseumRelatedNews(TTApplication.getRequestHeaders(TTApplication.getAppContext()), museumId, loadMore ? lastItem.id : -1, loadMore ? lastItem.publishTime : -1)
                .compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<List<MuseumRelateNewsModel>>(newsView) {
                    @Override
                    protected void onSuccess(List<MuseumRelateNewsModel> models) {
                        // An empty first page shows the empty state. An empty later page adds
                        // nothing and marks the end, so hasMore becomes false.
                        if (AppUtil.isListEmpty(models)) {
                            if (!loadMore) {
                                newsView.showEmpty();
                            } else {
                                newsView.appendItems(new ArrayList<MuseumRelateNewsModel>(), false);
                            }
                            return;
                        }
                        // The cursor advances only on non-empty pages, so a later empty page
                        // leaves it where it was.
                        lastItem = models.get(models.size() - 1);
                        if (loadMore) {
                            // The page size of 15 decides hasMore: a page of 15 keeps paging open,
                            // while a page of 3 closes it.
                            newsView.appendItems(models, models.size() < 15 ? false : true);
                        } else {
                            newsView.setItems(models, models.size() < 15 ? false : true);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is handed to the base presenter so the request can be
                        // cancelled, and the loading indicator is shown as the request begins.
                        addDisposable(d);
                        newsView.showLoading();
                    }
                });
    }
}
