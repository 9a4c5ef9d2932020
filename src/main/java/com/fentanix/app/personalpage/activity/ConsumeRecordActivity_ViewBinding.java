/*
 * Connects ConsumeRecordActivity to its layout. The constructor looks up the navigation bar, the
 * pull-to-refresh list and the root layout in the source view and stores each in the activity's
 * matching field. unbind later clears those fields, and it can run only once per binding.
 */
package com.fentanix.app.personalpage.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ConsumeRecordActivity_ViewBinding implements Unbinder {
    private ConsumeRecordActivity target;

    @UiThread
    public ConsumeRecordActivity_ViewBinding(ConsumeRecordActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view has a different type,
        // and the quoted text names the field in that error.
        target.navigation = Utils.findRequiredViewAsType(
                source,
                R.id.navigation,
                "field 'navigation'",
                NavigationBar.class
        );
        target.listview = Utils.findRequiredViewAsType(
                source,
                R.id.listview,
                "field 'listview'",
                PullToRefreshListView.class
        );
        target.rootView = Utils.findRequiredViewAsType(
                source,
                R.id.root_layout,
                "field 'rootView'",
                RootView.class
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsumeRecordActivity target = this.target;
        // A second unbind finds target already nulled by the first one and fails here instead of
        // silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.navigation = null;
            target.listview = null;
            target.rootView = null;
        }
    }
}
