/*
 * Checks, under Robolectric, that the manifest's application class starts and sets up its globals,
 * and that a user saved with saveUserInfo is read back by each session getter and turned into
 * request headers. It also checks that running onCreate installs a CrashHandler as the default
 * uncaught-exception handler, which writes a log file and passes the crash on to the handler that
 * was in place before it. The crash test swaps in a recording handler first and puts the previous
 * one back in a finally block, because the default handler is process-wide.
 */
package com.fentanix.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.CrashHandler;
import com.fentanix.app.startup.model.UserInfoModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TTApplicationTest {

    @Test
    public void manifestApplicationStartsAndInitialises() {
        // Robolectric builds the manifest's application and runs its onCreate before each test, so
        // the checks below see the finished start.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TTApplication);
        // The last steps of onCreate ran: the app context is set and the image loader is set up.
        assertSame(app, TTApplication.getAppContext());
        assertTrue(ImageLoader.getInstance().isInited());
    }

    @Test
    public void savedUserIsReadBackByTheSessionGetters() {
        Application app = RuntimeEnvironment.getApplication();
        UserInfoModel user = new UserInfoModel();
        user.id = 42;
        user.token = "t0k3n";
        user.avatar = "https://img.app.example/avatar/42.png";
        user.bMobile = "13800000042";
        TTApplication.saveUserInfo(app, user);

        assertEquals(42, TTApplication.getUserId(app));
        assertEquals("t0k3n", TTApplication.getUserToken(app));
        assertEquals("https://img.app.example/avatar/42.png", TTApplication.getUserAvatar(app));
        assertEquals("13800000042", TTApplication.getUserInfo(app).bMobile);
        // The session goes out as two headers: the token under "token" and the numeric user id as
        // a string under "key", so id 42 becomes "42".
        assertEquals("t0k3n", TTApplication.getRequestHeaders(app).get("token"));
        assertEquals("42", TTApplication.getRequestHeaders(app).get("key"));
    }

    @Test
    public void theStartInstallsTheCrashHandlerWhichLogsACrashAndHandsItOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Kept so the finally block can restore it; otherwise later tests in the same JVM would
        // inherit the recorder or the CrashHandler.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        final List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                handedOn.add(ex);
            }
        });
        try {
            // External storage must report mounted for the crash log to be written under the
            // external storage directory, where the test reads it back.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // The start, as the system runs it when the process comes up.
            app.onCreate();
            // onCreate runs again here, after the recorder is installed, so the recorder is the
            // handler in place when CrashHandler takes over; the handedOn assertions rely on this
            // order.
            assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

            Thread crashing = new Thread(new Runnable() {
                @Override
                public void run() {
                    throw new IllegalStateException("crash for the log");
                }
            });
            crashing.start();
            // join returns only once the thread has died, and its uncaught exception is dispatched
            // on that thread first, so the handed-on list and the log file are both filled by now.
            crashing.join();

            assertEquals(1, handedOn.size());
            assertEquals("crash for the log", handedOn.get(0).getMessage());
            File[] logs = new File(Environment.getExternalStorageDirectory(), "gf_crash").listFiles();
            // Exactly one file is expected: the gf_crash directory should hold only this crash's
            // log.
            assertEquals(1, logs.length);
            assertTrue(new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8)
                    .contains("java.lang.IllegalStateException: crash for the log"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
