/*
 * Fetches one page of exhibition search results for a keyword and hands them to the view. The
 * constructor registers the presenter with the view, so the view can call loadResults right after
 * it builds the presenter. Each call shows a progress indicator and sends a GET request. A reply
 * then either passes the parsed list to showResults or reports failure through showMessage and
 * showError.
 */
package com.fentanix.app.v1.discover.activity;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.discover.model.ExhibitionsModel;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

public class ExhibitRseultPresenter implements ExhibitResultConstract.Presenter {

    private ExhibitResultConstract.View view;

    public ExhibitRseultPresenter(ExhibitResultConstract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadResults(ExhibitionsModel item, int page, String keyword) {
        view.showLoading();
        // The keyword is URL-encoded so that spaces and non-ASCII text fit in the query; for
        // example "art fair" becomes "art+fair".
        String url = MessageFormat.format("https://api.example/search/exhibitions?page={0}&key={1}", page, URLEncoder.encode(keyword));
        TTRequest request = new TTRequest(TTApplication.appContext, url, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject data) {
                // The indicator is hidden for every parsed reply, including non-200 statuses,
                // before the status is checked.
                view.hideLoading();
                LogUtil.logError("EXHIBITIONS_SEARCH-展览活动资讯", data.toString());
                TTBaseResponse response = new TTBaseResponse(data);
                // Only a status of 200 in the response body counts as success. Any other status is
                // shown as a message and reported to the view, which keeps the rows shown.
                if (response.getStatusCode() == 200) {
                    // The data part of the body is read as a JSON array of ExhibitionsModel; the
                    // view decides from the list size whether to append, show blank or stop
                    // paging.
                    List<ExhibitionsModel> list = JsonUtil.fromJsonList(response.getData(), new TypeToken<List<ExhibitionsModel>>() {
                    }.getType());
                    view.showResults(list);
                } else {
                    view.showMessage(response.getStatusMessage());
                    view.showError();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport failure goes straight to showError without hideLoading, so the
                // view's showError has to dismiss the progress dialog itself.
                view.showError();
                error.printStackTrace();
            }
        });
        // Nothing is requested until send is called.
        request.send();
    }

}
