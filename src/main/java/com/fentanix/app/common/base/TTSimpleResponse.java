/*
 * Response with no extra fields; parsing is left entirely to TTBaseResponse.
 */
package com.fentanix.app.common.base;

import org.json.JSONObject;

/**
 * 基类
 *
 */
public class TTSimpleResponse extends TTBaseResponse {

    public TTSimpleResponse(JSONObject response) {
        super(response);
    }

}
