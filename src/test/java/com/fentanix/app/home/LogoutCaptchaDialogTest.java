/*
 * Signs in against the stub server through LoginRequest, then opens LogoutCaptchaDialog with a
 * callback that records each report as one string. The tests then exercise the code flow. The code
 * the server sent is read back through AccountEndpoints, and the server's stored cancellations are
 * read while holding Store's root lock. Each test relies on @Before having saved the signed-in
 * user and shown the dialog.
 */
package com.fentanix.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.startup.model.UserInfoModel;
import com.fentanix.app.startup.request.LoginRequest;
import com.fentanix.app.v1.dialog.LogoutCaptchaDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.AccountEndpoints;
import stubserver.Store;
import stubserver.StubServer;

/** Job 33: closing the account asks for an SMS code sent to the account's own number, checked by the server. */
@RunWith(RobolectricTestRunner.class)
public class LogoutCaptchaDialogTest {
    /**
     * The same number is used to log in, is typed into the dialog, and is the key for looking up
     * both the sent code and the cancellation records.
     */
    private static final String MOBILE = "13800000001";

    private Activity activity;
    /**
     * Each entry is the callback's four values (confirmed, mobile, territory, sms) joined by
     * spaces.
     */
    private final List<String> results = new ArrayList<>();
    private LogoutCaptchaDialog dialog;

    /**
     * This wait does not assert. It stops after about 1000 rounds and idles once more, leaving the
     * check to the caller.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void signInAndOpen() throws Exception {
        StubServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An error is stored as an empty JSONObject so the wait ends either way. The status check
        // then decides the outcome.
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        new LoginRequest(activity, "86", MOBILE, "123456", new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject json) {
                reply.set(json);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                reply.set(new JSONObject());
            }
        }).send();
        waitFor(() -> reply.get() != null);
        TTBaseResponse login = new TTBaseResponse(reply.get());
        assertEquals(200, login.getStatusCode());
        // The reply's data is parsed into UserInfoModel and saved before the dialog is created.
        TTApplication.saveUserInfo(activity, JsonUtil.fromJson(login.getData(), UserInfoModel.class));

        dialog = new LogoutCaptchaDialog(activity, (confirmed, mobile, territory, sms) ->
                results.add(confirmed + " " + mobile + " " + territory + " " + sms));
        dialog.show();
        // Toasts raised while signing in and opening are cleared, so later checks see only toasts
        // caused by the tests' own clicks.
        ShadowToast.reset();
    }

    private void type(int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /**
     * Types the account's own number, taps send, and waits until the stub endpoints hold a code
     * for that number. It returns that code.
     */
    private String sendCode() throws InterruptedException {
        type(R.id.mobile, MOBILE);
        dialog.findViewById(R.id.fetch_verify_code).performClick();
        waitFor(() -> AccountEndpoints.lastCaptcha(MOBILE) != null);
        String code = AccountEndpoints.lastCaptcha(MOBILE);
        assertNotNull("no code was sent", code);
        return code;
    }

    @Test
    public void theRightCodeIsAcceptedAndReported() throws Exception {
        String code = sendCode();
        type(R.id.captcha, code);
        dialog.findViewById(R.id.confirm).performClick();
        waitFor(() -> !results.isEmpty());

        // The report must be exactly one entry: confirmed true, the typed number, territory 86 as
        // used at login, and the sent code.
        assertEquals(List.of("true " + MOBILE + " 86 " + code), results);
        assertFalse(dialog.isShowing());
        // The lock on Store's root is taken while reading, since the stub server may write to the
        // store from its own thread.
        synchronized (Store.root()) {
            List<Map<String, Object>> done = Store.findAll("cancellations", "mobile", MOBILE);
            assertEquals(1, done.size());
        }
    }

    @Test
    public void aWrongCodeIsRefusedAndAnEmptyOneNeverSent() throws Exception {
        String code = sendCode();
        // The first confirm has an empty code field. It must be stopped with a toast after a
        // single idle, with no wait for the server.
        dialog.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // Picks a six-digit code sure to differ from the real one: "000000", unless that was the
        // code sent, in which case "111111".
        type(R.id.captcha, code.equals("000000") ? "111111" : "000000");
        dialog.findViewById(R.id.confirm).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // A refused code must leave the dialog open, with no report and no cancellation stored.
        assertTrue(results.isEmpty());
        synchronized (Store.root()) {
            assertTrue(Store.findAll("cancellations", "mobile", MOBILE).isEmpty());
        }
    }
}
