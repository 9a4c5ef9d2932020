/*
 * Loads the user's margin records page by page and reports loading, results or errors to its view.
 * Each request shows the loading state and hides it again on both success and failure, before
 * anything else is reported.
 */
package com.fentanix.app.v1.personal.activity;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.personalpage.model.MarginModel;
import com.android.volley.VolleyError;

import java.util.List;

import org.json.JSONObject;

public class MarginPresenter implements MarginConstract.Presenter{
    private MarginConstract.View view;

    public MarginPresenter(MarginConstract.View view) {
        this.view = view;
        // Registers itself with the view, so constructing the presenter is what connects the two.
        view.setData(this);
    }

    @Override
    public void loadMargins(MarginModel lastMargin) {
        String url;
        // Paging is by cursor: each later page asks for records with lt set to the last received
        // record's marginTime.
        if (lastMargin == null) {
            url = "https://api.example/user/margin";
        } else {
            url = "https://api.example/user/margin" + "?lt=" + lastMargin.marginTime;
        }
        view.showLoading();

        // Method 0 is GET in Volley's Request.Method constants.
        new TTRequest(TTApplication.getAppContext(), url, 0, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                view.hideLoading();
                LogUtil.logError("MY_MARGIN", result.toString());
                TTBaseResponse response = new TTBaseResponse(result);
                // Any status other than 200 shows the server's message instead of the list.
                if (response.getStatusCode() == 200) {
                    List<MarginModel> indexData = JsonUtil.fromJsonList(response.getData(), new TypeToken<List<MarginModel>>() {
                    }.getType());
                    if (indexData != null && indexData.size() > 0) {
                        MarginModel lastData = indexData.get(indexData.size() - 1);
                        // A page of 15 or more items is taken to mean more may follow. For
                        // example, 15 items gives hasMore true and 14 gives false.
                        view.showMargins(indexData, lastData, indexData.size() >= 15);
                    } else {
                        // An empty or null list passes no cursor and reports no further pages.
                        view.showMargins(indexData, null, false);
                    }
                } else {
                    view.showError(response.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.hideLoading();
                view.showLoadError();
                error.printStackTrace();
            }
        }).send();
    }
}
