/*
 * Runs the museum detail network calls for a MuseumDetailContract.View. Each public method sends a
 * request through the shared Retrofit service with the app's request headers, moves it between the
 * IO and main threads, unwraps the response and reports through a BaseSubscriber bound to the
 * view. The three load methods differ only in their endpoint and share one outcome: a null model
 * shows the empty state, and any other model goes to showMuseum. Every subscription is passed to
 * addDisposable and shows loading when it starts.
 */
package com.fentanix.app.v1.museum.activity;

import com.fentanix.app.TTApplication;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.rx.BaseRxPresenterImpl;
import com.fentanix.app.v1.common.rx.BaseSubscriber;
import com.fentanix.app.v1.common.rx.RxUtil;
import com.fentanix.app.v1.museum.model.MuseumModel;

import io.reactivex.disposables.Disposable;

public class MuseumDetailPresenter extends BaseRxPresenterImpl<MuseumDetailContract.View>
        implements MuseumDetailContract.Presenter {

    private MuseumDetailContract.View detailView;

    /**
     * The presenter registers itself with the view through setPresenter here, so creating it is
     * enough to connect both sides.
     */
    public MuseumDetailPresenter(MuseumDetailContract.View view) {
        super(view);
        detailView = view;
        this.detailView.setPresenter(this);
    }

    /**
     * flag is "A" to add or "D" to remove. On success the same flag is passed to onFavoriteResult,
     * so the view shows the state it asked for rather than a value read from the response.
     */
    public void updateFavorite(int bizType, long bizId, final String flag) {
        Api.getRetrofitService().postCollectionOperation(
                TTApplication.getRequestHeaders(TTApplication.getAppContext()), bizType, bizId,flag)
                .compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<Object>(detailView) {
                    @Override
                    protected void onSuccess(Object o) {
                        detailView.onFavoriteResult(flag);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        detailView.showLoading();
                    }
                });
    }

    /**
     * Used for type 25 items, through the getMuseumDetail endpoint.
     */
    public void loadMuseum(long museumId) {
        Api.getRetrofitService().getMuseumDetail(
                TTApplication.getRequestHeaders(TTApplication.getAppContext()), museumId)
                .compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<MuseumModel>(detailView) {
                    @Override
                    protected void onSuccess(MuseumModel museumModel) {
                        // A successful response without a model leads to the empty view rather
                        // than the error view.
                        if(museumModel==null)
                            detailView.showEmpty();
                        else
                            detailView.showMuseum(museumModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading is shown at subscription time, before any response arrives.
                        addDisposable(d);
                        detailView.showLoading();
                    }
                });
    }

    /**
     * Same flow as loadMuseum, used for type 28 items (exhibitions).
     */
    public void loadMuseumPreview(long museumId) {
        Api.getRetrofitService().getMuseumExhibitionDetail(
                TTApplication.getRequestHeaders(TTApplication.getAppContext()), museumId)
                .compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<MuseumModel>(detailView) {
                    @Override
                    protected void onSuccess(MuseumModel museumModel) {
                        if(museumModel==null)
                            detailView.showEmpty();
                        else
                            detailView.showMuseum(museumModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        detailView.showLoading();
                    }
                });
    }

    /**
     * Same flow again, used for type 29 items (holdings).
     */
    public void loadMuseumDetail(long museumId) {
        Api.getRetrofitService().getMuseumHoldDetail(
                TTApplication.getRequestHeaders(TTApplication.getAppContext()), museumId)
                .compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<MuseumModel>(detailView) {
                    @Override
                    protected void onSuccess(MuseumModel museumModel) {
                        if(museumModel==null)
                            detailView.showEmpty();
                        else
                            detailView.showMuseum(museumModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        detailView.showLoading();
                    }
                });
    }
}
