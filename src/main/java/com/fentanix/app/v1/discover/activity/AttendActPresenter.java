/*
 * Fetches one event's join details over HTTP for the attend screen and passes the result to the
 * view. The constructor registers itself with the view. loadDetail then shows a spinner and sends
 * a GET request. Both callbacks hide the spinner first, then either show the parsed model, close
 * the page, or show the error view.
 */
package com.fentanix.app.v1.discover.activity;

import android.widget.Toast;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.discover.model.DiscoverListModel;

import java.text.MessageFormat;

import org.json.JSONObject;

public class AttendActPresenter implements AttendActConstract.Presenter {

    private AttendActConstract.View view;

    /**
     * Calls back into the view so that the view holds this presenter before any load is requested.
     */
    public AttendActPresenter(AttendActConstract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadDetail(long id) {
        view.showLoading();
        // The id is passed as a string because MessageFormat would format a long with grouping
        // separators, turning 12345 into "12,345" in the request path.
        new TTRequest(TTApplication.getAppContext(), MessageFormat.format("https://api.example/act/join/{0}", String.valueOf(id)), Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject object) {
                view.hideLoading();
                LogUtil.logError("ATTEND_ACT_DISPLAY-参加活动", object.toString());
                TTBaseResponse ttBaseResponse = new TTBaseResponse(object);
                // Only status 200 counts as success. Any other code shows the server's status
                // message as a short toast and closes the page.
                if (ttBaseResponse.getStatusCode() == 200) {
                    DiscoverListModel discoverListModel = JsonUtil.fromJson(ttBaseResponse.getData(), DiscoverListModel.class);
                    view.showDetail(discoverListModel);
                } else {
                    Toast.makeText(TTApplication.appContext, ttBaseResponse.getStatusMessage(), Toast.LENGTH_SHORT).show();
                    view.closePage();
                }
            }

            // On a network or HTTP failure the spinner is replaced by the view's error view.
            @Override
            public void onErrorResponse(VolleyError error) {
                view.hideLoading();
                view.showErrorView();
                error.printStackTrace();
            }
        }).send();
    }
}
