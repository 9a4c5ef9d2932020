package com.fentanix.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/** A bridge call as the page's script makes it: on a thread of its own, then the main looper runs what it posted. */
public final class BridgeThread {
    /** The page's call; it may throw, as a reflective call does. */
    public interface Call {
        void run() throws Exception;
    }

    private BridgeThread() {
    }

    /** Makes the call on a thread of its own; a call that throws there fails the test. */
    public static void call(Call call) {
        Throwable[] failure = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        bridge.start();
        try {
            bridge.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (failure[0] != null) {
            throw new AssertionError("the page's call failed", failure[0]);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
