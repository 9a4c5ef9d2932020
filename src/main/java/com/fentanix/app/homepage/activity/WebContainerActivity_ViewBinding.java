/*
 * Connects WebContainerActivity's four view fields to views found under a given root view, and
 * clears them again later. The constructor fills the web view, refresh layout, floating navigation
 * and root view. unbind nulls those fields and drops the activity reference, so each binding can
 * be released only once.
 */
package com.fentanix.app.homepage.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.common.widget.NavigationFloat;
import com.fentanix.app.v1.common.widget.ObservableWebview;

public class WebContainerActivity_ViewBinding implements Unbinder {
    private WebContainerActivity activity;

    @UiThread
    public WebContainerActivity_ViewBinding(WebContainerActivity target, View source) {
        // Keeping the target lets unbind clear the same activity later; a null here marks the
        // binding as already released.
        this.activity = target;
        // Each lookup throws if the root has no view with that id or the view is not of the given
        // class. A layout that lacks any of these ids therefore fails when the binding is created,
        // not when the field is first used.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ObservableWebview.class);
        target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
        target.navi = Utils.findRequiredViewAsType(source, R.id.navi, "field 'navi'", NavigationFloat.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebContainerActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            target.webView = null;
            target.bgaRefresh = null;
            target.navi = null;
            target.rootView = null;
        }
    }
}
