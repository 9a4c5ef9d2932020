/*
 * Wraps one Volley RequestQueue in a process-wide singleton. sendJsonRequest builds a JSON request
 * with the caller's body and headers, then routes it through addRequest. addRequest gives the
 * request a 20-second single-attempt policy and a shared tag, which is what lets cancelAllRequests
 * and release cancel it. A reply whose status code is 1000, 1001, 1003 or 1007 broadcasts a logout
 * action instead of reaching the listener. release tears the manager down, and the next
 * getInstance builds a fresh one.
 */
package com.fentanix.app.common.http;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.base.TTSimpleResponse;
import com.fentanix.app.common.utils.DialogUtils;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.orhanobut.logger.Logger;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

public class TTRequestManager {
    private static TTRequestManager instance;
    private RequestQueue requestQueue;
    /**
     * Holds the application context, not the caller's, so the singleton does not keep an activity
     * alive. release sets it to null.
     */
    private Context context;

    private TTRequestManager(Context context) {
        this.context = context.getApplicationContext();
        requestQueue = Volley.newRequestQueue(context);
    }

    private void addRequest(Request request) {
        //do some pre-handle for the request
        request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, 1.0F));
        request.addMarker("TT_REQUEST");
        // cancelAll matches on this tag. The marker only labels the request in Volley's debug log.
        request.setTag("TT_REQUEST");
        requestQueue.add(request);
    }

    /**
     * The context matters only on the first call, or the first call after release. Later calls
     * ignore it and return the existing manager.
     */
    public static TTRequestManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TTRequestManager.class) {
                if (instance == null) {
                    instance = new TTRequestManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Cancels every request added through addRequest, but the queue keeps running and accepts new
     * requests.
     */
    public void cancelAllRequests() {
        if (requestQueue != null) {
            requestQueue.cancelAll("TT_REQUEST");
        }
    }

    /**
     * After this, getInstance creates a new manager and queue. A caller that kept a reference to
     * this manager still holds the stopped queue.
     */
    public void release() {
        if (requestQueue != null) {
            requestQueue.cancelAll("TT_REQUEST");
            requestQueue.stop();
        }
        context = null;
        instance = null;
    }

    /**
     * A null body sends no body. A null headers map falls back to Volley's default headers. The
     * listener may be null, in which case replies are only logged.
     */
    public void sendJsonRequest(int method, final String url, String body, final Map<String, String> headers, final TTResponseListener listener) {
        Log.e(getClass().getSimpleName(), url + "");

        // The JSONObject argument is null because the body comes from the getBody override below.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(method, url, (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Logger.json(response.toString());
                if (listener != null) {
                    // The raw JSON is wrapped only to read its status code. For example, a code of
                    // 1001 sends the logout broadcast and returns, so onSuccess is never called.
                    TTBaseResponse response1 = new TTSimpleResponse(response);
                    if (response1.getStatusCode() == 1000 || response1.getStatusCode() == 1001 || response1.getStatusCode() == 1007 || response1.getStatusCode() == 1003) {
                        // context is null after release, so a reply that arrives late skips the
                        // broadcast instead of failing.
                        if (context != null) {
                            Intent intent = new Intent("com.fentanix.app.action.ACTION_LOGIN_OUT");
                            context.sendBroadcast(intent);
                        }
                        // Dismisses the progress dialog here because, for these codes, the
                        // listener is not called.
                        DialogUtils.dismissProgress();
                        return;
                    }
                    listener.onSuccess(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The listener hears about the error first. A toast is then shown for every
                // failing URL except one that contains the product bid address.
                if (listener != null) {
                    listener.onErrorResponse(error);
                }
                if (url != null && !url.contains("https://sapi.shop.example/shop/product/bid")) {
                    Toast.makeText(TTApplication.getAppContext(), "网络请求失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            public byte[] getBody() {
                // The body is sent as the request wrote it.
                return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // A supplied map replaces Volley's default headers entirely rather than being
                // merged with them.
                if (headers != null) {
                    return headers;
                }
                return super.getHeaders();
            }
        };
        addRequest(jsonObjectRequest);
    }
}
