/*
 * Turns a typed keyword into a suggestion request and hands the parsed SearchModel list to the
 * view. Each call is numbered through latestRequest, and a success callback whose number is no
 * longer the latest returns without effect. A status code other than 200 shows the server's status
 * message, and a transport error shows a no-results toast.
 */
package com.fentanix.app.v1.search;

import android.util.Log;

import com.android.volley.VolleyError;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class SearchPresenter implements SearchContract.Presenter {

    SearchContract.View view;

    /**
     * Number of the most recently issued request; only the success callback carrying this number
     * may update the list.
     */
    private int latestRequest;

    public SearchPresenter(SearchContract.View view) {
        this.view = view;
        // Registers itself with the view, which is how SearchActivity obtains its presenter.
        view.setData(this);
    }

    /**
     * Asks for the keyword suggestions of what has been typed and shows them.
     */
    @Override
    public void searchKeywords(String keyword) {
        // Example: typing "a", "ar", "art" issues requests 1, 2 and 3; if the answer to 2 arrives
        // after 3 was issued, its captured requestId of 2 no longer matches 3, so it is dropped.
        final int requestId = ++latestRequest;
        new SearchKeywordRequest(view.getContext(), keyword, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (requestId != latestRequest) {
                    return;
                }
                Log.e("TAG", response.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                if (baseResponse.getStatusCode() == 200) {
                    List<SearchModel> data = JsonUtil.fromJsonList(baseResponse.getData(), new TypeToken<List<SearchModel>>() {
                    }.getType());
                    view.showSearchResults(data);
                } else {
                    ToastUtil.showToastOnUiThread(view.getContext(), baseResponse.getStatusMessage());
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showToastOnUiThread(view.getContext(), "无查询结果");
            }
        }).send();
    }
}
