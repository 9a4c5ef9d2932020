/*
 * Fills WebContainerTitleActivity's four view fields from a layout and clears them again on
 * unbind, after which handleEvent's null check on webView matters.
 */
package com.fentanix.app.homepage.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.common.widget.ObservableWebview;

public class WebContainerTitleActivity_ViewBinding implements Unbinder {
    private WebContainerTitleActivity target;

    @UiThread
    public WebContainerTitleActivity_ViewBinding(WebContainerTitleActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted field
        // name goes into that error.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ObservableWebview.class);
        target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bgaRefresh, "field 'bgaRefresh'", BGARefreshLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RootView.class);
        target.navigation_bar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigation_bar'", NavigationBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebContainerTitleActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.bgaRefresh = null;
        target.rootView = null;
        target.navigation_bar = null;
    }
}
