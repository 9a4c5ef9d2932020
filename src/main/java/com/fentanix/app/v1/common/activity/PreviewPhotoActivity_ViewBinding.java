/*
 * Fills PreviewPhotoActivity's annotated view fields with views looked up by ID in a given root
 * view, and sets them back to null on unbind.
 */
package com.fentanix.app.v1.common.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.HackyViewPager;
import com.fentanix.app.common.widget.NavigationBar;

public class PreviewPhotoActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind call is detected.
     */
    private PreviewPhotoActivity target;

    @UiThread
    public PreviewPhotoActivity_ViewBinding(PreviewPhotoActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field when the ID is missing
        // from source or the view has another type, so a layout that lacks these views fails at
        // bind time.
        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        target.currentIndex = Utils.findRequiredViewAsType(source, R.id.current_index, "field 'currentIndex'", TextView.class);
        target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PreviewPhotoActivity target = this.target;
        // Unbinding twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null means the activity no longer references these views after
        // unbinding.
        target.navigationBar = null;
        target.viewPager = null;
        target.rl = null;
        target.currentIndex = null;
        target.total = null;
    }
}
