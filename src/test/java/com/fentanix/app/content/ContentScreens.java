package com.fentanix.app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.startup.model.UserInfoModel;
import com.fentanix.app.startup.request.LoginRequest;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Steps the content part's screen tests share: signing in, opening what the app started, tapping, waiting. */
final class ContentScreens {
    private ContentScreens() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (replies arrive from other threads), at most 10 s. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited 10 s for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs in as the seeded user with that mobile number (password 123456) and keeps the session. */
    static void logIn(String mobile) {
        StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        new LoginRequest(app, "86", mobile, "123456", new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject json) {
                reply.set(json);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                reply.set(new JSONObject());
            }
        }).send();
        waitFor("the sign-in reply", () -> reply.get() != null);
        TTBaseResponse response = new TTBaseResponse(reply.get());
        assertEquals(200, response.getStatusCode());
        TTApplication.saveUserInfo(app, JsonUtil.fromJson(response.getData(), UserInfoModel.class));
    }

    /**
     * ButterKnife takes one tap per frame (a static flag a posted task sets again), and the app ignores a tap within
     * 500 ms of the last one (by the clock, which hardly moves in a test): a tap starts from neither having been.
     */
    private static void allowTap() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
            java.lang.reflect.Field last = com.fentanix.app.common.utils.AppUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.set(null, -1_000_000L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void click(View view) {
        allowTap();
        view.performClick();
        idle();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        allowTap();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen the app started last, which must be of that class. */
    static <T extends Activity> T openStarted(Class<T> type) {
        return open(type, nextStarted(type));
    }

    /** The next screen the app started, which must be of that class. */
    static Intent nextStarted(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void forgetStarted() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The shown text view under the view whose text contains the text, or null. */
    static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean shows(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text) != null;
    }

    /** Lays the list out tall enough for its rows below the screen's fold to be made. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2400);
        return list;
    }

    /** Lays the list out and taps the row that shows the text. */
    static void tapRow(RecyclerView list, String text) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View tapped = find(list.getChildAt(i), text);
            if (tapped != null) {
                // The nearest view under the finger that takes taps (the row itself, or a part of it).
                while (!tapped.hasOnClickListeners() && tapped != list.getChildAt(i)) {
                    tapped = (View) tapped.getParent();
                }
                click(tapped);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** An approved question on card 701 by user 2, as the stand-in stores one. */
    static Map<String, Object> cardQuestion(long id, String content, long createTime, long torder) {
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("id", id);
        q.put("cardId", 701L);
        q.put("userId", 2L);
        q.put("content", content);
        q.put("createTime", createTime);
        q.put("torder", torder);
        q.put("approved", true);
        return q;
    }
}
