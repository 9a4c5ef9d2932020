/*
 * Fetches pages of InformModel items over Retrofit and hands them to the contract view. The
 * request runs off the main thread and its response envelope is unwrapped. A BaseSubscriber bound
 * to the view then receives the list on the main thread. lastItem is the final item of the latest
 * non-empty page and is the only state kept between calls.
 */
package com.fentanix.app.personalpage.activity;

import android.content.Context;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.messagepage.model.InformModel;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.rx.BaseRxPresenterImpl;
import com.fentanix.app.v1.common.rx.BaseSubscriber;
import com.fentanix.app.v1.common.rx.RxUtil;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class MsgMallEvalPresenter extends BaseRxPresenterImpl<MsgMallEvalContract.View> implements MsgMallEvalContract.Presenter {

    private MsgMallEvalContract.View view;
    /**
     * Set only from a non-empty response; loadEvals(true) reads its id and createTime, so it must
     * be non-null before that call.
     */
    private InformModel lastItem;

    public MsgMallEvalPresenter(Context context, MsgMallEvalContract.View view){
        super(view);
        this.view = view;
        view.setPresenter(this);
    }

    public void loadEvals(final boolean refresh) {
        Api.getRetrofitService().getMessageEvaluations(TTApplication.getRequestHeaders(TTApplication.getAppContext()), refresh ? lastItem.id.longValue() : -1L, refresh ? lastItem.createTime.longValue() : -1L)
                .compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<List<InformModel>>(view) {
                    @Override
                    protected void onSuccess(List<InformModel> list) {
                        // An empty page triggers showEmpty only when refresh is false; with
                        // refresh true it is ignored, and lastItem keeps its old value.
                        if (AppUtil.isListEmpty(list)) {
                            if (!refresh) {
                                view.showEmpty();
                            }
                        } else {
                            lastItem = list.get(list.size() - 1);
                            if (refresh) {
                                // hasMore is true when the page holds at least 15 items: 15 items
                                // gives true, 14 gives false.
                                view.showRefreshedList(list, list.size() < 15 ? false : true);
                            } else {
                                view.showMoreList(list, list.size() < 15 ? false : true);
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is passed to the base class through addDisposable
                        // before the loading state is shown.
                        addDisposable(d);
                        view.showLoading();
                    }
                });
    }
}
