package com.fentanix.app.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.GridView;

import com.fentanix.app.thirdparts.easyphotos.ui.EasyPhotosActivity;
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
        TTApplication.saveUserInfo(app, JsonUtil.fromJson(response.getData(), UserInfoModel.class));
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

    /** Puts one photo in the device's gallery and lets the app read it (camera, microphone and storage granted). */
    static void galleryWithAPhoto() {
        Application app = RuntimeEnvironment.getApplication();
        java.io.File photo = new java.io.File(app.getFilesDir(), "photo.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        Gallery.photo = photo.getPath();
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", new Gallery());
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO);
    }

    /** The device's gallery: the one photo the test put there. */
    public static class Gallery extends ContentProvider {
        static String photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1L, photo, "id-card.jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Picks the gallery's photo in the album the screen opened. */
    static void pickPhoto() {
        pickPhotos(1);
    }

    /** Picks the gallery's first count photos in the album the screen opened. */
    static void pickPhotos(int count) {
        Activity album = Screens.open(Screens.nextStarted(EasyPhotosActivity.class));
        GridView grid = findGrid(album.getWindow().getDecorView());
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1200);
        for (int i = 0; i < count; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i + 1L);
        }
        // The album's "完成(n/count)" sits above its grid.
        ((ViewGroup) grid.getParent()).getChildAt(0).performClick();
        Screens.idle();
    }

    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = findGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
