/*
 * Implements the after-sale presenter over TTRequest. On a response, each request wraps the JSON
 * in TTBaseResponse. A status code of 200 parses the data into a model for the view, and any other
 * code shows the status message as a toast. Uploading takes two stages: first fetch an upload
 * token, then a PublishPostThread sends every file through the qiniu UploadManager. That thread
 * waits on a latch for all completions, then groups the resulting keys by media kind and reports
 * them.
 */
package com.fentanix.app.v1.personal.activity;

import android.content.Context;

import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.factory.UploadFactory;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.ImageFileNameGenerator;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.personal.model.ApplyAfterSaleResultModel;
import com.fentanix.app.v1.personal.model.ApplyInfoModel;
import com.fentanix.app.v1.personal.model.QiNiuModel;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * Every request calls showLoading before it is sent and hideLoading when a response or error
 * arrives.
 */
public class ApplySaleServicePresenter implements ApplySaleServiceContract.Presenter {

    private ApplySaleServiceContract.View view;
    private Context context;

    public ApplySaleServicePresenter(ApplySaleServiceContract.View view, Context context) {
        this.view = view;
        // The presenter hands itself to the view at construction, so creating it is enough to wire
        // the pair together.
        this.view.setData(this);
        this.context = context;
    }

    @Override
    public void requestApplyInfo(int type, long mosId, long ticketType) {
        view.showLoading();
        // Ids are formatted with %d. For example, type 1, mosId 42 and ticketType 3 produce the
        // query ?type=1&mosId=42&ticketType=3.
        String params = String.format("https://api.shop.example/workTicket/listApplyRefundInfo?type=%d&mosId=%d&ticketType=%d", type, mosId, ticketType);
        TTRequest request = new TTRequest(context, params, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoading();
                LogUtil.logError("LOAD_AFTER_SALE_INFO", response.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                // This is the status code carried in the response body, not the HTTP status; a
                // non-200 body still arrives through onSuccess.
                if (baseResponse.getStatusCode() == 200) {
                    ApplyInfoModel applyInfoModel = JsonUtil.fromJson(baseResponse.getData(), ApplyInfoModel.class);
                    view.showApplyInfo(applyInfoModel);
                } else {
                    view.showToast(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError e) {
                e.printStackTrace();
                view.hideLoading();
                view.showNetworkError();
            }
        });
        request.send();
    }

    @Override
    public void uploadImages(List<QiNiuModel> qiNiuModels) {
        view.showLoading();
        // Fetches the upload token. The actual uploads start only after it arrives.
        TTRequest request = new TTRequest(context, "https://api.shop.example/sys/qiniu/token?type=2", Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoading();
                // The response carries the upload token, so its body is not logged
                LogUtil.logError("QINIU_TOKEN_TYPE_2", "token response received");
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                if (baseResponse.getStatusCode() == 200) {
                    String uploadToken = JsonUtil.getString(baseResponse.getData(), "token");
                    // Uploads run on their own thread because run blocks on a latch until every
                    // file completes.
                    PublishPostThread thread = new PublishPostThread(uploadToken, qiNiuModels);
                    thread.start();
                } else {
                    view.showToast(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError e) {
                e.printStackTrace();
                // Unlike the other two requests, a failure here only hides the loading state and
                // reports no error.
                view.hideLoading();
            }
        });
        request.send();
    }

    @Override
    public void submitApply(String requestBody) {
        view.showLoading();
        TTRequest request = new TTRequest(context, "https://api.shop.example/workTicket/apply", Request.Method.POST, requestBody, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoading();
                LogUtil.logError("AFTER_SALE_APPLY", response.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                if (baseResponse.getStatusCode() == 200) {
                    ApplyAfterSaleResultModel applyResult = JsonUtil.fromJson(baseResponse.getData(), ApplyAfterSaleResultModel.class);
                    // The success toast is shown before showApplySuccess receives the parsed
                    // result.
                    view.showToast("售后服务单申请成功");
                    view.showApplySuccess(applyResult);
                } else {
                    view.showToast(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError e) {
                e.printStackTrace();
                view.hideLoading();
                view.showNetworkError();
            }
        });
        request.send();
    }

    private class PublishPostThread extends Thread {

        private String token;
        private List<QiNiuModel> qiNiuModels;
        /**
         * The latch is created per run and sized to the file count. Each completion counts it down
         * once.
         */
        private CountDownLatch uploadLatch;
        /**
         * Written by upload completion callbacks and read after the latch releases: 200 means
         * every upload succeeded, and any failure sets 500.
         */
        private int uploadStatus;

        public PublishPostThread(String token, List<QiNiuModel> qiNiuModels) {
            this.qiNiuModels = qiNiuModels;
            this.token = token;
        }

        /**
         * The remote name is built from the local path. On completion the returned key overwrites
         * absolutePath, so the caller's list is changed in place to hold keys instead of paths.
         */
        private void uploadFile(final QiNiuModel qiNiuModel) {
            UploadManager uploadManager = UploadFactory.getInstance().getUploadManager();
            String path = qiNiuModel.absolutePath;
            String fileName = ImageFileNameGenerator.buildTicketImageName(path);
            uploadManager.put(path, fileName, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (!info.isOK())
                        uploadStatus = 500;
                    qiNiuModel.absolutePath = key;
                    // The latch is counted down on failure too, so await returns once every
                    // callback has arrived, whatever its outcome.
                    uploadLatch.countDown();
                }
            }, null);
        }

        @Override
        public void run() {
            // View callbacks in this method run on this worker thread, not the thread that started
            // the upload.
            view.showLoading();
            // Reset before the uploads start, so a failure from an earlier run does not carry
            // over.
            uploadStatus = 200;
            if (qiNiuModels != null && qiNiuModels.size() > 0) {
                uploadLatch = new CountDownLatch(qiNiuModels.size());
                for (QiNiuModel qiNiuModel : qiNiuModels) {
                    LogUtil.logError("path", qiNiuModel.absolutePath);
                    uploadFile(qiNiuModel);
                }

                // If interrupted, the trace is printed and processing goes on to the status check.
                try {
                    if (uploadLatch != null)
                        uploadLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (uploadStatus == 200) {
                    view.hideLoading();
                    StringBuilder imageSb = new StringBuilder();
                    String imagesUrl = null;
                    String firstFrameUrl = null;
                    String videoUrl = null;
                    // Example: a list of image a, image b, video v and first frame f gives
                    // imagesUrl "a,b", videoUrl v and firstFrameUrl f. A later video or frame
                    // overwrites an earlier one, and isImage is checked first.
                    for (int i = 0; i < qiNiuModels.size(); i++) {
                        QiNiuModel qiNiuModel = qiNiuModels.get(i);
                        if (qiNiuModel.isImage) {   //图片类型
                            imageSb.append(qiNiuModel.absolutePath).append(",");
                        } else if (qiNiuModel.isVideo) {    //视频类型
                            videoUrl = qiNiuModel.absolutePath;
                        } else if (qiNiuModel.isFirstFrame) {   //视频首帧类型
                            firstFrameUrl = qiNiuModel.absolutePath;
                        }
                    }
                    if (imageSb.length() > 0) {
                        // Removes the trailing comma. With no images imagesUrl stays null.
                        imageSb.delete(imageSb.length() - 1, imageSb.length());
                        imagesUrl = imageSb.toString();
                    }
                    view.showUploadedMedia(imagesUrl, firstFrameUrl, videoUrl);
                    LogUtil.logError("upLoadQiNiuSuccess", imagesUrl + "---" + firstFrameUrl + "---" + videoUrl);
                } else {
                    view.hideLoading();
                    view.showToast("发布失败,请重试");
                }
            } else {
                // A null or empty list only clears the loading state; showUploadedMedia is not
                // called.
                view.hideLoading();
            }
        }
    }
}
