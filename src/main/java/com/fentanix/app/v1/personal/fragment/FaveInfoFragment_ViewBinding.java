/*
 * Looks up the recycler, the refresh layout and the root view by id in the inflated layout and
 * assigns them to FaveInfoFragment's package-private fields. unbind reverses this once, and a
 * second call throws IllegalStateException.
 */
package com.fentanix.app.v1.personal.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.RootView;

public class FaveInfoFragment_ViewBinding implements Unbinder {
    private FaveInfoFragment target;

    @UiThread
    public FaveInfoFragment_ViewBinding(FaveInfoFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name if an id is missing or has the
        // wrong type.
        target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
        target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the fields, which is what makes a repeated unbind detectable.
        FaveInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyView = null;
        target.bgaRefresh = null;
        target.rootView = null;
    }
}
