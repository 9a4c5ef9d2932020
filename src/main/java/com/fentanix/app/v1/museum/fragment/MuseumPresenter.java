/*
 * Loads the museum index of banners and museums through Retrofit and RxJava, and pages further
 * museums using the last museum seen as a cursor. loadMuseums sets lastMuseum from the first page.
 * loadMoreMuseums sends that museum's id and torder, and moves the cursor forward on each
 * non-empty page. Each subscription is passed to addDisposable and shows the loading state when it
 * starts.
 */
package com.fentanix.app.v1.museum.fragment;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.rx.BaseRxPresenterImpl;
import com.fentanix.app.v1.common.rx.BaseSubscriber;
import com.fentanix.app.v1.common.rx.RxUtil;
import com.fentanix.app.v1.museum.model.MuseumIndexModel;
import com.fentanix.app.v1.museum.model.MuseumModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class MuseumPresenter extends BaseRxPresenterImpl<MuseumContract.View> implements MuseumContract.Presenter {

    private MuseumModel lastMuseum;
    private MuseumContract.View view;

    public MuseumPresenter(MuseumContract.View view) {
        super(view);
        this.view = view;
        view.setPresenter(this);
    }

    public void loadMuseums() {
        Api.getRetrofitService().getMuseumIndex(TTApplication.getRequestHeaders(TTApplication.getAppContext()))
                .compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<MuseumIndexModel>(view) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        view.showLoading();
                    }

                    @Override
                    protected void onSuccess(MuseumIndexModel model) {
                        // Only a model with neither banners nor museums counts as empty; banners
                        // alone still show the index.
                        if (model == null
                                || (AppUtil.isListEmpty(model.banners) && AppUtil.isListEmpty(model.museums))) {
                            view.showEmptyView();
                            return;
                        }

                        // banners may be present while the museum list is empty
                        boolean hasMuseums = !AppUtil.isListEmpty(model.museums);
                        if (hasMuseums) {
                            lastMuseum = model.museums.get(model.museums.size() - 1);
                        }
                        // hasMore needs both a museum list and at least 15 entries, so a
                        // banners-only page or a 14-museum page reports nothing more to load.
                        view.showIndex(model, hasMuseums && model.museums.size() >= 15);
                    }
                });
    }

    public void loadMoreMuseums() {
        // Relies on lastMuseum from a prior load; its id and torder form the page cursor.
        Api.getRetrofitService().getMuseumIndexPage(TTApplication.getRequestHeaders(TTApplication.getAppContext()),
                lastMuseum.id, lastMuseum.torder)
                .compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<MuseumIndexModel>(view) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        view.showLoading();
                    }

                    @Override
                    protected void onSuccess(MuseumIndexModel model) {
                        // An empty page ends paging, and the cursor stays as it was.
                        if (model == null || AppUtil.isListEmpty(model.museums)) {
                            view.appendMuseums(new ArrayList<>(), false);
                            return;
                        }
                        // The cursor moves to the new last museum, and a page of 15 or more keeps
                        // paging open: 15 items give true, 7 give false.
                        lastMuseum = model.museums.get(model.museums.size() - 1);
                        view.appendMuseums(model.museums, model.museums.size() >= 15);
                    }
                });

    }
}
