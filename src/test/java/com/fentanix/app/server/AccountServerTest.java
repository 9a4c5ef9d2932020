/*
 * Sends the app's account requests to the stub server: SMS code, register, login, password change
 * and profile. Each test checks the status codes that come back. Each request gets a listener from
 * into() that stores the reply in an AtomicReference, and await idles the main looper until that
 * reference is set. login saves the user only on status 200, so TTApplication's saved id and token
 * reflect the last successful login. AccountEndpoints.lastCaptcha supplies the code the server
 * issued, and expireSession invalidates a token.
 */
package com.fentanix.app.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.personalpage.request.PersonalRequest;
import com.fentanix.app.startup.model.UserInfoModel;
import com.fentanix.app.startup.request.FetchVerifyCodeRequest;
import com.fentanix.app.startup.request.LoginRequest;
import com.fentanix.app.startup.request.ModifyPasswordRequest;
import com.fentanix.app.startup.request.RegisterRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.AccountEndpoints;
import stubserver.StubServer;

/** The account jobs against the server stand-in, through the app's own request classes. */
@RunWith(RobolectricTestRunner.class)
public class AccountServerTest {
    private Application app;

    @Before
    public void setUp() {
        // The server is started before each test.
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** What the listener got: the reply, or an error (as a reply holding only "error"). */
    private static JSONObject await(AtomicReference<JSONObject> reply) throws Exception {
        // Runs at most 1000 rounds of idling plus a 10 ms sleep, about ten seconds; idling lets
        // Volley deliver its callbacks on the main looper.
        for (int i = 0; i < 1000 && reply.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A null value after the loop means no reply arrived in time.
        assertNotNull("no reply from the server stand-in", reply.get());
        return reply.get();
    }

    private static TTResponseListener into(AtomicReference<JSONObject> reply) {
        return new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject json) {
                reply.set(json);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // An error is turned into a reply holding only the error text, so await returns
                // and the test fails on its status check instead of waiting out the loop.
                reply.set(new JSONObject(Collections.singletonMap("error", String.valueOf(error))));
            }
        };
    }

    /**
     * The tests use type 1 before registering and type 2 before a password reset.
     */
    private TTBaseResponse captcha(String mobile, int type) throws Exception {
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        new FetchVerifyCodeRequest(app, "86", mobile, type, into(reply)).send();
        return new TTBaseResponse(await(reply));
    }

    private TTBaseResponse login(String mobile, String password) throws Exception {
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        new LoginRequest(app, "86", mobile, password, into(reply)).send();
        TTBaseResponse response = new TTBaseResponse(await(reply));
        if (response.getStatusCode() == 200) {
            // A failed login saves nothing, so after a wrong password the saved id stays -1.
            TTApplication.saveUserInfo(app, JsonUtil.fromJson(response.getData(), UserInfoModel.class));
        }
        return response;
    }

    private TTBaseResponse mine() throws Exception {
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        new PersonalRequest(app, into(reply)).send();
        return new TTBaseResponse(await(reply));
    }

    @Test
    public void registerWithTheSmsCodeThenLogInChecksThePassword() throws Exception {
        // Each test uses its own unseeded number, so registration starts from no account.
        String mobile = "13912340001";
        assertEquals(200, captcha(mobile, 1).getStatusCode());

        AtomicReference<JSONObject> reply = new AtomicReference<>();
        new RegisterRequest(app, "86", mobile, "secret1", "000000x", into(reply)).send();
        // The made-up code "000000x" is refused with 3001.
        assertEquals(3001, new TTBaseResponse(await(reply)).getStatusCode());

        // Cleared so that await waits for the new reply instead of returning the previous one.
        reply.set(null);
        new RegisterRequest(app, "86", mobile, "secret1", AccountEndpoints.lastCaptcha(mobile), into(reply)).send();
        TTBaseResponse registered = new TTBaseResponse(await(reply));
        assertEquals(200, registered.getStatusCode());
        UserInfoModel user = JsonUtil.fromJson(registered.getData(), UserInfoModel.class);
        assertEquals(mobile, user.bMobile);
        // Once the number is registered, another type-1 code is refused with 2001.
        assertEquals(2001, captcha(mobile, 1).getStatusCode());

        TTBaseResponse wrong = login(mobile, "secret2");
        assertEquals(2003, wrong.getStatusCode());
        assertEquals("密码错误", wrong.getStatusMessage());
        assertEquals(-1, TTApplication.getUserId(app));

        assertEquals(200, login(mobile, "secret1").getStatusCode());
        assertEquals(user.id, TTApplication.getUserId(app));
        assertFalse(TTApplication.getUserToken(app).isEmpty());
        UserInfoModel mine = JsonUtil.fromJson(mine().getData(), UserInfoModel.class);
        assertEquals(user.id, mine.id);
        // The expected name ends with the same four digits as the mobile number.
        assertEquals("用户0001", mine.userName);
    }

    @Test
    public void passwordResetNeedsItsCodeAndReplacesThePassword() throws Exception {
        String mobile = "13912340002";
        // A type-2 code for a number that is not yet registered is refused with 2002.
        assertEquals(2002, captcha(mobile, 2).getStatusCode());
        // The status is not checked; the call issues the code that lastCaptcha returns for
        // registration.
        captcha(mobile, 1);
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        new RegisterRequest(app, "86", mobile, "first1", AccountEndpoints.lastCaptcha(mobile), into(reply)).send();
        assertEquals(200, new TTBaseResponse(await(reply)).getStatusCode());

        assertEquals(200, captcha(mobile, 2).getStatusCode());
        reply.set(null);
        new ModifyPasswordRequest(app, "86", mobile, "changed9", AccountEndpoints.lastCaptcha(mobile), into(reply)).send();
        assertEquals(200, new TTBaseResponse(await(reply)).getStatusCode());

        // After the change, the old password gives 2003 and the new one gives 200.
        assertEquals(2003, login(mobile, "first1").getStatusCode());
        assertEquals(200, login(mobile, "changed9").getStatusCode());
    }

    @Test
    public void anExpiredSessionBroadcastsLogoutInsteadOfAnswering() throws Exception {
        assertEquals(200, login("13800000001", "123456").getStatusCode());
        assertEquals(200, mine().getStatusCode());

        // Invalidates the token saved by the login above.
        AccountEndpoints.expireSession(TTApplication.getUserToken(app));
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        new PersonalRequest(app, into(reply)).send();
        boolean broadcast = false;
        // getBroadcastIntents lists every broadcast sent so far, so the loop stops at the first
        // round that finds the logout action, after at most 1000 rounds.
        for (int i = 0; i < 1000 && !broadcast; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent intent : shadowOf(app).getBroadcastIntents()) {
                broadcast |= "com.fentanix.app.action.ACTION_LOGIN_OUT".equals(intent.getAction());
            }
            Thread.sleep(10);
        }
        assertTrue(broadcast);
        // Neither callback ran: the expired session produced the logout broadcast and no reply.
        assertNull(reply.get());
    }
}
