/*
 * Fetches the user's favourited videos one page at a time and passes them to the fragment's view.
 * The first page is requested with -1 for both cursor values. Later pages send the lastId and
 * lastTime of the final column of the previous page, which is kept in lastItem. Each subscription
 * is handed to the base presenter and shows the loading state when it starts.
 */
package com.fentanix.app.v1.personal.fragment;

import android.content.Context;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.rx.BaseRxPresenterImpl;
import com.fentanix.app.v1.common.rx.BaseSubscriber;
import com.fentanix.app.v1.common.rx.RxUtil;
import com.fentanix.app.v1.home.model.HomeColumnModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FaveVideoPresenter extends BaseRxPresenterImpl<FaveVideoContract.View> implements FaveVideoContract.Presenter {

    private FaveVideoContract.View videoView;
    /**
     * Holds the final column of the latest non-empty page. It is read only for load-more, which
     * the fragment allows only after a full page has set it.
     */
    private HomeColumnModel lastItem;

    public FaveVideoPresenter(Context context, FaveVideoContract.View view) {
        super(view);
        this.videoView = view;
        videoView.setPresenter(this);
    }

    public void loadData(boolean loadMore) {
        Api.getRetrofitService().getCollectionVideos(
                TTApplication.getRequestHeaders(TTApplication.getAppContext()),
                loadMore ? lastItem.lastId : -1L,
                loadMore ? lastItem.lastTime : -1L
        ).compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<List<HomeColumnModel>>(videoView) {
                    @Override
                    protected void onSuccess(List<HomeColumnModel> items) {
                        if (AppUtil.isListEmpty(items)) {
                            if (!loadMore) {
                                // The empty setItems has to come first because showEmpty returns
                                // early while the adapter still has items, as it does after a
                                // refresh that comes back empty.
                                videoView.setItems(new ArrayList<HomeColumnModel>(), false);
                                videoView.showEmpty();
                            }
                            // An empty later page makes no view call, so the listed items and the
                            // fragment's hasMore stay unchanged.
                            return;
                        } else {
                            // Example: a first page of 15 goes to setItems with hasMore true and
                            // its 15th column becomes the cursor. A later page of 4 is appended
                            // with hasMore false, which ends paging.
                            lastItem = items.get(items.size() - 1);
                            // a full page of 15 items means more may follow
                            if (loadMore)
                                videoView.appendItems(items, items.size() >= 15);
                            else
                                videoView.setItems(items, items.size() >= 15);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        FaveVideoPresenter.this.addDisposable(d);
                        videoView.showLoading();
                    }
                });
    }
}
