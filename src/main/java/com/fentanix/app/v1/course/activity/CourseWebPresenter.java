/*
 * Drives a course web screen: it loads a course's details, buys a course, and lets the user gift
 * several copies, reporting each outcome through the contract view. Each action shows the loading
 * state and sends a TTRequest. Each reply is wrapped in TTBaseResponse and handled by whether its
 * status code is 200. fetchCourseDetail stores the parsed detail in courseDetail, and
 * presentCourse reads the course name and id from that field, so a gift can only be confirmed
 * after the detail has loaded.
 */
package com.fentanix.app.v1.course.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.dialog.TTDialog;
import com.fentanix.app.homepage.model.PresentOrderModel;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.course.model.BuyCourseModel;
import com.fentanix.app.v1.course.model.CourseDetailModel;
import com.fentanix.app.v1.dialog.PresentCourseDialog;

import java.text.DecimalFormat;
import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseWebPresenter implements CourseWebContract.Presenter {

    /**
     * Receives every loading, toast, navigation and result callback; assigned once in the
     * constructor.
     */
    private CourseWebContract.View view;

    /**
     * Last detail parsed by fetchCourseDetail; null until a successful reply, and the null check
     * after parsing shows it can still be null then.
     */
    private CourseDetailModel courseDetail;

    public CourseWebPresenter(CourseWebContract.View courseView) {

        this.view = courseView;

        // Hands this presenter back to the view so the view can call buyCourse, presentCourse and
        // fetchCourseDetail.
        courseView.setData(this);
    }

    @Override
    public void buyCourse(long courseId) {

        view.showLoading();

        // MessageFormat would format a raw long with grouping, for example 12345 as "12,345", so
        // the id is turned into a String first to keep plain digits in the path.
        String url = MessageFormat.format("https://sapi.example/courseBuy/{0}", String.valueOf(courseId));

        TTRequest request = new TTRequest(TTApplication.appContext, url, Request.Method.POST, null,
                new TTResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {

                        view.hideLoading();

                        TTBaseResponse baseResponse = new TTBaseResponse(response);

                        LogUtil.logError("BUY_COURSE", response.toString());

                        if (200 == baseResponse.getStatusCode()) {

                            // The data part of the reply carries the purchase outcome: a success
                            // flag, a balance difference and a message.
                            BuyCourseModel buyCourseModel = JsonUtil.fromJson(baseResponse.getData(), BuyCourseModel.class);

                            // Only a flag of exactly 1 counts as a completed purchase.
                            if (buyCourseModel.buySuccess == 1) {

                                view.onBuySuccess();
                            }

                            // A negative diff sends the user to top up, passing that amount
                            // unchanged, for example -20.0.
                            if (buyCourseModel.diff < 0) {

                                view.gotoTopUp(buyCourseModel.diff);
                            }

                            // Shown on every 200 reply, so a toast can follow the success callback
                            // or the top-up jump in the same reply.
                            view.showToast(buyCourseModel.msg);

                        } else {
                            view.showToast(baseResponse.getStatusMessage());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // A network failure only clears the loading state and prints the error;
                        // the user sees no message.
                        view.hideLoading();

                        error.printStackTrace();
                    }
                });

        request.send();
    }

    @Override
    public void presentCourse(Context context, long courseId, float price) {

        // The first dialog asks how many copies to gift. Its result opens the confirmation dialog,
        // and only that dialog sends the request, so nothing is sent until both are answered.
        new PresentCourseDialog(context, price, new PresentCourseDialog.OnResultListener() {
            @Override
            public void onResult(int count) {

                // The total is price times count with two decimals: price 9.9 and count 3 gives
                // "29.70".
                String totalPrice = new DecimalFormat("0.00").format(price * count);

                // The confirmation text reads courseDetail.courseName, which exists only after
                // fetchCourseDetail has succeeded.
                new TTDialog(context, "提示", "是否确认以 " + totalPrice + "刀 的价格购买课程" + courseDetail.courseName,
                        new TTDialog.OnResultListener() {
                            @Override
                            public void onResult(boolean confirmed) {
                                if (confirmed) {

                                    view.showLoading();

                                    // The body sends the loaded detail's courseId and the chosen
                                    // count as num.
                                    JSONObject object = new JSONObject();
                                    try {
                                        object.put("courseId", courseDetail.courseId);
                                        object.put("num", count);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    TTRequest request = new TTRequest(context, "https://sapi.example/courseBuy/coupon", Request.Method.POST, object.toString(), new TTResponseListener() {
                                        @Override
                                        public void onSuccess(JSONObject response) {

                                            DialogUtils.dismissProgress();

                                            Log.e("TAG", response.toString());
                                            TTBaseResponse baseResponse = new TTBaseResponse(response);
                                            if (baseResponse.getStatusCode() == 200) {

                                                // The result view gets an order model that carries
                                                // only the course name.
                                                PresentOrderModel m = new PresentOrderModel();
                                                m.courseName = courseDetail.courseName;

                                                view.showPresentResult(m);
                                            } else if (baseResponse.getStatusCode() == 2020) {

                                                // For status 2020 the status message holds a number:
                                                // "-15.5" becomes -15.5 and leads to top-up, while a
                                                // zero or positive value does nothing.
                                                Double diff = Double.valueOf(baseResponse.getStatusMessage());
                                                if (diff < 0) {

                                                    view.gotoTopUp(Double.valueOf(diff));
                                                }
                                            } else {
                                                // Any other status code shows the server's message.
                                                view.showToast(baseResponse.getStatusMessage());
                                            }

                                        }

                                        @Override
                                        public void onErrorResponse(VolleyError error) {

                                            view.hideLoading();

                                            error.printStackTrace();
                                        }
                                    });

                                    request.send();
                                }
                            }
                        }).show();
            }
        }).show();
    }

    @Override
    public void fetchCourseDetail(long courseId) {

        view.showLoading();

        String url = MessageFormat.format("https://sapi.example/course/{0}/info", String.valueOf(courseId));

        TTRequest request = new TTRequest(TTApplication.appContext, url, Request.Method.GET, null,
                new TTResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {

                        view.hideLoading();

                        TTBaseResponse baseResponse = new TTBaseResponse(response);

                        LogUtil.logError("CourseWebPresenter", response.toString());

                        // On status 200 the data is parsed into courseDetail, replacing any
                        // earlier value.
                        if (200 == baseResponse.getStatusCode()) {

                            //1.parse json
                            courseDetail = JsonUtil.fromJson(baseResponse.getData(), CourseDetailModel.class);

                            //2.update
                            if (courseDetail != null && !TextUtils.isEmpty(courseDetail.link)) {

                                // The detail is shown only when it parsed and has a non-empty
                                // link; otherwise the blank state appears.
                                view.showCourseDetail(courseDetail);
                            } else {
                                view.showBlank();
                            }

                        } else {
                            view.showToast(baseResponse.getStatusMessage());
                            // A non-200 reply shows both the server message and the error state.
                            view.showError();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        error.printStackTrace();

                        view.hideLoading();
                        // A network failure also switches to the error state, so the page does not
                        // stay empty.
                        view.showError();
                    }
                });

        request.send();
    }
}
