/*
 * Fetches the hot search words for one classify id over HTTP and passes the outcome to its view.
 * The constructor registers this presenter with the view, and loadHotWords then shows a loader and
 * sends a GET request. A response with status 200 yields a list parsed from the data's "hotWords"
 * field; any other status shows the server's message as a toast, and a network error shows the
 * load error.
 */
package com.fentanix.app.v1.mall.pointsearch;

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

public class MallPointsSearchPresenter implements MallPointsSearchContract.Presenter {

    private MallPointsSearchContract.View view;
    private Context context;

    public MallPointsSearchPresenter(MallPointsSearchContract.View view, Context context) {
        this.view = view;
        this.context = context;
        // Registration happens inside the constructor, so the view can call loadHotWords right
        // after creating this object.
        view.setData(this);
    }


    @Override
    public void loadHotWords(long classifyId) {
        view.showLoading();
        // The id is passed as a String so MessageFormat does not group digits; 12345 stays "12345"
        // instead of becoming "12,345".
        String url = MessageFormat.format("https://api.shop.example/search/pointMall/classify/hot/words?classifyId={0}", String.valueOf(classifyId));
        new TTRequest(context, url, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                view.hideLoading();
                TTBaseResponse baseResponse = new TTBaseResponse(result);
                LogUtil.logError("ARTICLE_SEARCH_HOT_WORDS", result.toString());
                // Only status 200 is parsed; the loading indicator was already hidden above,
                // whatever the status.
                if (200 == baseResponse.getStatusCode()) {
                    KeyWordModel model = JsonUtil.fromJson(baseResponse.getData(), KeyWordModel.class);
                    List<KeyWordModel> keyWords = JsonUtil.fromJsonList(JsonUtil.getString(baseResponse.getData(), "hotWords"), new TypeToken<List<KeyWordModel>>() {
                    }.getType());
                    view.showHotWords(keyWords);
                } else {
                    view.showToast(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                view.hideLoading();
                view.showLoadError();
            }
        }).send();
    }
}
