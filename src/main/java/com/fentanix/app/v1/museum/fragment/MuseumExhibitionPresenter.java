/*
 * Fetches the museum exhibition list for a view and pages through it by anchor. loadExhibitions
 * requests the first page and stores its last exhibition in lastExhibition. loadMoreExhibitions
 * sends that item's id and torder to get the following page, then moves the anchor forward after
 * each non-empty page. Both requests use the same thread-switching and response-unwrapping
 * transformers, and each subscription registers its Disposable with the base presenter and asks
 * the view to show loading. loadMoreExhibitions reads the anchor without a check, so a first page
 * with exhibitions must have loaded before it is called.
 */
package com.fentanix.app.v1.museum.fragment;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.rx.BaseRxPresenterImpl;
import com.fentanix.app.v1.common.rx.BaseSubscriber;
import com.fentanix.app.v1.common.rx.RxUtil;
import com.fentanix.app.v1.museum.model.MuseExhItemModel;
import com.fentanix.app.v1.museum.model.MuseumExihibitionModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class MuseumExhibitionPresenter extends BaseRxPresenterImpl<MuseumExhibitionContract.View> implements MuseumExhibitionContract.Presenter {
    private MuseumExhibitionContract.View contractView;

    public MuseumExhibitionPresenter(MuseumExhibitionContract.View contractView) {
        super(contractView);
        this.contractView = contractView;
        // Registers this presenter with the view as soon as it is built, so the view can call back
        // into it right after construction.
        contractView.setPresenter(this);
    }

    @Override
    public void loadExhibitions() {
        Api.getRetrofitService()
                .getMuseumExhibition(TTApplication.getRequestHeaders(TTApplication.getAppContext()))
                .compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<MuseumExihibitionModel>(contractView) {
                    @Override
                    protected void onSuccess(MuseumExihibitionModel model) {
                        // Empty means no model, or both banners and exhibitions empty; a model
                        // with banners only still goes to showExhibitions.
                        if (model == null || (AppUtil.isListEmpty(model.banners) && AppUtil.isListEmpty(model.exhibitions))) {
                            contractView.showEmptyView();
                            return;
                        }

                        // The anchor is set only when exhibitions exist, so a banner-only response
                        // leaves an earlier anchor unchanged.
                        if (!AppUtil.isListEmpty(model.exhibitions)) {
                            lastExhibition = model.exhibitions.get(model.exhibitions.size() - 1);
                        }

                        // hasMore is true only for a page of at least 15; for example, 15
                        // exhibitions enable load-more, while 14 end it.
                        contractView.showExhibitions(model, !AppUtil.isListEmpty(model.exhibitions) && model.exhibitions.size() >= 15);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the Disposable lets the base presenter cancel the request, and
                        // showLoading runs at subscribe time, before any response arrives.
                        addDisposable(d);
                        contractView.showLoading();
                    }
                });
    }

    // the last loaded exhibition is the anchor for the next page
    private MuseExhItemModel lastExhibition;

    @Override
    public void loadMoreExhibitions() {
        // The anchor's id and torder ask for the items after the last one shown.
        Api.getRetrofitService()
                .getMuseumExhibitionPage(TTApplication.getRequestHeaders(TTApplication.getAppContext()), lastExhibition.id, lastExhibition.torder)
                .compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<MuseumExihibitionModel>(contractView) {
                    @Override
                    protected void onSuccess(MuseumExihibitionModel model) {
                        // An empty page ends paging, and the anchor stays as it was.
                        if (model == null || AppUtil.isListEmpty(model.exhibitions)) {
                            // The view still gets a call with an empty list, so it can close its
                            // load-more state.
                            contractView.appendExhibitions(new ArrayList<>(), false);
                            return;
                        }

                        // Advances the anchor to this page's final item, so the next call
                        // continues after it.
                        lastExhibition = model.exhibitions.get(model.exhibitions.size() - 1);

                        // The same 15-item rule decides whether another page may follow.
                        contractView.appendExhibitions(model.exhibitions, model.exhibitions.size() >= 15);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        contractView.showLoading();
                    }
                });
    }
}
