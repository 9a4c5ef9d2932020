/*
 * Binds TodayAuctionsActivity's five view fields to the views with matching ids inside a source
 * view, and sets those fields back to null on unbind.
 */
package com.fentanix.app.v1.auction.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;

public class TodayAuctionsActivity_ViewBinding implements Unbinder {
    private TodayAuctionsActivity target;

    @UiThread
    public TodayAuctionsActivity_ViewBinding(TodayAuctionsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or has another view type, so a
        // layout change that drops one of these ids fails at bind time.
        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
        target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
        target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
        target.floatUpImg = Utils.findRequiredViewAsType(source, R.id.float_up_img, "field 'floatUpImg'", ImageView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before nulling the views makes a second unbind throw instead of running
        // twice.
        TodayAuctionsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigation = null;
        target.recyView = null;
        target.bgaRefresh = null;
        target.floatUpImg = null;
        target.rootView = null;
    }
}
