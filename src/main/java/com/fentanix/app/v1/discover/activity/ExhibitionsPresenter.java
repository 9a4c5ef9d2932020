/*
 * Loads one page of exhibitions and hands the parsed list to the view. The constructor registers
 * itself with the view through setPresenter, which is how the view gets its presenter.
 * loadExhibitions shows loading, builds the list URL, and sends a GET request. The listener then
 * either passes the decoded list to showResults or reports an error through a toast and showError.
 */
package com.fentanix.app.v1.discover.activity;

import android.widget.Toast;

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

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

public class ExhibitionsPresenter implements ExhibitionsConstract.Presenter {
    private ExhibitionsConstract.View view;

    public ExhibitionsPresenter(ExhibitionsConstract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadExhibitions(ExhibitionsModel exhibitionsModel) {
        view.showLoading();
        // With a null model both query values are empty strings, so the request carries no id and
        // no start time.
        String url = MessageFormat.format("https://sapi.artshow.example/exhibition/list?ld={0}&lt={1}", "", "");
        if (exhibitionsModel != null) {
            // The values become text first; given a Number, MessageFormat would use locale number
            // formatting, so 12345 could turn into "12,345" in the query.
            url = MessageFormat.format("https://sapi.artshow.example/exhibition/list?ld={0}&lt={1}", String.valueOf(exhibitionsModel.id), String.valueOf(exhibitionsModel.startTime));
        }

        // The application context is used, not the view's, so the request holds no reference to a
        // screen context.
        TTRequest request = new TTRequest(TTApplication.appContext, url, Request.Method.GET, null, new TTResponseListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Loading is hidden on any HTTP success, before the status check. A non-200 status
                // shows a toast and reports the error to the view instead of calling showResults.
                view.hideLoading();
                LogUtil.logError("EXHIBITIONS-展览活动资讯", jsonObject.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
                if (baseResponse.getStatusCode() == 200) {
                    // The anonymous TypeToken subclass keeps the full List<ExhibitionsModel>
                    // generic type, which Gson needs to build model objects instead of generic
                    // maps.
                    List<ExhibitionsModel> data = JsonUtil.fromJsonList(baseResponse.getData(), new TypeToken<List<ExhibitionsModel>>() {
                    }.getType());
                    view.showResults(data);
                } else {
                    Toast.makeText(TTApplication.appContext, baseResponse.getStatusMessage(), Toast.LENGTH_SHORT).show();
                    view.showError();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures go straight to showError.
                view.showError();
                error.printStackTrace();

            }
        });
        // Nothing is dispatched until send is called.
        request.send();

    }
}
