// Stand-in for CameraLibrary's LogUtil: writes a debug line to the Android log.
package com.cjt2325.cameralibrary.util;

import android.util.Log;

public class LogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
