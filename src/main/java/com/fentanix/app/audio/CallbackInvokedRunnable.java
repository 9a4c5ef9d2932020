/*
 * When run, logs a message and sets callbackInvoked on its assigned activity.
 */
package com.fentanix.app.audio;

import android.util.Log;

class CallbackInvokedRunnable implements Runnable {

    AudioPlayerActivity activity;

    @Override
    public void run() {
        Log.e("TAG","callback invokes");
        activity.callbackInvoked = true;
    }
}
