/*
 * Loads museum collection items one page at a time for a FaveMuseProContract.View from two
 * requests. loadFavePros uses the hold-collections request with lastId and lastTime cursors.
 * loadMuseumPros uses the museum-collections request for one museumId with id and torder cursors.
 * loadByType picks one of them by the type string. Both share lastItem, the final row of the
 * latest non-empty page, and both send -1 for the cursors on a first load; an empty first page
 * clears the view and shows the blank state, while an empty later page is ignored.
 */
package com.fentanix.app.v1.personal.fragment;

import android.content.Context;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.rx.BaseRxPresenterImpl;
import com.fentanix.app.v1.common.rx.BaseSubscriber;
import com.fentanix.app.v1.common.rx.RxUtil;
import com.fentanix.app.v1.museum.model.MuseumCollectProModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FaveMuseProPresenter extends BaseRxPresenterImpl<FaveMuseProContract.View> implements FaveMuseProContract.Presenter {

    private FaveMuseProContract.View view;
    /**
     * Cursor source for the next page: loadMuseumPros reads its id and torder, loadFavePros reads
     * its lastId and lastTime.
     */
    private MuseumCollectProModel lastItem;

    public FaveMuseProPresenter(Context context, FaveMuseProContract.View view) {
        super(view);
        this.view = view;
        // Registers with the view before any request is started.
        view.setPresenter(this);
    }

    public void loadMuseumPros(final long museumId, final boolean loadMore) {
        Api.getRetrofitService().getMuseumCollections(
                TTApplication.getRequestHeaders(TTApplication.getAppContext()),
                museumId,
                loadMore ? lastItem.id : -1L,
                loadMore ? lastItem.torder : -1L)
                .compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<List<MuseumCollectProModel>>(view) {
                    @Override
                    protected void onSuccess(List<MuseumCollectProModel> itemModels) {
                        // On a first load an empty result clears the grid and shows the blank
                        // view; on load-more it just returns.
                        if(AppUtil.isListEmpty(itemModels)){
                            if (!loadMore) {
                                view.showItems(new ArrayList<MuseumCollectProModel>(), false);
                                view.showEmpty();
                            }
                            return;
                        }
                        // The last row becomes the cursor for the next museum page.
                        lastItem = itemModels.get(itemModels.size() - 1);
                        if (loadMore) {
                            // 15 or more rows count as a full page: 15 give hasMore true, 7 give
                            // false.
                            view.appendItems(itemModels, itemModels.size() >= 15);
                        } else {
                            view.showItems(itemModels, itemModels.size() >= 15);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is kept for disposal and loading is shown once the
                        // request is subscribed.
                        addDisposable(d);
                        view.showLoading();
                    }
                });
    }

    /**
     * A type matching neither case starts no request, so the view gets no loading or result
     * callback.
     */
    public void loadByType(String type, long museumId, boolean loadMore) {
        switch (type) {
            case "fave_museum_pro":
                loadFavePros(loadMore);
                break;
            case "all_museum_pro":
                loadMuseumPros(museumId, loadMore);
                break;
        }
    }

    public void loadFavePros(final boolean loadMore) {
        // Favourites are paged by the previous final item's lastId and lastTime, or -1 for both on
        // a first load.
        Api.getRetrofitService().getHoldCollections(
                TTApplication.getRequestHeaders(TTApplication.getAppContext()),
                loadMore ? lastItem.lastId : -1L,
                loadMore ? lastItem.lastTime : -1L)
                .compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<List<MuseumCollectProModel>>(view) {
                    @Override
                    protected void onSuccess(List<MuseumCollectProModel> itemModels) {
                        // As with the museum request, only an empty first page changes the view.
                        if(AppUtil.isListEmpty(itemModels)){
                            if (!loadMore) {
                                view.showItems(new ArrayList<MuseumCollectProModel>(), false);
                                view.showEmpty();
                            }
                            return;
                        }
                        // The last row becomes the cursor for the next favourites page.
                        lastItem = itemModels.get(itemModels.size() - 1);
                        if (loadMore) {
                            view.appendItems(itemModels, itemModels.size() >= 15);
                        } else {
                            view.showItems(itemModels, itemModels.size() >= 15);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked for disposal; loading is shown as soon as the request is
                        // subscribed.
                        addDisposable(d);
                        view.showLoading();
                    }
                });
    }
}
