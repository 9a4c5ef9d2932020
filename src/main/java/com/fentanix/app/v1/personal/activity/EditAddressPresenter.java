/*
 * Posts address JSON to the create endpoint and reports the outcome to the view. The constructor
 * registers itself with the view, so creating it is enough to connect the pair. On a 200 status
 * the response data is parsed into an AddressModel for onAddressSaved; any other status only shows
 * the server's message as a toast, and a transport error calls onSaveFailed. The loading indicator
 * is hidden first in both callbacks.
 */
package com.fentanix.app.v1.personal.activity;

import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.personal.address.AddressModel;

import org.json.JSONObject;

public class EditAddressPresenter implements EditAddressConstract.Presenter {

    private EditAddressConstract.View view;

    public EditAddressPresenter (EditAddressConstract.View view){
        this.view = view;
        view.setData(this);
    }

    @Override
    public void createAddress(String addressJson) {
        view.showLoading();
        String url = "https://api.example/user/address/create";
        TTRequest request = new TTRequest(view.getContext(), url, Request.Method.POST, addressJson, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoading();
                LogUtil.logError("EDIT_ADDRESS", response.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                // The status comes from the response as parsed by TTBaseResponse, so a reply that
                // arrives normally but carries another status goes to the toast branch, not
                // onSaveFailed.
                if (baseResponse.getStatusCode() == 200){
                    AddressModel addressModel = JsonUtil.fromJson(baseResponse.getData(), AddressModel.class);
                    view.onAddressSaved(addressModel);
                } else {
                    ToastUtil.showToastOnUiThread(view.getContext(), baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.hideLoading();
                error.printStackTrace();
                view.onSaveFailed();
            }
        });
        request.send();
    }
}
