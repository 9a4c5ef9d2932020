/*
 * Fetches the hot keywords for one category and hands them to the search view. The constructor
 * registers itself with the view. loadExhibitions shows loading, then sends a GET request with the
 * id as classifyId. A 200 response has its data object's hotWords field decoded into KeyWordModel
 * items for showKeyWords. Other statuses go to showMessage, and network failures hide loading and
 * call showError.
 */
package com.fentanix.app.v1.discover.activity;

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

public class ExhibitionsSearchPresenter implements ExHibitionsSearchContract.Presenter {
    private ExHibitionsSearchContract.View view;
    private Context context;
    public ExhibitionsSearchPresenter(ExHibitionsSearchContract.View view, Context context) {
        this.view = view;
        this.context = context;
        view.setPresenter(this);
    }

    @Override
    public void loadExhibitions(long id) {
        view.showLoading();
        // String.valueOf keeps the id free of number grouping, so -1 is sent as "-1".
        TTRequest request = new TTRequest(context, MessageFormat.format("https://sapi.artshow.example/search/article/classify/hot/words?classifyId={0}", String.valueOf(id)), Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // Loading is hidden before the status check, so the dialog closes on both
                // branches.
                view.hideLoading();
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                LogUtil.logError("ARTICLE_SEARCH_HOT_WORDS", response.toString());
                if (200 == baseResponse.getStatusCode()) {
                    KeyWordModel model = JsonUtil.fromJson(baseResponse.getData(),KeyWordModel.class);
                    // hotWords is pulled out of the data object as a string, then decoded as a
                    // list of its own.
                    String hotWords = JsonUtil.getString(baseResponse.getData(),"hotWords");
                    List<KeyWordModel> keyWordModels = JsonUtil.fromJsonList(hotWords,new TypeToken<List<KeyWordModel>>(){}.getType());
                    view.showKeyWords(keyWordModels);
                } else {
                    view.showMessage(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                view.hideLoading();
                view.showError();
            }
        });
        request.send();
    }
}
