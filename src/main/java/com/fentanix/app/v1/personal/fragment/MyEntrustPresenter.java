/*
 * Loads pages of entrusts with a Volley-based TTRequest and reports the results to the view. Each
 * load builds a GET url from the type, adding the last loaded entrust's id and time when paging,
 * then shows loading and sends the request. A 200 status parses the "entrusts" array, keeps its
 * last item as the next cursor, and either shows a first page with the rule link or appends the
 * items. Any other status, or a transport error, shows an error.
 */
package com.fentanix.app.v1.personal.fragment;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.personal.model.MyEntrustModel;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

public class MyEntrustPresenter implements MyEntrustContract.Presenter {

    private MyEntrustContract.View view;
    private Context context;
    private MyEntrustModel lastEntrust;

    public MyEntrustPresenter(MyEntrustContract.View view, Context context) {
        this.view = view;
        this.context = context;
        this.view.setData(this);
    }

    /**
     * Kept as a field, but rebuilt on every call to load.
     */
    private String url;

    @Override
    public void load(final boolean loadMore, int type) {
        if (loadMore) {
            // continue after the last loaded entrust
            url = MessageFormat.format("https://api.auction.example/entrust/list?type={0}",
                    String.valueOf(type))
                    + "&ld="
                    + lastEntrust.entrustId
                    + "&lt="
                    + lastEntrust.entrustTime;
        } else {
            url = MessageFormat.format("https://api.auction.example/entrust/list?type={0}",
                    String.valueOf(type));
        }
        view.showLoading();
        TTRequest request = new TTRequest(context, url, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // Loading is hidden before the status check, so the dialog and the refresh
                // animations stop even on a server error.
                view.hideLoading();
                TTBaseResponse BaseResponse = new TTBaseResponse(response);
                LogUtil.logError("MY_ENTRUST_LIST", response.toString());
                if (200 == BaseResponse.getStatusCode()) {
                    String json = JsonUtil.getString(BaseResponse.getData(), "entrusts");
                    List<MyEntrustModel> entrusts = JsonUtil.fromJsonList(json, new TypeToken<List<MyEntrustModel>>() {
                    }.getType());
                    // An empty page during load-more returns without any change, so lastEntrust is
                    // left as it was; only an empty first page shows the blank view.
                    if (AppUtil.isListEmpty(entrusts)) {
                        if (!loadMore) {
                            view.showBlank();
                        }
                        return;
                    }
                    if (entrusts.size() > 0) {
                        lastEntrust = entrusts.get(entrusts.size() - 1);
                    }
                    if (loadMore) {
                        // Same page-size rule as the evaluation list: 15 or more items means more
                        // may follow.
                        view.appendEntrusts(entrusts, entrusts.size() < 15 ? false : true);
                    } else {
                        // The rule link is read only for fresh loads; appended pages never update
                        // it.
                        String ruleLink = JsonUtil.getString(BaseResponse.getData(), "entrustRuleLink");
                        view.showEntrusts(ruleLink, entrusts, entrusts.size() < 15 ? false : true);
                    }

                } else {
                    // For a non-200 status the server message is toasted, and the error view
                    // appears only if the list is empty.
                    view.showToast(BaseResponse.getStatusMessage());
                    view.showError();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // A transport failure shows no toast; it only hides loading and asks for the error
                // view.
                view.hideLoading();
                view.showError();
            }
        });
        request.send();
    }
}
