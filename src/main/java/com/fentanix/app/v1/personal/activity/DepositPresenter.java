/*
 * Loads deposit records page by page for a DepositConstract.View. loadDeposits builds the URL from
 * the tab and, when a previous item is given, its marginTime as a cursor, then wraps the GET
 * request in show and hide loading calls. A successful response is parsed into a list and handed
 * to the view together with its last item and a has-more flag; any failure shows the error state.
 */
package com.fentanix.app.v1.personal.activity;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.personalpage.model.DepositModel;
import com.android.volley.VolleyError;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

public class DepositPresenter implements DepositConstract.Presenter {

    private DepositConstract.View view;

    public DepositPresenter(DepositConstract.View view) {

        this.view = view;
        // Registers this presenter with its view through BaseView's setData.
        view.setData(this);
    }

    @Override
    public void loadDeposits(int tab, DepositModel depositModel) {

        String baseUrl = "https://api.store.example/user/margin?tab={0}";
        String newUrl;
        if (depositModel == null) {
            // The tab is passed as a String so MessageFormat does not add digit grouping, as it
            // would for an int of 1000 or more.
            newUrl = MessageFormat.format(baseUrl, String.valueOf(tab));
        } else {
            // For a later page the last item's marginTime is appended as the "lt" cursor, e.g. tab
            // 2 and marginTime 500 give "...margin?tab=2&lt=500".
            newUrl = MessageFormat.format(baseUrl, String.valueOf(tab)) + "&lt=" + String.valueOf(depositModel.marginTime);
        }
        view.showLoading();
        // Method 0 is Volley's GET.
        TTRequest request = new TTRequest(TTApplication.getAppContext(), newUrl, 0, null, new TTResponseListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                view.hideLoading();
                view.showError();
                error.printStackTrace();
            }

            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoading();
                LogUtil.logError("MY_DEPOSIT", response.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                if (baseResponse.getStatusCode() == 200) {
                    List<DepositModel> depositList =
                            JsonUtil.fromJsonList(baseResponse.getData(), new TypeToken<List<DepositModel>>() {
                            }.getType());
                    if (depositList != null && depositList.size() > 0) {

                        DepositModel model = depositList.get(depositList.size() - 1);
                        // More pages are assumed only when at least 15 rows came back, and the
                        // last row becomes the cursor for the next call.
                        view.showDeposits(depositList, model, depositList.size() >= 15);
                    } else {
                        // A null or empty list still reaches the view, with no cursor and hasMore
                        // false.
                        view.showDeposits(depositList, null, false);
                    }
                } else {
                    // A non-200 status shows the error state and also the server's message.
                    view.showError();
                    view.showMessage(baseResponse.getStatusMessage());
                }
            }
        });
        request.send();
    }
}
