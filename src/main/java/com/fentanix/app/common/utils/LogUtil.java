/*
 * Sends debug and error messages to the Android log only while the private flag enabled is true;
 * the flag starts false.
 */
package com.fentanix.app.common.utils;

import android.util.Log;

public class LogUtil {

    private static boolean enabled;

    public static void logDebug(String TAG, String msg) {
        if (enabled) {
            Log.d(TAG, "" + msg);
        }
    }

    public static void logError(String TAG, String msg) {
        if (enabled) {
            Log.e(TAG, "" + msg);
        }
    }
}
