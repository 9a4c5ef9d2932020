/*
 * Checks that a refused, expired session ends in a dialog and that confirming it clears the stored
 * user. The test signs in through LoginRequest, saves the user, expires the token with
 * AccountEndpoints, and then opens MyWalletActivity, whose balance request fails. idleUntil pumps
 * the main looper so the login reply and the dialog can arrive, and then the positive button is
 * clicked.
 */
package com.fentanix.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTSimpleResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.personalpage.activity.MyWalletActivity;
import com.fentanix.app.startup.model.UserInfoModel;
import com.fentanix.app.startup.request.LoginRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.AccountEndpoints;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {

    /**
     * Drains the main looper every 50 ms for up to 200 rounds (about ten seconds). It idles once
     * more at the end so that work posted just as the condition became true also runs.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void expiredSessionIsClearedOnceTheUserConfirms() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Signed in as the login dialog does: the reply's user becomes the session.
        JSONObject[] reply = new JSONObject[1];
        new LoginRequest(app, "86", "13800000002", "123456", new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                reply[0] = jsonObject;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }).send();
        idleUntil(() -> reply[0] != null);
        UserInfoModel user = JsonUtil.fromJson(new TTSimpleResponse(reply[0]).getData(), UserInfoModel.class);
        TTApplication.saveUserInfo(app, user);
        // The login reply is saved as the session, and the account must come back as user id 2.
        assertEquals(2, TTApplication.getUserId(app));

        // The session runs out; the wallet asks for its balance on opening and is refused (1007).
        AccountEndpoints.expireSession(user.token);
        Robolectric.buildActivity(MyWalletActivity.class).setup();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The dialog must be showing with the exact timeout message, compared as text.
        assertEquals("登录超时请重新登录!", shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's effects are posted, so the looper is drained before the stored values are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // After confirming, the user id falls back to -1, and the token and avatar are read back
        // as empty strings.
        assertEquals(-1, TTApplication.getUserId(app));
        assertEquals("", TTApplication.getUserToken(app));
        assertEquals("", TTApplication.getUserAvatar(app));
    }
}
