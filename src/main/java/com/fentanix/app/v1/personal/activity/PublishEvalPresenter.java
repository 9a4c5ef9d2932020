/*
 * Publishes a review in two stages. uploadMedia shows loading, fetches a Qiniu upload token and,
 * on success, starts a background thread running uploadAll. uploadAll uploads every file, waits
 * until each has reported and then hands the keys to the view. publishEval is the second stage: it
 * posts a PublishEvalModel through the Retrofit service and passes the result to onEvalSubmitted.
 * The QiNiuModel objects passed in are changed in place, because each absolutePath is overwritten
 * with its upload key.
 */
package com.fentanix.app.v1.personal.activity;

import android.content.Context;

import com.android.volley.VolleyError;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.factory.UploadFactory;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.ImageFileNameGenerator;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.personalpage.request.QiNiuTokenRequest;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.rx.BaseRxPresenterImpl;
import com.fentanix.app.v1.common.rx.BaseSubscriber;
import com.fentanix.app.v1.common.rx.RxUtil;
import com.fentanix.app.v1.personal.model.PublishEvalModel;
import com.fentanix.app.v1.personal.model.PublishEvalResultModel;
import com.fentanix.app.v1.personal.model.QiNiuModel;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

/**
 * Uploads the review's photos and video to Qiniu, then publishes the review.
 */
public class PublishEvalPresenter extends BaseRxPresenterImpl<PublishEvalContract.View> implements PublishEvalContract.Presenter {

    /**
     * Used only to build the request headers in publishEval.
     */
    private Context context;
    /**
     * The same view that is passed to the base class, kept for direct callbacks.
     */
    private PublishEvalContract.View evalView;

    public PublishEvalPresenter(Context context, PublishEvalContract.View view) {
        super(view);
        this.context = context;
        this.evalView = view;
    }

    /**
     * Gets an upload token, uploads every file (the keys replace the local paths), then hands the
     * image keys joined by commas, the video cover key and the video key to onMediaUploaded.
     */
    public void uploadMedia(final List<QiNiuModel> medias) {
        evalView.showLoading();
        new QiNiuTokenRequest(TTApplication.appContext, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                TTBaseResponse response = new TTBaseResponse(jsonObject);
                if (response.getStatusCode() == 200) {
                    final String token = JsonUtil.getString(response.getData(), "token");
                    // Uploading runs on its own thread because uploadAll blocks on the latch until
                    // every upload completes.
                    new Thread() {
                        @Override
                        public void run() {
                            uploadAll(token, medias);
                        }
                    }.start();
                } else {
                    // When the token response is not 200, nothing is uploaded; loading is hidden
                    // and the server message is shown.
                    evalView.hideLoading();
                    evalView.showMessage(response.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                evalView.hideLoading();
                evalView.showMessage("发布失败,请重试");
            }
        }).send();
    }

    private void uploadAll(String token, List<QiNiuModel> medias) {
        // The latch holds one count per file, and each completion handler counts down once,
        // whether its upload worked or not. With an empty list the count is 0, so await returns at
        // once and the view gets no keys.
        final CountDownLatch latch = new CountDownLatch(medias.size());
        // A single-element array lets the anonymous handlers set the flag; any failed file marks
        // the whole batch as failed.
        final boolean[] failed = {false};
        for (final QiNiuModel media : medias) {
            String key = ImageFileNameGenerator.buildEvalImageName(media.absolutePath);
            UploadFactory.getInstance().getUploadManager().put(media.absolutePath, key, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (!info.isOK()) {
                        failed[0] = true;
                    }
                    // The key replaces the local path even when that upload failed.
                    media.absolutePath = key;
                    latch.countDown();
                }
            }, null);
        }
        try {
            // An interrupt ends the wait early, and the code falls through to the result check.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // This runs on the upload thread, not on the thread that called uploadMedia.
        evalView.hideLoading();
        if (failed[0]) {
            evalView.showMessage("发布失败,请重试");
            return;
        }
        StringBuilder images = new StringBuilder();
        String videoCover = null;
        String video = null;
        for (QiNiuModel media : medias) {
            // Each file is sorted into one kind only, checked as image, then video, then first
            // frame. Image keys are joined with commas, so keys a and b give "a,b". If several
            // videos or covers are given, the last one wins.
            if (media.isImage) {
                images.append(images.length() > 0 ? "," : "").append(media.absolutePath);
            } else if (media.isVideo) {
                video = media.absolutePath;
            } else if (media.isFirstFrame) {
                videoCover = media.absolutePath;
            }
        }
        LogUtil.logError("EVAL_MEDIA", images + "---" + videoCover + "---" + video);
        evalView.onMediaUploaded(images.toString(), videoCover, video);
    }

    public void publishEval(PublishEvalModel body) {
        Api.getRetrofitService()
                .submitEvaluation(TTApplication.getRequestHeaders(context), body)
                .compose(RxUtil.ioToMainTransformer())
                .compose(RxUtil.unwrapResponse())
                .subscribe(new BaseSubscriber<PublishEvalResultModel>(evalView) {
                    @Override
                    protected void onSuccess(PublishEvalResultModel result) {
                        evalView.onEvalSubmitted(result);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The subscription is registered with the base presenter so it can be
                        // disposed later. Loading is shown here because subscribing is when the
                        // request starts.
                        addDisposable(disposable);
                        evalView.showLoading();
                    }
                });
    }
}
