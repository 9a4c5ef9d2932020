/*
 * Fills the six fields of a CourseCodeListAdapter row holder from its item view, and nulls them on
 * unbind so the holder no longer refers to the views.
 */
package com.fentanix.app.personalpage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.fentanix.app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.TTTextView;

public class CourseCodeListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CourseCodeListAdapter.ViewHolder target;

    @UiThread
    public CourseCodeListAdapter$ViewHolder_ViewBinding(CourseCodeListAdapter.ViewHolder target, View source) {
        this.target = target;

        // All six lookups are required, so course_code_list_item must contain each id with a
        // matching view type. The rl container is stored in the field bg, which bindData uses for
        // the ticket background.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.description, "field 'description'", TextView.class);
        target.courseName = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.course_name, "field 'courseName'", TextView.class);
        target.bg = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.rl, "field 'bg'", RelativeLayout.class);
        target.stateIcon = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.state_icon, "field 'stateIcon'", ImageView.class);
        target.share = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.share, "field 'share'", TTTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseCodeListAdapter.ViewHolder target = this.target;
        // target is nulled before the fields, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.description = null;
        target.courseName = null;
        target.bg = null;
        target.stateIcon = null;
        target.share = null;
    }
}
