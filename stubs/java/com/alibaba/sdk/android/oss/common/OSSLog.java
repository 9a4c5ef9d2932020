// Stand-in for Aliyun OSS's OSSLog: the SDK's debug log, off until enableLog().
package com.alibaba.sdk.android.oss.common;

import android.util.Log;

public class OSSLog {
    private static volatile boolean enabled;

    public static void enableLog() {
        enabled = true;
    }

    public static void logDebug(String msg) {
        if (enabled) Log.d("OSS-Android-SDK", msg);
    }
}
