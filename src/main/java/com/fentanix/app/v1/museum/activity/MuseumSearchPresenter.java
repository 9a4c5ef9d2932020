/*
 * Loads the list of hot search words for the search screen and hands it to the view. The
 * constructor registers itself with the view through setPresenter, so the view can call
 * loadHotWords afterwards. loadHotWords shows loading, sends a GET request and, in the callback,
 * hides loading before it either shows the parsed words or reports an error. A response with
 * status 200 yields the word list; any other status shows the server's message, and a transport
 * failure shows the network error.
 */
package com.fentanix.app.v1.museum.activity;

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

public class MuseumSearchPresenter implements MuseumSearchContract.Presenter {
    private MuseumSearchContract.View view;
    private Context context;

    public MuseumSearchPresenter(MuseumSearchContract.View view, Context context) {
        this.view = view;
        this.context = context;
        // After this call the view holds the presenter, so creating the presenter is enough to
        // wire the two together.
        view.setPresenter(this);
    }

    @Override
    public void loadHotWords() {
        view.showLoading();
        new TTRequest(context
                , "https://api.museum.example/search/museum/hot/words"
                , Request.Method.GET
                , null
                , new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // Loading is hidden first on every path, success or error, so the indicator never
                // stays up after a reply.
                view.hideLoading();
                TTBaseResponse object = new TTBaseResponse(response);
                LogUtil.logError("AUCTION_HOT_WORDS", response.toString());
                if (200 == object.getStatusCode()) {
                    KeyWordModel keyWordModel = JsonUtil.fromJson(object.getData(), KeyWordModel.class);
                    // The word list sits under the hotWords key of the data object; it is pulled
                    // out as a JSON string and then parsed into a typed list through the
                    // TypeToken.
                    String hotWordsJson = JsonUtil.getString(object.getData(),"hotWords");
                    List<KeyWordModel> hotWords = JsonUtil.fromJsonList(hotWordsJson,new TypeToken<List<KeyWordModel>>(){}.getType());
                    view.showHotWords(hotWords);
                } else {
                    view.showErrorMessage(object.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport failure hides loading and shows the network error, whereas a server
                // error status shows the server's own message.
                error.printStackTrace();
                view.hideLoading();
                view.showNetworkError();
            }
        }).send();
    }
}
