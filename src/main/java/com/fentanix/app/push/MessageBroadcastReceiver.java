/*
 * Brings the app's existing task to the front when a tapped notification fires the
 * ACTION_START_APP broadcast; any other action is ignored, and nothing in the intent besides its
 * action is read.
 */
package com.fentanix.app.push;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.LogUtil;

import java.util.List;

public class MessageBroadcastReceiver extends BroadcastReceiver
{
    /**
     * Moves each running task whose base activity contains "com.fentanix.app" to the front, with
     * home placed behind it so Back returns home. If several tasks match, the last one moved ends
     * up on top.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void bringAppToFront() {
        // The runtime check matches the TargetApi level, so moveTaskToFront with
        // MOVE_TASK_WITH_HOME runs only where the platform provides it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ActivityManager am = (ActivityManager) TTApplication.appContext.getSystemService(Context.ACTIVITY_SERVICE);
            // Integer.MAX_VALUE requests every task the system will report; on newer Android
            // versions that list is limited to the caller's own tasks.
            List<ActivityManager.RunningTaskInfo> activities = am.getRunningTasks(Integer.MAX_VALUE);

            for (int i = 0; i < activities.size(); i++) {
                LogUtil.logError("Executed app", "Application executed : " + activities.get(i).baseActivity.toShortString()
                        + "\t\t ID: " + activities.get(i).id);
                if (activities.get(i).baseActivity.toShortString().contains("com.fentanix.app")) {
                    am.moveTaskToFront(activities.get(i).id, ActivityManager.MOVE_TASK_WITH_HOME);
                }
            }
        }
	}

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // Comparing from the constant keeps a null action from throwing.
        if ("cn.fentanix.action.ACTION_START_APP".equals(action)) {
            LogUtil.logError("MessageBroadcastReceiver--", action + "---ACTION_START_APP");
            bringAppToFront();
        }
    }
}
