/*
 * Fetches pages of items waiting for evaluation through the Retrofit service on an IO thread,
 * delivers the results on the main thread, and passes them to the view. reload false asks for the
 * first page and replaces the view's content; reload true asks for the page after lastEvaluation
 * and appends it. Results also go out on EventBus: the rule link whenever one is present, and the
 * pending count on first-page loads.
 */
package com.fentanix.app.v1.personal.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.rx.BaseRxPresenterImpl;
import com.fentanix.app.v1.common.rx.BaseSubscriber;
import com.fentanix.app.v1.common.rx.RxUtil;
import com.fentanix.app.v1.personal.model.WaitEvalItemModel;
import com.fentanix.app.v1.personal.model.WaitEvalModel;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class WaitEvaluatePresenter extends BaseRxPresenterImpl<WaitEvaluateContract.View> implements WaitEvaluateContract
        .Presenter {
    private WaitEvaluateContract.View waitEvalView;
    private WaitEvalItemModel lastEvaluation;

    public WaitEvaluatePresenter(Context context, WaitEvaluateContract.View waitEvalView) {
        super(waitEvalView);
        this.waitEvalView = waitEvalView;
        waitEvalView.setPresenter(this);
    }

    public void loadEvaluations(final boolean reload) {
        // With reload true the cursor is the last item's childOrderId and createTime, so an
        // earlier non-empty page must have set lastEvaluation. First pages send -1 for both
        // values.
        Api.getRetrofitService().getWaitEvaluations(TTApplication.getRequestHeaders(TTApplication.getAppContext()), reload ? lastEvaluation.childOrderId : -1L, reload ?
                lastEvaluation.createTime : -1L)
                .compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<WaitEvalModel>(waitEvalView) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable lets the base presenter cancel the request.
                        // Loading is shown as soon as the subscription starts.
                        WaitEvaluatePresenter.this.addDisposable(d);
                        waitEvalView.showLoading();
                    }

                    @Override
                    protected void onSuccess(WaitEvalModel model) {
                        if (model != null && !TextUtils.isEmpty(model.evaluationRuleLink)) {
                            EventBus.getDefault().post(new Event(Event.EventType.EVAL_RULE, model.evaluationRuleLink));
                        }
                        if (null == model) {
                            // A null model blanks only a first-page load. A null later page
                            // changes nothing, and hasMore keeps its old value.
                            if (!reload) {
                                waitEvalView.showBlankView();
                                EventBus.getDefault().post(new Event(Event.EventType.WAIT_EVAL_NUM, 0));
                            }
                            return;
                        }

                        // An empty page leaves the cursor where it was.
                        if (!AppUtil.isEmptyList(model.evaluations)) {
                            lastEvaluation = model.evaluations.get(model.evaluations.size() - 1);
                        }

                        if (reload) {
                            // A page of 15 or more marks more pages as available; 14 or fewer, or
                            // none, ends load-more.
                            waitEvalView.appendEvaluations(model.evaluations, !AppUtil.isEmptyList(model.evaluations) && model.evaluations.size() >= 15);
                        } else {
                            waitEvalView.showEvaluations(model, !AppUtil.isEmptyList(model.evaluations) && model.evaluations.size() >= 15);
                            EventBus.getDefault().post(new Event(Event.EventType.WAIT_EVAL_NUM, model.evaluationNumber));
                        }
                    }
                });
    }
}
