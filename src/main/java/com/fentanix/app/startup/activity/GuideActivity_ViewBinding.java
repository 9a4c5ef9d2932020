/*
 * Looks up the dots container and the pager by id in the given root view and assigns them to
 * GuideActivity's bound fields. unbind nulls both fields. A second unbind call throws, because the
 * target reference is cleared on the first call.
 */
package com.fentanix.app.startup.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target, View source) {
        this.target = target;

        target.vpDotsContainer = Utils.findRequiredViewAsType(source, R.id.vp_dots_container, "field 'vpDotsContainer'", LinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpDotsContainer = null;
        target.viewPager = null;
    }
}
