package com.fentanix.app.core;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.android.volley.VolleyError;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.startup.model.UserInfoModel;
import com.fentanix.app.startup.request.LoginRequest;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The server stand-in, waiting for its replies on the main looper, and a signed-in seed user. */
final class CoreTestSupport {
    private CoreTestSupport() {
    }

    static void startServer() {
        StubServer.start();
    }

    /**
     * Taps a view as a user does: ButterKnife ignores a tap until its previous one has been let through (it
     * re-enables taps from the main looper), so the tap starts from that state and the looper runs after it.
     */
    static void click(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (replies arrive from Volley's threads). */
    static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Signs a seed user in through LoginRequest (seed password 123456) and saves the session as LoginDialog does. */
    static UserInfoModel signIn(String mobile) {
        Context app = RuntimeEnvironment.getApplication();
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        new LoginRequest(app, "86", mobile, "123456", new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                reply.set(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                fail("sign-in failed: " + error);
            }
        }).send();
        waitFor("the sign-in reply", () -> reply.get() != null);
        UserInfoModel user = JsonUtil.fromJson(new TTBaseResponse(reply.get()).getData(), UserInfoModel.class);
        TTApplication.saveUserInfo(app, user);
        return user;
    }
}
