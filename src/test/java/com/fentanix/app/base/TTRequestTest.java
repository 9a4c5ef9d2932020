/*
 * Exercises the app's Volley-based JSON requests against a stub server that is started before each
 * test. It checks the headers each request builds, a signed-in request reaching its listener, and
 * the logout broadcast sent when the server refuses a session. Replies come back on other threads
 * and are delivered through the main looper, so send idles Robolectric's main looper in a loop
 * until the Recorder holds a reply or an error, or until one more logout has been broadcast. login
 * signs in with LoginRequest and stores the returned user, and later requests read that user back
 * for their token and key headers.
 */
package com.fentanix.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.base.TTSimpleResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.personalpage.request.PersonalRequest;
import com.fentanix.app.personalpage.request.WalletBalanceRequest;
import com.fentanix.app.startup.model.UserInfoModel;
import com.fentanix.app.startup.request.LoginRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import stubserver.AccountEndpoints;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TTRequestTest {

    /**
     * The action of the broadcast the request layer sends when the server refuses the session;
     * loginOuts counts it in Robolectric's record of sent broadcasts.
     */
    private static final String LOGIN_OUT = "com.fentanix.app.action.ACTION_LOGIN_OUT";

    private Application app;

    /** What the listener got: a JSON reply, an error, or nothing. */
    private static class Recorder implements TTResponseListener {
        /**
         * Both fields stay null when the session is refused, because neither callback is called
         * then.
         */
        JSONObject reply;
        VolleyError error;

        @Override
        public void onSuccess(JSONObject jsonObject) {
            reply = jsonObject;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            this.error = error;
        }
    }

    @Before
    public void setUp() {
        // The session used by later requests comes only from what each test saves after this
        // point.
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Sends the request, then runs the main looper until the listener hears back or a logout is broadcast. */
    private Recorder send(TTJsonObjectRequest request, Recorder recorder) throws InterruptedException {
        // Logout broadcasts add up over the whole test, so the loop compares against the count
        // taken just before sending.
        int broadcasts = loginOuts();
        request.send();
        // At most 200 rounds of 50 ms, about 10 s. The loop stops early once the listener hears
        // back or the logout count grows; if neither happens it ends quietly, and the caller's
        // assertions fail instead.
        for (int i = 0; i < 200 && recorder.reply == null && recorder.error == null && loginOuts() == broadcasts; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A last idle runs any delivery posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
        return recorder;
    }

    private int loginOuts() {
        int count = 0;
        List<Intent> intents = shadowOf(app).getBroadcastIntents();
        for (Intent intent : intents) {
            if (LOGIN_OUT.equals(intent.getAction())) {
                count++;
            }
        }
        return count;
    }

    /** Signs in as the app's login dialog does: the reply's user is stored as the session. */
    private UserInfoModel login() throws InterruptedException {
        Recorder login = new Recorder();
        send(new LoginRequest(app, "86", "13800000001", "123456", login), login);
        // Status 200 means the stub accepted the password; the data field carries the user as
        // JSON, which is parsed into UserInfoModel.
        TTSimpleResponse response = new TTSimpleResponse(login.reply);
        assertEquals(200, response.getStatusCode());
        UserInfoModel user = JsonUtil.fromJson(response.getData(), UserInfoModel.class);
        TTApplication.saveUserInfo(app, user);
        return user;
    }

    @Test
    public void headersCarryTheSessionOnlyWhenThereIsOne() {
        // The request is only built, never sent, so a null listener is enough here. With no
        // session stored yet, the token and key headers are left out.
        Map<String, String> headers = new PersonalRequest(app, null).getHeaders();
        assertFalse(headers.containsKey("token"));
        assertFalse(headers.containsKey("key"));
        assertEquals("application/json; charset=utf-8", headers.get("Content-Type"));
        assertEquals("A", headers.get("device"));
        assertEquals("31", headers.get("ver"));
        assertEquals("1.1.21", headers.get("out_ver"));

        UserInfoModel user = new UserInfoModel();
        user.id = 5;
        user.token = "abc";
        TTApplication.saveUserInfo(app, user);
        headers = new PersonalRequest(app, null).getHeaders();
        assertEquals("abc", headers.get("token"));
        assertEquals("5", headers.get("key"));
    }

    @Test
    public void signedInRequestReachesTheListener() throws Exception {
        UserInfoModel user = login();
        Recorder recorder = new Recorder();
        send(new PersonalRequest(app, recorder), recorder);
        assertEquals(200, recorder.reply.getInt("statusCode"));
        // The data field arrives as a JSON string, so it is parsed again before userId is read.
        assertEquals(user.id, new JSONObject(recorder.reply.getString("data")).getLong("userId"));
    }

    @Test
    public void refusedSessionsBroadcastLogoutAndSkipTheListener() throws Exception {
        // 1000: no token at all.
        SharedUtil.clearPreferences(app, "user_info_shared_file");
        assertLoggedOut();

        // 1001: a token the server never issued.
        UserInfoModel stranger = new UserInfoModel();
        stranger.id = 1;
        stranger.token = "not-a-token";
        TTApplication.saveUserInfo(app, stranger);
        assertLoggedOut();

        // 1003: a live token sent with another user's key.
        UserInfoModel user = login();
        // The valid token is kept, but user id 2 is stored as the key, so the two headers no
        // longer belong to the same user.
        SharedUtil.putLong(app, "user_info_shared_file", "user_id", 2);
        assertLoggedOut();

        // 1007: the session has expired.
        SharedUtil.putLong(app, "user_info_shared_file", "user_id", user.id);
        // The token is expired on the server only; the app still sends it unchanged.
        AccountEndpoints.expireSession(user.token);
        assertLoggedOut();
    }

    private void assertLoggedOut() throws InterruptedException {
        int before = loginOuts();
        Recorder recorder = new Recorder();
        send(new WalletBalanceRequest(app, recorder), recorder);  // a signed-in call (/user/mine also serves guests)
        // Each refused request must add exactly one logout broadcast.
        assertEquals(before + 1, loginOuts());
        // A refused session reaches neither onSuccess nor onErrorResponse, so the broadcast is its
        // only sign.
        assertNull(recorder.reply);
        assertNull(recorder.error);
    }
}
