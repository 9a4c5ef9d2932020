/*
 * Sends entrust create and modify requests as JSON POST bodies and reports the results to the
 * view. The constructor registers this object with the view through setPresenter. Each method
 * shows loading, builds a body holding an id and entrustPrice, and sends the request. Both
 * callbacks dismiss loading. A body status of 200 calls the matching success method and any other
 * code shows the server's message. A network error shows a fixed retry message.
 */
package com.fentanix.app.v1.lottery.activity;

import android.content.Context;

import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrModifyPresenter implements CreateOrModifyEntrustContract.Presenter
{
    private CreateOrModifyEntrustContract.View view;

    private Context context;

    public CreateOrModifyPresenter(CreateOrModifyEntrustContract.View view, Context context)
    {
        this.view = view;
        this.context = context;
        view.setPresenter(this);
    }

    @Override
    public void createEntrust(long auctionId, long price)
    {
        view.showLoading();
        JSONObject body = new JSONObject();
        // put declares JSONException, so the catch is needed; if it were thrown, the body would be
        // sent with only the keys added so far.
        try
        {
            body.put("auctionId", auctionId);
            body.put("entrustPrice", price);
            LogUtil.logError("ENTRUST_CREATE---body---", body.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // A POST with the JSON body as a string.
        TTRequest request = new TTRequest(context, "https://api.mall.example/entrust/create", Request.Method.POST, body.toString(), new TTResponseListener()
        {
            @Override
            public void onSuccess(JSONObject object)
            {
                view.dismissLoading();
                TTBaseResponse baseResponse = new TTBaseResponse(object);
                LogUtil.logError("ENTRUST_CREATE", object.toString());
                // Only status 200 counts as created; other codes show the server's statusMessage
                // and keep the screen open.
                if (200 == baseResponse.getStatusCode())
                {
                    view.showCreateSuccess();
                }
                else
                {
                    view.showToast(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error)
            {
                // A transport failure gives a fixed retry message rather than a server message.
                error.printStackTrace();
                view.dismissLoading();
                view.showToast("创建委托失败，请重试");
            }
        });
        request.send();
    }

    @Override
    public void modifyEntrust(long entrustId, long price)
    {
        // Mirrors createEntrust, but sends the existing entrustId and does not log the body.
        view.showLoading();
        JSONObject body = new JSONObject();
        try
        {
            body.put("entrustId", entrustId);
            body.put("entrustPrice", price);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        TTRequest request = new TTRequest(context, "https://api.mall.example/entrust/modify", Request.Method.POST, body.toString(), new TTResponseListener()
        {
            @Override
            public void onSuccess(JSONObject object)
            {
                view.dismissLoading();
                TTBaseResponse baseResponse = new TTBaseResponse(object);
                LogUtil.logError("ENTRUST_MODIFY", object.toString());
                if (200 == baseResponse.getStatusCode())
                {
                    // The view shows a toast and closes the screen.
                    view.showModifySuccess();
                }
                else
                {
                    view.showToast(baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error)
            {
                error.printStackTrace();
                view.dismissLoading();
                view.showToast("修改委托失败，请重试");
            }
        });
        request.send();
    }
}
