/*
 * Connects CourseAdapter.ViewHolder to its item layout in the ButterKnife way. The constructor
 * finds each view by id and stores it in the holder's fields, and unbind clears those fields and
 * drops the holder. A binding is made once per inflated row, before any data is bound, and can be
 * unbound only once.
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
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;

public class CourseAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CourseAdapter.ViewHolder holder;

    @UiThread
    public CourseAdapter$ViewHolder_ViewBinding(CourseAdapter.ViewHolder holder, View source) {
        this.holder = holder;

        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
        // another type, so the layout must hold all seven ids.
        holder.cover = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.cover, "field 'cover'", RoundedImageView.class);
        holder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
        holder.avatar = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.avatar, "field 'avatar'", TTTextView.class);
        holder.intro = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.intro, "field 'intro'", TTLightTextView.class);
        holder.num = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.num, "field 'num'", TTLightTextView.class);
        holder.price = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.price, "field 'price'", TTTextView.class);
        // The divider only needs a plain View, so no type check is made.
        holder.line = Utils.findRequiredView(source, com.fentanix.app.R.id.line, "field 'line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseAdapter.ViewHolder target = this.holder;
        // holder is set to null just below, so a second call ends here with an exception instead
        // of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        target.cover = null;
        target.title = null;
        target.avatar = null;
        target.intro = null;
        target.num = null;
        target.price = null;
        target.line = null;
    }
}
