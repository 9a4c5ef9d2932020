/*
 * Fetches the user's already-submitted evaluations one page at a time through the Retrofit service
 * and pushes them into the view. loadEvaluations either starts over, sending -1 for both cursor
 * values, or continues from lastEvaluation, so a load-more call relies on an earlier non-empty
 * page. Results are delivered on the main thread, and the subscription is registered with the base
 * presenter's disposables.
 */
package com.fentanix.app.v1.personal.fragment;

import android.content.Context;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.rx.BaseRxPresenterImpl;
import com.fentanix.app.v1.common.rx.BaseSubscriber;
import com.fentanix.app.v1.common.rx.RxUtil;
import com.fentanix.app.v1.personal.model.HadEvalModel;
import com.fentanix.app.v1.personal.model.HadEvalResp;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class HadEvaluatePresenter extends BaseRxPresenterImpl<HadEvaluateContract.View> implements HadEvaluateContract.Presenter {
    private HadEvaluateContract.View view;
    /**
     * Paging cursor, set to the last item of each non-empty page; its evalId and createTime are
     * sent on the next load-more.
     */
    private HadEvalModel lastEvaluation;

    public HadEvaluatePresenter(Context context, HadEvaluateContract.View view) {
        super(view);
        this.view = view;
        // Hands this presenter back to the view straight away, so the view can call
        // loadEvaluations.
        this.view.setPresenter(this);
    }

    @Override
    public void loadEvaluations(final boolean loadMore) {
        Api.getRetrofitService().getHadEvaluations(TTApplication.getRequestHeaders(TTApplication.getAppContext()),
                loadMore ? lastEvaluation.evalId : -1,
                loadMore ? lastEvaluation.createTime : -1)
                .compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<HadEvalResp>(view) {
                    @Override
                    protected void onSuccess(HadEvalResp resp) {
                        if (resp == null || AppUtil.isListEmpty(resp.evaluations)) {
                            // An empty page during load-more is ignored, which leaves the shown
                            // items and lastEvaluation unchanged; only an empty first page shows
                            // the empty state.
                            if (!loadMore) {
                                view.showEmpty();
                            }
                            return;
                        }
                        lastEvaluation = resp.evaluations.get(resp.evaluations.size() - 1);
                        // a full page of 15 items means more may follow
                        if (loadMore) {
                            // Worked example: 15 items give hasMore true, 14 give false, and
                            // anything above 15 also gives true.
                            view.appendItems(resp.evaluations, resp.evaluations.size() < 15 ? false : true);
                        } else {
                            view.setItems(resp.evaluations, resp.evaluations.size() < 15 ? false : true);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable lets the base presenter cancel the request;
                        // showLoading is called once for each subscription, before any result
                        // arrives.
                        addDisposable(d);
                        view.showLoading();
                    }
                });
    }
}
