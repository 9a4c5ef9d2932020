/*
 * Keeps one shared list of open BaseActivity screens in the order they were added, and finishes
 * screens from the top down. addActivity and removeActivity maintain the list. The finish methods
 * walk from the newest entry downward, calling finish on each until they reach a stopping class.
 */
package com.fentanix.app.common;

import android.app.Activity;

import com.fentanix.app.audio.AudioPlayerActivity;
import com.fentanix.app.common.base.BaseActivity;
import com.fentanix.app.startup.activity.MainActivity;
import com.fentanix.app.v1.audio.ui.AudioDetailActivity;

import java.util.LinkedList;

public class TTActivityStack {

    private LinkedList<BaseActivity> activities = new LinkedList<BaseActivity>();

    private static TTActivityStack instance;

    private TTActivityStack() {

    }

    public static TTActivityStack getInstance() {
        if (instance == null) {
            synchronized (TTActivityStack.class) {
                if (instance == null) {
                    instance = new TTActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the live list, so a caller's changes affect the stack itself.
     */
    public LinkedList<BaseActivity> getActivities() {
        return activities;
    }

    public void removeActivity(BaseActivity activity) {
        this.activities.remove(activity);
    }

    public void finishActivitiesAbove(Class activity) {
        if (activities.isEmpty()) {
            return;
        }

        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity act = activities.get(i);
            // The audio player and audio detail screens also stop the walk, so they and everything
            // beneath them stay open. With no match, every activity is finished.
            if (act.getClass() == activity || act.getClass() == AudioPlayerActivity.class || act.getClass() == AudioDetailActivity.class) {
                break;
            }

            act.finish();
        }
    }

    public void finishActivitiesAboveMain() {
        if (activities.isEmpty()) {
            return;
        }

        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity act = activities.get(i);
            // With no MainActivity in the list, every activity is finished.
            if (act.getClass() == MainActivity.class) {
                break;
            }

            act.finish();
        }
    }

    public void addActivity(BaseActivity activity) {
        this.activities.add(activity);
    }
}
