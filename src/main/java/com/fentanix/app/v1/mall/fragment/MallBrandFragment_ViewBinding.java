/*
 * Binds MallBrandFragment's four @BindView fields to views found by id in the given source view
 * and clears them again on unbind. Each lookup uses findRequiredViewAsType, which fails with a
 * message naming the field when the id is missing or the view has another type. unbind works only
 * once: it sets target to null first, so a second call throws IllegalStateException.
 */
package com.fentanix.app.v1.mall.fragment;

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

public class MallBrandFragment_ViewBinding implements Unbinder {
    private MallBrandFragment target;

    @UiThread
    public MallBrandFragment_ViewBinding(MallBrandFragment target, View source) {
        this.target = target;

        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
        target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
        target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MallBrandFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigation = null;
        target.recyView = null;
        target.bgaRefresh = null;
        target.rootView = null;
    }
}
