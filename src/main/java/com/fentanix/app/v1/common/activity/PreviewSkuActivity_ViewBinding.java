/*
 * Fills PreviewSkuActivity's annotated view fields with views looked up by ID in a given root
 * view, and releases them on unbind.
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

public class PreviewSkuActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a repeated call can be detected.
     */
    private PreviewSkuActivity target;

    @UiThread
    public PreviewSkuActivity_ViewBinding(PreviewSkuActivity target, View source) {
        this.target = target;

        // A missing ID or a view of the wrong type makes the lookup throw IllegalStateException
        // with the quoted field name, so layout mismatches surface when binding.
        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        target.skuName = Utils.findRequiredViewAsType(source, R.id.sku_name, "field 'skuName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PreviewSkuActivity target = this.target;
        // Guards against unbinding the same activity twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields means the activity no longer references these views after unbinding.
        target.navigationBar = null;
        target.viewPager = null;
        target.rl = null;
        target.skuName = null;
    }
}
