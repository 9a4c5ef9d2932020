/*
 * Loads the mall's hot search words through a Volley-based TTRequest and passes the outcome to the
 * view. Loading is shown before the request is sent and hidden in both the success and error
 * callbacks, before anything else is shown.
 */
package com.fentanix.app.v1.mall.activity;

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

import java.util.List;

import org.json.JSONObject;

public class MallSearchPresenter implements MallSearchContract.Presenter{
    private Context context;
    private MallSearchContract.View view;
    /**
     * Calls setData so the view receives this presenter during construction; no separate attach
     * step exists.
     */
    public MallSearchPresenter(MallSearchContract.View view, Context context){
        this.view  = view;
        this.context = context;
        view.setData(this);
    }

    @Override
    public void loadHotWords() {
        view.showLoading();
        TTRequest request = new TTRequest(context, "https://api.shop.example/search/mall/hot/words", Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoading();
                TTBaseResponse ttBaseResponse = new TTBaseResponse(response);
                LogUtil.logError("ARTICLE_SEARCH_HOT_WORDS", response.toString());
                // 200 here is the status code inside the response body. The hot words come from
                // the "hotWords" field of its data, parsed as a list of KeyWordModel.
                if (200 == ttBaseResponse.getStatusCode()) {
                    KeyWordModel hotWordModel = JsonUtil.fromJson(ttBaseResponse.getData(), KeyWordModel.class);
                    String hotWordsJson = JsonUtil.getString(ttBaseResponse.getData(), "hotWords");
                    List<KeyWordModel> hotWords = JsonUtil.fromJsonList(hotWordsJson, new TypeToken<List<KeyWordModel>>() {
                    }.getType());
                    view.showHotWords(hotWords);
                }else{
                    // Any other status shows the server's message and leaves the tags untouched.
                    view.showToast(ttBaseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // A network or Volley failure dismisses loading first and then lets the view react
                // through onRequestError.
                view.hideLoading();
                view.onRequestError();
            }
        });
        request.send();
    }
}
