/*
 * Fetches the hot search words for articles with a GET request and hands them to the view. The
 * constructor registers itself on the view through setPresenter, so creating the presenter is
 * enough to link the two. loadHotWords shows a loading indicator, and every response path hides it
 * before reporting. A body status of 200 gives the list parsed from the data's hotWords field; any
 * other status shows the server's status message, and a transport error calls onLoadFailed.
 */
package com.fentanix.app.v1.home.activity;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.auction.model.KeyWordModel;

import java.util.List;

import org.json.JSONObject;

public class ArticleSearchPresenter implements ArticleSearchContract.Presenter {
    private ArticleSearchContract.View view;
    private Context context;

    public ArticleSearchPresenter(ArticleSearchContract.View view, Context context) {
        this.view = view;
        this.context = context;
        view.setPresenter(this);
    }

    @Override
    public void loadHotWords() {
        view.showLoading();
        TTRequest request = new TTRequest(context, "https://api.example/search/article/hot/words", Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoading();
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                LogUtil.logError("ARTICLE_SEARCH_HOT_WORDS", response.toString());
                // The status checked here is the one inside the response body as read by
                // TTBaseResponse, not the HTTP status.
                if (200 == baseResponse.getStatusCode()) {
                    String data = baseResponse.getData();
                    KeyWordModel headModel = JsonUtil.fromJson(data, KeyWordModel.class);
                    // hotWords is taken out of the data object as a JSON string and then parsed
                    // into a list of KeyWordModel.
                    String json = JsonUtil.getString(data, "hotWords");
                    List<KeyWordModel> models = JsonUtil.fromJsonList(json, new TypeToken<List<KeyWordModel>>() {
                    }.getType());
                    view.showHotWords(models);
                } else {
                    view.showToast(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                view.hideLoading();
                view.onLoadFailed();
            }
        });
        // Nothing goes out until send() is called. The listener's callbacks run when the request
        // completes.
        request.send();
    }
}
