/*
 * Shows a loading HUD kept in one static field, plus short-lived warning HUDs. The loading HUD is
 * built for the activity passed while the field is null, and it is reused until dismissProgress or
 * a user cancel clears the field. Cancelling also cancels pending requests through
 * TTRequestManager and presses back on that activity. Warning HUDs are not stored and close
 * themselves after three seconds.
 */
package com.fentanix.app.common.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.ImageView;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.http.TTRequestManager;
import com.kaopiz.kprogresshud.KProgressHUD;

public class DialogUtils {

    private static KProgressHUD progressHud;

    public static void dismissProgress() {

        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
            // Clearing the field makes the next showProgress build a HUD for the activity it is
            // given; a HUD that exists but is not showing stays in place.
            progressHud = null;
        }
    }

    private static void dismissDelayed(final KProgressHUD hud) {
        // A Handler made without a Looper argument posts to the calling thread, so this must be
        // called from a thread with a Looper, normally the main thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (hud.isShowing()) {
                        hud.dismiss();
                    }
                } catch (IllegalArgumentException e) {
                    // The window is already detached together with its activity; nothing left to dismiss.
                }
                // Drops anything else still queued on this one-shot handler.
                handler.removeCallbacksAndMessages(null);
            }
        }, 3000);
    }

    public static void showProgress(final Activity activity) {

        if(activity==null){
            return;
        }
        if (activity.isFinishing()) {
            return;
        }


        if (progressHud == null) {

            synchronized (DialogUtils.class) {
                //在判断一次
                if (progressHud == null) {

                    KProgressHUD hud = KProgressHUD.create(activity)
                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setLabel("加载中...");

                    hud.setCancellable(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                            progressHud = null;

                            TTRequestManager
                                    .getInstance(TTApplication.appContext)
                                    .cancelAllRequests();

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.onBackPressed();
                                }
                            });
                        }
                    });
                    progressHud = hud;
                }
            }

        }
        // Repeated calls while the HUD is up do nothing.
        if (progressHud.isShowing()) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }
        progressHud.show();

    }

    /**
     * 弹出警告窗
     *
     * @param activity
     * @param message
     */

    public static void showWarning(Activity activity, String message) {

        ImageView warning = new ImageView(activity);
        warning.setBackgroundResource(R.drawable.img_warning);
        KProgressHUD hud = KProgressHUD.create(activity);
        hud.setCustomView(warning);
        hud.setLabel(message);

        // The three-second countdown starts here, before show is called.
        dismissDelayed(hud);

        if (hud.isShowing()) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        hud.show();
    }
}
