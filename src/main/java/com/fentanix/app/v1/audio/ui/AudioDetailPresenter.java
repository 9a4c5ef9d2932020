/*
 * Sends the audio detail screen's network calls and reports the results to the
 * AudioDetailContract.View it was built with. The constructor hands itself to that view through
 * setData. loadAudio fires a page-view POST and only logs the reply. loadComments sends a DELETE
 * for the given id. postComment publishes a comment and, on success, turns the returned comment
 * into a string map for view.showMediaInfo. Both write calls call view.hideLoading before sending
 * and view.showError inside each callback, and both show a non-200 status as a toast.
 */
package com.fentanix.app.v1.audio.ui;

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

public class AudioDetailPresenter implements AudioDetailContract.Presenter {
    private AudioDetailContract.View view;
    private Context context;

    public AudioDetailPresenter(AudioDetailContract.View view, Context context) {
        this.view = view;
        this.context = context;
        // Runs after both fields are set, so any call the view makes back into the presenter
        // already sees a view and a context.
        view.setData(this);
    }

    /**
     * 音频PV统计
     */
    @Override
    public void loadAudio(long articleId) {
        // The article id goes into the query string and the POST carries no body; neither callback
        // touches the view, since the reply is only logged and errors are only printed.
        String pvUrl = "https://api.example/sys/pv?aid=" + articleId;//PV统计
        new TTRequest(context, pvUrl, Request.Method.POST, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                LogUtil.logError("PV_COUNT--", result.toString());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }).send();
    }

    /**
     * 删除评论
     */
    @Override
    public void loadComments(long articleId) {
        view.hideLoading();
        // The id is passed to MessageFormat as a String so it is inserted as plain digits; a raw
        // long would be formatted with grouping separators, e.g. 1234567 as 1,234,567 in many
        // locales.
        String deleteComment = MessageFormat.format("https://api.example/article/comment/{0}/deleteComment", String.valueOf(articleId));
        new TTRequest(context, deleteComment, Request.Method.DELETE, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                // showError runs in both callbacks, so every hideLoading above is matched once,
                // whatever the outcome.
                view.showError();
                LogUtil.logError("DELETE_COMMENT", result.toString());
                TTBaseResponse response = new TTBaseResponse(result);
                // Only a status code of 200 in the parsed reply counts as success; any other code
                // shows the reply's status message instead.
                if (response.getStatusCode() == 200) {
                    ToastUtil.showToastOnUiThread(context, "删除成功");
                } else {
                    ToastUtil.showToastOnUiThread(context, response.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.showError();
                error.printStackTrace();
            }
        }).send();
    }

    /**
     * 发布评论
     */
    @Override
    public void postComment(CommentV1Model commentModel, boolean reply) {
        // As in loadComments, this hideLoading is paired with the showError call in each callback
        // of this request.
        this.view.hideLoading();
        PublishCommentRequest request = new PublishCommentRequest(context, commentModel, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.showError();
                LogUtil.logError("PublishCommentRequest", response.toString());
                TTBaseResponse tt = new TTBaseResponse(response);
                if (tt.getStatusCode() == 200) {
                    // The returned data becomes a fresh CommentV1Model; the map below takes ids,
                    // content and time from it, but the commenter's avatar, id and nickname from
                    // the locally stored user through TTApplication.
                    CommentV1Model model = JsonUtil.fromJson(tt.getData(), CommentV1Model.class);
                    // reply selects the map shape: a reply adds five fields about the comment and
                    // user being answered to the seven base fields, while a top-level comment
                    // sends only the seven base fields and also calls showPlaceholder.
                    if (reply) {
                        Map<String, String> map = new HashMap<>();
                        map.put("articleId", String.valueOf(model.articleId));
                        map.put("commentId", String.valueOf(model.commentId));
                        map.put("commentUserAvatar", TTApplication.getUserAvatar(context));
                        map.put("commentUserId", String.valueOf(TTApplication.getUserId(context)));
                        map.put("commentUserNickName", TTApplication.getUserInfo(context).nickName);
                        map.put("content", model.content);
                        map.put("createTime", String.valueOf(model.createTime));
                        map.put("replyNickName", model.replyNickName);
                        map.put("replyToCommentContent", model.replyToCommentContent);
                        map.put("replyToCommentId", String.valueOf(model.replyToCommentId));
                        map.put("replyUserAvatar", model.replyUserAvatar);
                        map.put("replyUserId", String.valueOf(model.replayToUserId));
                        view.showMediaInfo(map);
                        LogUtil.logError("回复别人的评论", JsonUtil.mapToJson(map));
                    } else {
                        Map<String, String> map = new HashMap<>();
                        map.put("articleId", String.valueOf(model.articleId));
                        map.put("commentId", String.valueOf(model.commentId));
                        map.put("commentUserAvatar", TTApplication.getUserAvatar(context));
                        map.put("commentUserId", String.valueOf(TTApplication.getUserId(context)));
                        map.put("commentUserNickName", TTApplication.getUserInfo(context).nickName);
                        map.put("content", model.content);
                        map.put("createTime", String.valueOf(model.createTime));
                        view.showMediaInfo(map);
                        view.showPlaceholder();
                        LogUtil.logError("评论", JsonUtil.mapToJson(map));
                    }
                } else {
                    // On a non-200 status nothing reaches showMediaInfo; the user only sees a
                    // toast with the status message.
                    ToastUtil.showToastOnUiThread(context, tt.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                view.showError();
            }
        });
        request.send();
    }
}
