/*
 * Connects the title, content and time text views of one recent-course row to
 * LastCourseAdapter.ViewHolder, and clears them on unbind. Each lookup throws if the row lacks
 * that id or the view is not a TTTextView.
 */
package com.fentanix.app.homepage.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.fentanix.app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.TTTextView;

public class LastCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LastCourseAdapter.ViewHolder holder;

    @UiThread
    public LastCourseAdapter$ViewHolder_ViewBinding(LastCourseAdapter.ViewHolder target, View source) {
        // Stored so that unbind can later reach the same holder.
        this.holder = target;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TTTextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TTTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LastCourseAdapter.ViewHolder target = this.holder;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the holder first makes any later unbind throw the exception above instead
            // of running twice.
            this.holder = null;
            target.title = null;
            target.content = null;
            target.time = null;
        }
    }
}
