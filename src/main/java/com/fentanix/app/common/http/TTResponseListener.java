/*
 * Receives request outcomes: parsed JSON on success, or Volley's error on failure.
 */
package com.fentanix.app.common.http;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface TTResponseListener {

    void onSuccess(JSONObject jsonObject);

    void onErrorResponse(VolleyError error);
}
