/*
 * Binds the RecyclerView, refresh layout and RootView of MyMallOrderFragment from the inflated
 * layout, and releases them again. findRequiredViewAsType throws, naming the field in its message,
 * if an id is missing or the view has another type. unbind nulls the three fields.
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
import com.fentanix.app.common.widget.RootView;

public class MyMallOrderFragment_ViewBinding implements Unbinder {
    private MyMallOrderFragment target;

    @UiThread
    public MyMallOrderFragment_ViewBinding(MyMallOrderFragment target, View source) {
        this.target = target;

        target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
        target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyMallOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes unbind one-shot: the null check above turns a
        // second call into an IllegalStateException.
        this.target = null;

        target.recyView = null;
        target.bgaRefresh = null;
        target.rootView = null;
    }
}
