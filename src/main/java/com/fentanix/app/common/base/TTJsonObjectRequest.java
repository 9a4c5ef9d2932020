/*
 * Base for JSON requests: subclasses give the address, method and optional body, and send hands
 * them, with freshly built headers and the listener, to the shared request manager.
 */
package com.fentanix.app.common.base;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.http.TTRequestManager;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 基类
 *
 */
public abstract class TTJsonObjectRequest implements TTBaseRequest<JSONObject> {
    protected final Context context;
    private final TTResponseListener listener;

    public TTJsonObjectRequest(Context context, TTResponseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 请求头（登录后的Token标识）
     *
     * @return Map
     */
    public Map<String, String> getHeaders() {
        // Headers are rebuilt on each call, so a token or user id stored after construction is
        // still picked up; token is added only when not blank, and key only when the id is not -1.
        Map<String, String> headers = new HashMap<>(4);
        String token = TTApplication.getUserToken(context);
        if (!StringUtil.isNullOrBlank(token)) {
            headers.put("token", token);
        }
        long id = TTApplication.getUserId(context);
        if (id != -1) {
            headers.put("key", String.valueOf(id));
        }
        headers.put("Content-Type", "application/json; charset=utf-8");
        headers.put("device", "A");
        headers.put("ver", "31");
        headers.put("out_ver", "1.1.21");
        return headers;
    }

    public void send() {
        // When the app is not in the foreground nothing is sent and the listener is never called.
        if (AppUtils.isAppForeground()) {
            TTRequestManager.getInstance(context).sendJsonRequest(getMethod(),
                    getUrl(), getBody(),
                    getHeaders(), listener);
        }
    }

    public String getBody() {
        return null;
    }

    public interface Method {
    }
}
