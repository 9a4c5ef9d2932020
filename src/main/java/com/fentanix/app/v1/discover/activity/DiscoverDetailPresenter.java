/*
 * Fetches one discover activity by id with a GET request and reports the outcome to its view. The
 * constructor hands itself to the view through setPresenter, so creating it is all the wiring
 * needed. Every response, whether a success or a network failure, first calls hideLoading and then
 * exactly one of showDetail, showEmpty or showError.
 */
package com.fentanix.app.v1.discover.activity;

import android.text.TextUtils;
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

public class DiscoverDetailPresenter implements DiscoverDetailConstract.Presenter {
    private DiscoverDetailConstract.View view;

    public DiscoverDetailPresenter(DiscoverDetailConstract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void loadDetail(final long id) {
        view.showLoading();
        // String.valueOf keeps the id as plain digits; given the long itself, MessageFormat would
        // format it with grouping, for example 12345 as "12,345" in many locales.
        TTRequest request = new TTRequest(TTApplication.getAppContext(), MessageFormat.format("https://sapi.example/act/detail/{0}", String.valueOf(id)), Request.Method.GET, null,
                new TTResponseListener() {
                    @Override
                    public void onSuccess(final JSONObject response) {
                        view.hideLoading();
                        LogUtil.logError("DISCOVER_Detail-发现详情", response.toString());
                        TTBaseResponse baseResponse = new TTBaseResponse(response);
                        switch (baseResponse.getStatusCode()) {
                            case 200:
                                // A 200 status whose data does not parse or has an empty pageUrl
                                // counts as empty, since showDetail needs a page to load.
                                DiscoverListModel model = JsonUtil.fromJson(baseResponse.getData(), DiscoverListModel.class);
                                if (model == null || TextUtils.isEmpty(model.pageUrl)) {
                                    view.showEmpty();
                                } else {
                                    view.showDetail(model);
                                }
                                break;
                            default:
                                // Any other status shows the server's message and switches to the
                                // error view.
                                Toast.makeText(TTApplication.appContext, baseResponse.getStatusMessage(), Toast.LENGTH_SHORT).show();
                                view.showError();
                                break;
                        }
                    }

                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        error.printStackTrace();
                        view.hideLoading();
                        view.showError();
                    }
                });
        request.send();
    }
}
