/*
 * Presenter for one product's review list. It loads reviews page by page, either all reviews or
 * only those with pictures, and it can send a list of items back to the cart. The last review of
 * each non-empty page is kept as a cursor for the next appended page. In every request,
 * onSubscribe hands the Disposable to addDisposable and shows loading before the result arrives. A
 * page with fewer than 15 reviews tells the view there is nothing more to load.
 */
package com.fentanix.app.v1.mall.activity;

import android.content.Context;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseModel;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.rx.BaseRxPresenterImpl;
import com.fentanix.app.v1.common.rx.BaseSubscriber;
import com.fentanix.app.v1.common.rx.BaseRxResponse;
import com.fentanix.app.v1.common.rx.RxUtil;
import com.fentanix.app.v1.mall.model.BuyAgainModel;
import com.fentanix.app.v1.mall.model.MallEvaluatateResp;
import com.fentanix.app.v1.mall.model.MallEvaluateModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MallEvaluatePresenter extends BaseRxPresenterImpl<MallEvaluateContract.View> implements MallEvaluateContract.Presenter{
    private Context context;
    private MallEvaluateContract.View evaluateView;
    private String productId;
    /**
     * Last review of the most recent non-empty page; its evalId and createTime form the cursor for
     * the next appended request. An empty page leaves it unchanged, so the next append reuses the
     * same cursor.
     */
    private MallEvaluateModel lastEvaluation;

    /**
     * Registers itself with the view through setPresenter. productId is fixed for the life of the
     * presenter and is sent with every review request.
     */
    public MallEvaluatePresenter(Context context, MallEvaluateContract.View mView, String productId) {
        super(mView);
        this.evaluateView = mView;
        this.context = context;
        this.productId = productId;
        mView.setPresenter(this);
    }

    /**
     * Sends the given items to buyAgain with the request headers. The wrapped response is
     * unwrapped to a TTBaseModel, and success only shows a fixed message to the view.
     */
    public void addToCart(List<BuyAgainModel> list) {
        Api.getRetrofitService().buyAgain(TTApplication.getRequestHeaders(context),list)
                .compose(RxUtil.<BaseRxResponse<TTBaseModel>>ioToMainTransformer())
                .compose(RxUtil.<TTBaseModel>unwrapResponse())
                .subscribe(new BaseSubscriber<TTBaseModel>(evaluateView){
                    @Override
                    protected void onSuccess(TTBaseModel o) {
                        evaluateView.showMessage("加入购物车成功");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        evaluateView.showLoading();
                    }
                });
    }

    /**
     * isAppend chooses the cursor and hasPicture chooses the endpoint. Both branches handle the
     * result the same way, except that the all-reviews branch also decides whether the picture
     * checkbox is shown.
     */
    public void loadEvaluations(final boolean isAppend,boolean hasPicture) {
        if(hasPicture) {
            // A first page sends -1 for both cursor values. An append sends the values from
            // lastEvaluation, so if the previous page ended with evalId 42, this sends 42 and that
            // review's createTime.
            Api.getRetrofitService().getMallImageEvaluations(TTApplication.getRequestHeaders(context),
                    isAppend ? lastEvaluation.evalId:-1L, isAppend ? lastEvaluation.createTime:-1L,this.productId)
                    .compose(RxUtil.<BaseRxResponse<MallEvaluatateResp>>ioToMainTransformer())
                    .compose(RxUtil.<MallEvaluatateResp>unwrapResponse())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<MallEvaluatateResp>(evaluateView) {
                        @Override
                        protected void onSuccess(MallEvaluatateResp o) {
                            // An empty first page shows the empty state. An empty appended page
                            // adds nothing and ends loading more; the cursor stays as it was.
                            if (o == null || AppUtil.isEmpty(o.evaluations)) {
                                if (!isAppend) {
                                    evaluateView.showEmpty();
                                } else {
                                    evaluateView.appendEvaluates(new ArrayList<MallEvaluateModel>(), false);
                                }
                                return;
                            }

                            // The cursor is updated before the page is shown, so a load-more
                            // triggered from the view already sees the new values.
                            lastEvaluation = o.evaluations.get(o.evaluations.size() - 1);
                            if (isAppend) {
                                // The flag passed to the view means more pages may follow: 15
                                // reviews gives true, 9 gives false. When a full page of 15 is
                                // followed by an empty one, the empty-append path above ends
                                // loading more.
                                evaluateView.appendEvaluates(o.evaluations, o.evaluations.size() < 15 ? false : true);
                            } else {
                                evaluateView.showEvaluates(o.evaluations, o.evaluations.size() < 15 ? false : true);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            addDisposable(d);
                            evaluateView.showLoading();
                        }
                    });
        }else {
            Api.getRetrofitService().getMallEvaluations(TTApplication.getRequestHeaders(context),
                    isAppend ? lastEvaluation.evalId:-1L, isAppend ? lastEvaluation.createTime:-1L,this.productId)
                    .compose(RxUtil.<BaseRxResponse<MallEvaluatateResp>>ioToMainTransformer())
                    .compose(RxUtil.<MallEvaluatateResp>unwrapResponse())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<MallEvaluatateResp>(evaluateView) {
                        @Override
                        protected void onSuccess(MallEvaluatateResp o) {
                            //仅有带图评价才显示
                            evaluateView.setCbxVisible(o!=null && o.havePictureEvaluation==1);
                            // Visibility was already set above this check, so even an empty or
                            // null response updates the checkbox; a null response hides it.
                            if (o == null || AppUtil.isEmpty(o.evaluations)) {
                                if (!isAppend) {
                                    evaluateView.showEmpty();
                                } else {
                                    evaluateView.appendEvaluates(new ArrayList<MallEvaluateModel>(), false);
                                }
                                return;
                            }

                            // This matches the picture branch: only a non-empty page moves the
                            // cursor.
                            lastEvaluation = o.evaluations.get(o.evaluations.size() - 1);
                            if (isAppend) {
                                evaluateView.appendEvaluates(o.evaluations, o.evaluations.size() < 15 ? false : true);
                            } else {
                                evaluateView.showEvaluates(o.evaluations, o.evaluations.size() < 15 ? false : true);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Tracked like every other request here, so disposing the presenter's
                            // disposables also covers review loads.
                            addDisposable(d);
                            evaluateView.showLoading();
                        }
                    });
        }
    }
}
