/*
 * Fetches the license page address from the server and drives the view through loading, success
 * and failure. The constructor hands itself to the view through setData, so the view gets its
 * presenter without building one itself. loadPaperDetail sends one GET request, and each callback
 * hides the loading indicator before it shows the paper URL, the server's message or the error
 * state.
 */
package com.fentanix.app.v1.personal.activity;

import android.content.Context;

import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.discover.model.PapersModel;

import java.text.MessageFormat;

import org.json.JSONObject;

public class PaperDetailPresenter implements PaperDetailConstract.Presenter {
    private PaperDetailConstract.View view;
    private Context context;

    public PaperDetailPresenter(PaperDetailConstract.View view, Context context) {
        this.view = view;
        this.context = context;
        view.setData(this);
    }

    @Override
    public void loadPaperDetail() {
        view.showLoading();
        new TTRequest(context, MessageFormat.format("https://sapi.example/sys/h5/bizLicense", ""), Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoading();
                TTBaseResponse ttBaseResponse = new TTBaseResponse(response);
                LogUtil.logError("PAPERS_MINE_URL", response.toString());
                // Only a status code of 200 in the response body counts as success; any other code
                // sends the server's status message to the view.
                if (200 == ttBaseResponse.getStatusCode()) {
                    // The data part of the body is parsed into PapersModel, and only its url field
                    // reaches the view.
                    PapersModel model = JsonUtil.fromJson(ttBaseResponse.getData(), PapersModel.class);
                    view.showPaper(model.url);
                } else {
                    view.showMessage(ttBaseResponse.getStatusMessage());
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures switch the view to its error state instead of a
                // message.
                error.printStackTrace();
                view.hideLoading();
                view.showError();
            }
        }).send();
    }

}
