/*
 * Connects LastCourseHolder to its row view in the ButterKnife way. The constructor finds the
 * title, content and time views and assigns them to the holder. unbind sets them back to null and
 * drops the holder, after which the holder's view fields can no longer be used.
 */
package com.fentanix.app.v1.course.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.fentanix.app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;

public class LastCourseHolder_ViewBinding implements Unbinder {
    private LastCourseHolder holder;

    @UiThread
    public LastCourseHolder_ViewBinding(LastCourseHolder holder, View source) {
        this.holder = holder;

        // Each lookup throws, naming the field, if the id is missing or the view has another type.
        holder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
        holder.content = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.content, "field 'content'", TTLightTextView.class);
        holder.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TTLightTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LastCourseHolder target = this.holder;
        // holder is cleared just below, so calling unbind a second time throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        target.title = null;
        target.content = null;
        target.time = null;
    }
}
