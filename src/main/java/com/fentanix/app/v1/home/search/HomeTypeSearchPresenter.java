/*
 * Fetches the hot search words for one classification and sends them to the view. The constructor
 * hands itself to the view through setPresenter, so creating it is enough to link the two.
 * loadHotWords shows the progress dialog and sends a GET request, and both callbacks hide the
 * dialog again. A 200 status passes the parsed hot words to showHotWords, another status shows its
 * message as a toast, and a network failure calls showLoadError.
 */
package com.fentanix.app.v1.home.search;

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

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

public class HomeTypeSearchPresenter implements HomeTypeSearchContract.Presenter {
    private HomeTypeSearchContract.View view;
    private Context context;

    public HomeTypeSearchPresenter(HomeTypeSearchContract.View view, Context context) {
        this.view = view;
        this.context = context;
        view.setPresenter(this);
    }

    @Override
    public void loadHotWords(long articleClassify) {
        view.showLoadingDialog();
        String url = MessageFormat.format("https://api.artapp.example/search/article/classify/hot/words?classifyId={0}",
                String.valueOf(articleClassify));
        new TTRequest(context, url, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject success) {
                view.hideLoadingDialog();
                TTBaseResponse response = new TTBaseResponse(success);
                LogUtil.logError("ARTICLE_SEARCH_HOT_WORDS", success.toString());
                // The status checked here is the code inside the response body.
                if (200 == response.getStatusCode()) {
                    KeyWordModel fromJson = JsonUtil.fromJson(response.getData(), KeyWordModel.class);
                    // The data object's hotWords field holds a JSON array, which is parsed into a
                    // list of KeyWordModel for the tags.
                    String words = JsonUtil.getString(response.getData(), "hotWords");
                    List<KeyWordModel> models = JsonUtil.fromJsonList(words, new TypeToken<List<KeyWordModel>>() {
                    }.getType());
                    view.showHotWords(models);
                } else {
                    view.showToast(response.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                view.hideLoadingDialog();
                view.showLoadError();
            }
        }).send();
    }
}
