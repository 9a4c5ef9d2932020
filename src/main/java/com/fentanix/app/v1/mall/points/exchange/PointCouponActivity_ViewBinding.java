/*
 * Connects the three view fields of PointCouponActivity to their layout views and clears them
 * again. The constructor looks each one up by id in the given source and fails if it is missing or
 * of another type.
 */
package com.fentanix.app.v1.mall.points.exchange;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.common.widget.ObservableWebview;

public class PointCouponActivity_ViewBinding implements Unbinder {
    private PointCouponActivity target;

    @UiThread
    public PointCouponActivity_ViewBinding(PointCouponActivity target, View source) {
        this.target = target;

        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_brower, "field 'webView'", ObservableWebview.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PointCouponActivity target = this.target;
        // A second unbind is an error, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.navigationBar = null;
        target.webView = null;
    }
}
