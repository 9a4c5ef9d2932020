package com.fentanix.app.v1.search;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.android.volley.VolleyError;

import java.util.List;

import org.json.JSONObject;

/**
 * Handles the keyword-suggestion response and passes the parsed list to the presenter's view.
 */
class SearchPresenter$1 implements TTResponseListener {
    SearchPresenter presenter;

    @Override
    public void onSuccess(JSONObject response) {
        Log.e("TAG", response.toString());
        TTBaseResponse baseResponse = new TTBaseResponse(response);
        // Only status 200 in the body counts as success; any other code shows the server's
        // message.
        if (baseResponse.getStatusCode() == 200) {
            // data is parsed as a JSON array of SearchModel and replaces the whole shown list.
            List<SearchModel> data = JsonUtil.fromJsonList(baseResponse.getData(), new TypeToken<List<SearchModel>>() {
            }.getType());
            presenter.view.showSearchResults(data);
        } else {
            ToastUtil.showToastOnUiThread(presenter.view.getContext(), baseResponse.getStatusMessage());
        }

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Any transport error is shown to the user as no results.
        ToastUtil.showToastOnUiThread(presenter.view.getContext(), "无查询结果");
    }

}
