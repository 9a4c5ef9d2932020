/*
 * Binds the navigation bar, list, refresh layout and root view of ExhibitionResultActivity to its
 * fields, and clears them on unbind.
 */
package com.fentanix.app.v1.discover.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;

public class ExhibitionResultActivity_ViewBinding implements Unbinder {
    private ExhibitionResultActivity target;

    /**
     * Each lookup throws if the layout lacks the id or holds a view of another type, so
     * activity_exhibition_result must contain all four views.
     */
    @UiThread
    public ExhibitionResultActivity_ViewBinding(ExhibitionResultActivity target, View source) {
        this.target = target;

        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
        target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
        target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExhibitionResultActivity target = this.target;
        // Unbinding twice throws, because the first call clears target before it nulls the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigation = null;
        target.recyView = null;
        target.bgaRefresh = null;
        target.rootView = null;
    }
}
