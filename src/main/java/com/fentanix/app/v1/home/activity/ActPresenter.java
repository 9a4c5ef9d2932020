/*
 * Loads the activity index and its later pages through the Retrofit service and feeds the results
 * to the view. Each request passes through RxUtil's ioToMainTransformer and unwrapResponse. On
 * subscription it hands its Disposable to addDisposable and shows the loading state. The next page
 * is requested from lastAct's torder, so loadMoreActs relies on an earlier page with rows. A page
 * of 15 or more rows tells the view that more may follow.
 */
package com.fentanix.app.v1.home.activity;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.rx.BaseRxPresenterImpl;
import com.fentanix.app.v1.common.rx.BaseSubscriber;
import com.fentanix.app.v1.common.rx.RxUtil;
import com.fentanix.app.v1.discover.model.DiscoverListModel;
import com.fentanix.app.v1.discover.model.DiscoverModel;

import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;

public class ActPresenter extends BaseRxPresenterImpl<ActContract.View> implements ActContract.Presenter {

    private ActContract.View view;
    /**
     * Last row of the most recently loaded page, and its torder is the argument to the next-page
     * request. It stays null until a page with rows arrives.
     */
    private DiscoverListModel lastAct;

    public ActPresenter(ActContract.View view) {
        super(view);
        this.view = view;
        this.view.setPresenter(this);
    }

    public void loadActs() {
        Api.getRetrofitService().getActIndex(TTApplication.getRequestHeaders(TTApplication.getAppContext()))
                .compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<DiscoverModel>(view) {
                    @Override
                    protected void onSuccess(DiscoverModel discoverModel) {
                        // The screen is shown as empty only when both lists are null or empty; a
                        // response with just banners still goes to showActs.
                        if (discoverModel == null
                                || (AppUtil.isListEmpty(discoverModel.banners) && AppUtil.isListEmpty(discoverModel.acts))) {
                            view.showEmpty();
                            return;
                        }

                        // With only banners, lastAct keeps its earlier value. hasMore is then
                        // false, so load-more does not use it.
                        boolean hasActs = !AppUtil.isListEmpty(discoverModel.acts);
                        if (hasActs) {
                            lastAct = discoverModel.acts.get(discoverModel.acts.size() - 1);
                        }

                        // hasMore is true only for a page of at least 15 rows. For example, 15
                        // rows allows another request, and 14 rows ends paging.
                        view.showActs(discoverModel,hasActs && discoverModel.acts.size()>=15);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        view.showLoading();
                    }
                });
    }

    public void loadMoreActs() {
        // Needs lastAct to be set. ActActivity only calls this while hasMore is true, which
        // requires a loaded page of 15 or more rows, and that page has already set lastAct.
        Api.getRetrofitService().getActIndexPage(TTApplication.getRequestHeaders(TTApplication.getAppContext()),lastAct.torder)
                .compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<DiscoverModel>(view) {
                    @Override
                    protected void onSuccess(DiscoverModel discoverModel) {
                        if (discoverModel == null
                                || AppUtil.isListEmpty(discoverModel.acts)) {
                            // A null or empty page appends nothing and tells the view there are
                            // no more pages.
                            view.appendActs(Collections.<DiscoverListModel>emptyList(), false);
                            return;
                        }

                        // Moves the next-page argument to the last row of this page before the
                        // view appends it.
                        lastAct = discoverModel.acts.get(discoverModel.acts.size() - 1);
                        // The same 15-row threshold as loadActs decides whether paging continues.
                        view.appendActs(discoverModel.acts,discoverModel.acts.size()>=15);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        view.showLoading();
                    }
                });
    }
}
