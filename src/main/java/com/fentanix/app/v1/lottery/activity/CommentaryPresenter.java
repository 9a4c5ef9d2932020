/*
 * Loads pages of commentary for the view, choosing the endpoint by type and paging from the last
 * item received. Each loadCommentary call shows loading and sends a GET. On status 200 it either
 * appends to the view's list or replaces it.
 */
package com.fentanix.app.v1.lottery.activity;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.lottery.model.CommentaryModel;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

public class CommentaryPresenter implements CommentaryConstract.Presenter{

    /**
     * Paging cursor: the last item of the most recent non-empty page. Its id and torder fill the
     * ld and lt query parameters of the next appended request.
     */
    private CommentaryModel lastComment;
    private CommentaryConstract.View view;
    private String requestUrl;
    private Context context;

    public CommentaryPresenter(CommentaryConstract.View view, Context context){
        this.view = view;
        this.context = context;
        view.setData(this);
    }

    @Override
    public void loadCommentary(final boolean append, int type) {
        String baseUrl = null;
        // Only type 1 (evaluating) and type 2 (market) pick a URL; any other type leaves baseUrl
        // null.
        if(type == 1){
            baseUrl = "https://api.auction.example/shop/auction/evaluating?ld={0}&lt={1}";
        }else if(type == 2){
            baseUrl = "https://api.auction.example/shop/auction/market?ld={0}&lt={1}";
        }
        // Appending needs a page already loaded, since lastComment is read here. A fresh load
        // sends ld=-1&lt=-1. After a page ending with id 87 and torder 3, the next append sends
        // ld=87&lt=3.
        if(append){
            requestUrl = MessageFormat.format(baseUrl, String.valueOf(lastComment.id), String.valueOf(lastComment.torder));
        }else{
            requestUrl = MessageFormat.format(baseUrl, "-1", "-1");
        }
        view.showLoading();
        TTRequest request = new TTRequest(context, requestUrl, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                view.hideLoading();
                LogUtil.logError("COMMENTARY-HANG_QING", jsonObject.toString());
                TTBaseResponse response = new TTBaseResponse(jsonObject);
                if (response.getStatusCode() == 200) {
                    List<CommentaryModel> models = JsonUtil.fromJsonList(response.getData(), new TypeToken<List<CommentaryModel>>() {
                    }.getType());
                    // An empty or null page keeps the old cursor, so a further append asks for the
                    // same position again. The list still goes to the view even when it is null.
                    if(models != null && models.size() > 0){
                        lastComment = models.get(models.size() - 1);
                    }
                    if(append){
                        view.appendCommentaries(models);
                    }else{
                        view.showCommentaries(models);
                    }
                }else{
                    view.showToast(response.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                view.hideLoading();
                view.showErrorView();
                volleyError.printStackTrace();
            }
        });
        request.send();
    }
}
