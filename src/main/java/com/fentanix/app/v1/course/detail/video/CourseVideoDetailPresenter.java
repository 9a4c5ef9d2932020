/*
 * Sends the network calls behind the video detail screen's comments and page views, and reports
 * results back through the contract's View. Each comment request calls showLoading before sending
 * and hideLoading in both its success and error callbacks. A status code of 200 in the parsed
 * response counts as success; any other code shows the response's status message as a toast. A
 * published comment is turned into a map of string fields and handed to view.addComment. The
 * page-view request has no listener, so its outcome is ignored.
 */
package com.fentanix.app.v1.course.detail.video;

import android.content.Context;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.home.model.CommentV1Model;
import com.fentanix.app.v1.home.request.PublishCommentRequest;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CourseVideoDetailPresenter implements CourseVideoDetailContract.Presenter {

    /**
     * Used for every request, for toasts and for reading the logged-in user from TTApplication.
     */
    private Context context;
    private CourseVideoDetailContract.View view;

    public CourseVideoDetailPresenter(CourseVideoDetailContract.View view, Context context) {
        this.view = view;
        this.context = context;
        // Hands itself to the view, so the view holds its presenter as soon as the constructor
        // returns.
        view.setData(this);
    }

    @Override
    public void countPageView(long aid) {
        // The article id goes into the query string as a decimal. There is no listener and no
        // loading indicator, so nothing is reported back.
        TTRequest request = new TTRequest(context, "https://api.courseapp.example/sys/pv?aid=" + aid, Request.Method.POST, null, null);
        request.send();
    }

    @Override
    public void deleteComment(long commentId) {
        view.showLoading();
        // The id is passed as a String because MessageFormat would format a number with locale
        // grouping, for example 1234567 as "1,234,567", and break the path.
        String url = MessageFormat.format("https://api.courseapp.example/article/comment/{0}/deleteComment", String.valueOf(commentId));
        TTRequest request = new TTRequest(context,
                url,
                Request.Method.DELETE, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject data) {
                // The indicator is hidden before the body is checked, so it ends whatever the
                // status code is.
                view.hideLoading();
                LogUtil.logError("DELETE_COMMENT", data.toString());
                TTBaseResponse response = new TTBaseResponse(data);
                if (response.getStatusCode() == 200) {
                    ToastUtil.showToastOnUiThread(context, "删除成功");
                } else {
                    ToastUtil.showToastOnUiThread(context, response.getStatusMessage());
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

    @Override
    public void publishComment(CommentV1Model commentV1Model, final boolean isReply) {
        view.showLoading();
        PublishCommentRequest request = new PublishCommentRequest(context, commentV1Model, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject data) {
                view.hideLoading();
                LogUtil.logError("PublishCommentRequest", data.toString());
                TTBaseResponse response = new TTBaseResponse(data);
                if (response.getStatusCode() == 200) {
                    // The response body is parsed back into a CommentV1Model. Its ids, content and
                    // createTime fill the map, while the author fields come from the logged-in
                    // user.
                    CommentV1Model model = JsonUtil.fromJson(response.getData(), CommentV1Model.class);

                    // Replies add the replied-to nickname, content, comment id, avatar and user id
                    // to the common fields.
                    if (isReply) {
                        Map<String, String> data1 = new HashMap<>();
                        data1.put("articleId", String.valueOf(model.articleId));
                        data1.put("commentId", String.valueOf(model.commentId));
                        data1.put("commentUserAvatar", TTApplication.getUserAvatar(context));
                        data1.put("commentUserId", String.valueOf(TTApplication.getUserId(context)));
                        data1.put("commentUserNickName", TTApplication.getUserInfo(context).nickName);
                        data1.put("content", model.content);
                        data1.put("createTime", String.valueOf(model.createTime));
                        data1.put("replyNickName", model.replyNickName);
                        data1.put("replyToCommentContent", model.replyToCommentContent);
                        data1.put("replyToCommentId", String.valueOf(model.replyToCommentId));
                        data1.put("replyUserAvatar", model.replyUserAvatar);
                        // The key replyUserId is filled from model.replayToUserId.
                        data1.put("replyUserId", String.valueOf(model.replayToUserId));

                        view.addComment(data1);
                        LogUtil.logError("回复别人的评论", JsonUtil.mapToJson(data1));
                    } else {
                        Map<String, String> data2 = new HashMap<>();
                        data2.put("articleId", String.valueOf(model.articleId));
                        data2.put("commentId", String.valueOf(model.commentId));
                        data2.put("commentUserAvatar", TTApplication.getUserAvatar(context));
                        data2.put("commentUserId", String.valueOf(TTApplication.getUserId(context)));
                        data2.put("commentUserNickName", TTApplication.getUserInfo(context).nickName);
                        data2.put("content", model.content);
                        data2.put("createTime", String.valueOf(model.createTime));

                        view.addComment(data2);
                        // Only the top-level path clears the input; the reply branch leaves the
                        // text box unchanged.
                        view.clearCommentInput();
                        LogUtil.logError("评论", JsonUtil.mapToJson(data2));
                    }
                } else {
                    ToastUtil.showToastOnUiThread(context, response.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // A network error only hides the indicator, so the user sees no toast.
                view.hideLoading();
            }
        });
        request.send();
    }
}
