/*
 * Binds DiscoverActivity's five view fields to views found by id under the given root, throwing if
 * any is missing or has the wrong type; unbind clears them. No click listeners are set here, since
 * the activity attaches its own in initViews. Because the target is cleared on the first unbind, a
 * second call throws.
 */
package com.fentanix.app.v1.discover.activity;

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

public class DiscoverActivity_ViewBinding implements Unbinder {
	private DiscoverActivity target;

	@UiThread
	public DiscoverActivity_ViewBinding(DiscoverActivity target, View source) {
		this.target = target;

		target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
		target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
		target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
		target.floatUpImg = Utils.findRequiredViewAsType(source, R.id.floatUpImg, "field 'floatUpImg'", ImageView.class);
		target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		DiscoverActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rootView = null;
		target.recyView = null;
		target.bgaRefresh = null;
		target.floatUpImg = null;
		target.navigation = null;
	}
}
