/*
 * Attaches the three views that HomeInfoItemActivity uses by looking each one up by id under the
 * given root view and casting it to its widget class. unbind later clears them. The constructor
 * has to run before the activity reads those fields.
 */
package com.fentanix.app.v1.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class HomeInfoItemActivity_ViewBinding implements Unbinder {
    private HomeInfoItemActivity target;

    @UiThread
    public HomeInfoItemActivity_ViewBinding(HomeInfoItemActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing under source or the view has a
        // different class; the quoted text names the field in that error.
        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RootView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeInfoItemActivity target = this.target;
        // Because target is nulled first, a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigation = null;
        target.listview = null;
        target.rootView = null;
    }
}
