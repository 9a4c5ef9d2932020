/*
 * Sends the service-ticket requests for the detail screen and turns each reply into calls on the
 * view: loading the detail, cancelling the ticket and cancelling its pick-up. Each method shows
 * the loading indicator, builds a TTRequest with a listener and sends it. Every callback first
 * hides the indicator, then checks TTBaseResponse's status code for 200 and picks the matching
 * view callback.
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
import com.fentanix.app.v1.personal.model.ServiceDetailModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDetailPresenter implements ServiceDetailContract.Presenter {
    /**
     * Both are fixed at construction: context is passed to each TTRequest, and view receives every
     * result.
     */
    private ServiceDetailContract.View view;
    private Context context;

    public ServiceDetailPresenter(ServiceDetailContract.View view, Context context) {
        this.view = view;
        this.context = context;
        // The presenter hands itself to the view here, so the view can reach it as soon as
        // construction finishes.
        view.setData(this);
    }

    @Override
    public void cancelTicket(long ticket) {
        // The body is a JSON object whose ticketId is the number itself, e.g. 42 gives
        // {"ticketId":42}. If put throws, the trace is printed and the request is still sent.
        JSONObject applyJson = new JSONObject();
        try {
            applyJson.put("ticketId", ticket);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        view.showLoading();

        TTRequest cancelApplyRequest = new TTRequest(context, "https://api.service.example/workTicket/cancelTicket", Request.Method.POST, applyJson.toString(), new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                view.hideLoading();

                LogUtil.logError("CANCEL_APPLY_TICKET", jsonObject.toString());

                TTBaseResponse ttBaseResponse = new TTBaseResponse(jsonObject);

                // A status of 200 reports the cancellation to the view. Any other status shows the
                // server's message and nothing else.
                if (ttBaseResponse.getStatusCode() == 200) {
                    view.onApplyCancelled();
                } else {
                    view.showMessage(ttBaseResponse.getStatusMessage());
                }
            }

            // On a transport error the indicator is hidden and the trace printed, with no message
            // or callback to the view.
            @Override
            public void onErrorResponse(VolleyError error) {
                view.hideLoading();

                error.printStackTrace();
            }
        });

        cancelApplyRequest.send();
    }

    @Override
    public void loadServiceDetail(long ticket) {
        view.showLoading();

        // The ticket id goes into the query string, e.g. 42 gives ticketDetail?ticketId=42. A GET
        // request carries no body.
        TTRequest serviceDetailRequest = new TTRequest(context, String.format("https://api.service.example/workTicket/ticketDetail?ticketId=%d", ticket), Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                view.hideLoading();

                LogUtil.logError("SERVICE_DETAIL", jsonObject.toString());

                TTBaseResponse ttBaseResponse = new TTBaseResponse(jsonObject);

                // A reply has three outcomes. Status 200 with data that JsonUtil parses into a
                // model shows the detail. Status 200 whose parse yields null shows the empty
                // state. Any other status shows the message and then the error state.
                if (200 == ttBaseResponse.getStatusCode()) {
                    ServiceDetailModel serviceDetailModel = JsonUtil.fromJson(ttBaseResponse.getData(), ServiceDetailModel.class);

                    if (serviceDetailModel != null) {
                        view.showServiceDetail(serviceDetailModel);
                    } else {
                        view.showDetailEmpty();
                    }
                } else {
                    view.showMessage(ttBaseResponse.getStatusMessage());
                    view.showDetailError();
                }
            }

            // Unlike the cancel calls, a failed load also switches the view to its error state, so
            // the screen does not stay blank behind the hidden indicator.
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();

                view.hideLoading();

                view.showDetailError();
            }
        });

        serviceDetailRequest.send();
    }

    @Override
    public void cancelPickup(long pickupId) {
        view.showLoading();

        JSONObject jsonObject = new JSONObject();

        try {
            // pickupId is sent under the key ticketId as a decimal string, e.g. 7 becomes
            // {"ticketId":"7"}, whereas cancelTicket sends the number.
            jsonObject.put("ticketId", String.valueOf(pickupId));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TTRequest cancelPickUpRequest = new TTRequest(context, "https://api.service.example/workTicket/cancelPickup", Request.Method.POST, jsonObject.toString(), new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                view.hideLoading();

                LogUtil.logError("CANCEL_PICK_UP", jsonObject.toString());

                TTBaseResponse ttBaseResponse = new TTBaseResponse(jsonObject);

                // Status 200 reports the cancelled pick-up to the view; otherwise only the
                // server's message is shown.
                if (ttBaseResponse.getStatusCode() == 200) {
                    view.onPickUpCancelled();
                } else {
                    view.showMessage(ttBaseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.hideLoading();

                error.printStackTrace();
            }
        });

        cancelPickUpRequest.send();
    }
}
