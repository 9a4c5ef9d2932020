/*
 * Shows short messages for an Activity and skips the toast when that Activity is finishing. Both
 * methods cast the passed Context, so it must be an Activity.
 */
package com.fentanix.app.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;

public class ToastUtil {
    public static void showToastOnUiThread(Context activity,
                                           final String message) {
        Activity host = (Activity) activity;
        if (!host.isFinishing()) {
            // Posting to the UI thread lets this be called from background threads.
            host.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(message);
                }
            });
        }
    }

    public static void showToast(Context activity, String message) {
        Activity host = (Activity) activity;
        if (!host.isFinishing()) {
            Toast toast = Toast.makeText(host, message, Toast.LENGTH_SHORT);
            // Centres the toast on screen instead of using the default position.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
