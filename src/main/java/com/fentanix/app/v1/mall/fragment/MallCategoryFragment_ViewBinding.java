/*
 * Attaches MallCategoryFragment's recyView, rootView, container and fragmentContainer fields to
 * views in its inflated layout and clears them on unbind. Each lookup checks the view's type and
 * fails with a message naming the field if the id is absent or the type differs.
 */
package com.fentanix.app.v1.mall.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.R;

/**
 * Binds MallCategoryFragment's views; all ids are looked up through the app's R.
 */
public class MallCategoryFragment_ViewBinding implements Unbinder {
    /**
     * Kept only until unbind; a null value marks the bindings as already cleared, so a repeated
     * unbind throws IllegalStateException.
     */
    private MallCategoryFragment target;

    @UiThread
    public MallCategoryFragment_ViewBinding(MallCategoryFragment target, View source) {
        this.target = target;

        target.recyView = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.recy_view, "field 'recyView'", RecyclerView.class);
        target.rootView = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.root_view, "field 'rootView'", RootView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.fragmentContainer = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MallCategoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyView = null;
        target.rootView = null;
        target.container = null;
        target.fragmentContainer = null;
    }
}
