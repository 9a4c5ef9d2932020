/*
 * Reads the common envelope of a server reply: statusCode, statusMessage and a payload taken from
 * data, or from array when data is absent.
 */
package com.fentanix.app.common.base;

import org.json.JSONObject;

/**
 * 基类
 *
 */
public class TTBaseResponse {
    private String data;
    private int statusCode;
    private String statusMessage;

    public TTBaseResponse(JSONObject response) {
        // A null reply leaves statusCode 0 and both strings null.
        if (response != null) {
            statusCode = response.optInt("statusCode");
            statusMessage = response.optString("statusMessage");

            if (response.has("data")) {
                data = response.optString("data");
            } else if (response.has("array")) {
                data = response.optString("array");
            }
        }
    }

    public String getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

}
