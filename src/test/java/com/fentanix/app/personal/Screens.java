package com.fentanix.app.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.startup.model.UserInfoModel;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.startup.request.FetchVerifyCodeRequest;
import com.fentanix.app.startup.request.LoginRequest;
import com.fentanix.app.startup.request.RegisterRequest;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import java.util.function.Function;

import stubserver.AccountEndpoints;
import stubserver.StubServer;

/** Steps the Me part's screen tests share: signing in, opening what the app started, waiting for replies. */
final class Screens {
    private Screens() {
    }

    /** Sends a request that the function builds around a listener and waits for its reply. */
    static TTBaseResponse send(Function<TTResponseListener, TTJsonObjectRequest> request) {
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        request.apply(new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject json) {
                reply.set(json);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                reply.set(new JSONObject());
            }
        }).send();
        waitFor("the server's reply", () -> reply.get() != null);
        return new TTBaseResponse(reply.get());
    }

    /** Signs in as the seeded user with that mobile number (password 123456), as the login screen does. */
    static void logIn(String mobile) {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        TTBaseResponse response = send(l -> new LoginRequest(app, "86", mobile, "123456", l));
        assertEquals(200, response.getStatusCode());
        TTApplication.saveUserInfo(app, JsonUtil.fromJson2(response.getData(), UserInfoModel.class));
    }

    /** Registers a new user with that mobile number and signs in, so that no seeded user is changed. */
    static void newUser(String mobile) {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(200, send(l -> new FetchVerifyCodeRequest(app, "86", mobile, 1, l)).getStatusCode());
        assertEquals(200, send(l -> new RegisterRequest(app, "86", mobile, "123456", AccountEndpoints.lastCaptcha(mobile), l))
                .getStatusCode());
        logIn(mobile);
    }

    /** Lays the list out and taps the row that shows the text. */
    static void tapRow(RecyclerView list, String text) {
        row(list, text).performClick();
        idle();
    }

    /** Lays the list out and finds the row that shows the text. */
    static View row(RecyclerView list, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited 20 s for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the app started, which must be of that class. */
    static Intent nextStarted(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * ButterKnife takes one click per frame: a flag that a posted task sets again, which a test that ended
     * before the task ran leaves off for the next test's screens.
     */
    static void resetTaps() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        resetTaps();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static Activity open(Intent intent) {
        try {
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lays the list out tall enough for a few rows, as a phone's screen would. */
    static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1600);
    }

    /** Whether a shown text view under the view shows the text, once each list under it is laid out. */
    static boolean listShows(View view, String text) {
        layOutLists(view);
        return shows(view, text);
    }

    private static void layOutLists(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            layOut((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                layOutLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The first view under the view whose text is the text, or null. */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a shown text view under the view shows the text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
