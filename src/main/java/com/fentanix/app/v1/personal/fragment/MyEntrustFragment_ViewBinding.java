/*
 * Connects the fragment's three bound fields to views in the inflated layout and clears them
 * again. The constructor looks up each id in source and fails if a view is missing or has a
 * different type. unbind nulls the fields and may run once only; a second call throws
 * IllegalStateException.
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

public class MyEntrustFragment_ViewBinding implements Unbinder {
    private MyEntrustFragment target;

    @UiThread
    public MyEntrustFragment_ViewBinding(MyEntrustFragment target, View source) {
        this.target = target;

        target.recyView = Utils.findRequiredViewAsType(source, R.id.recyView, "field 'recyView'", RecyclerView.class);
        target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bgaRefresh, "field 'bgaRefresh'", BGARefreshLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RootView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyEntrustFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any repeated unbind hit the guard above.
        this.target = null;

        target.recyView = null;
        target.bgaRefresh = null;
        target.rootView = null;
    }
}
