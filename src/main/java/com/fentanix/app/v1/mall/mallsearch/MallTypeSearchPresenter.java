/*
 * Loads the hot words for one classify id and passes them to the view. The constructor registers
 * the presenter with the view. loadKeywords shows loading, sends a GET request and hides loading
 * in either callback. A 200 status then leads to showKeywords, any other status to a toast with
 * the server message, and a transport error to onLoadEmpty.
 */
package com.fentanix.app.v1.mall.mallsearch;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.auction.model.KeyWordModel;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

public class MallTypeSearchPresenter implements MallTypeSearchContract.Presenter {

    private MallTypeSearchContract.View view;
    private Context context;

    public MallTypeSearchPresenter(MallTypeSearchContract.View view, Context context) {
        this.view = view;
        this.context = context;
        view.setData(this);
    }

    @Override
    public void loadKeywords(long classifyId) {
        view.showLoading();
        // classifyId is turned into a string before formatting because MessageFormat groups plain
        // numbers by locale, so 1234567 would appear as 1,234,567 in the query.
        TTRequest request = new TTRequest(context,
                MessageFormat.format("https://api.mall.example/search/mall/classify/hot/words?classifyId={0}",
                        String.valueOf(classifyId)), Request.Method.GET, null,
                new TTResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        view.hideLoading();
                        TTBaseResponse ttBaseResponse = new TTBaseResponse(response);
                        LogUtil.logError("ARTICLE_SEARCH_HOT_WORDS", response.toString());
                        // Only 200 counts as success; any other code never reaches showKeywords.
                        if (200 == ttBaseResponse.getStatusCode()) {
                            KeyWordModel hotWordsDto = JsonUtil.fromJson(ttBaseResponse.getData(), KeyWordModel.class);
                            // The list is read from the hotWords array inside the data object.
                            List<KeyWordModel> list = JsonUtil.fromJsonList(
                                    JsonUtil.getString(ttBaseResponse.getData(), "hotWords"), new TypeToken<List<KeyWordModel>>() {
                                    }.getType());
                            view.showKeywords(list);
                        } else {
                            view.showToast(ttBaseResponse.getStatusMessage());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        view.hideLoading();
                        // Unlike a non-200 reply, a transport failure switches the view to its
                        // empty state.
                        view.onLoadEmpty();
                    }
                });
        request.send();
    }
}
