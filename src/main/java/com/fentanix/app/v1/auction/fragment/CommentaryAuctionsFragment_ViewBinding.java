/*
 * Wires the five view fields of CommentaryAuctionsFragment to views found by id in its layout and
 * nulls them on unbind; initViews dereferences these fields, so binding must happen before it
 * runs.
 */
package com.fentanix.app.v1.auction.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;

public class CommentaryAuctionsFragment_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind can reach the fragment; null after unbinding.
     */
    private CommentaryAuctionsFragment target;

    @UiThread
    public CommentaryAuctionsFragment_ViewBinding(CommentaryAuctionsFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field when the id is absent or the
        // view has another type, so the layout must contain all five ids.
        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
        target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
        target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
        target.floatUpImg = Utils.findRequiredViewAsType(source, R.id.float_up_img, "field 'floatUpImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentaryAuctionsFragment target = this.target;
        // A second unbind throws here, since the first call clears target before clearing the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigation = null;
        target.recyView = null;
        target.bgaRefresh = null;
        target.rootView = null;
        target.floatUpImg = null;
    }
}
