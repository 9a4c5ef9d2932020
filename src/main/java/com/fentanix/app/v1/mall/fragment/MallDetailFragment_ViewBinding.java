/*
 * Wires a MallDetailFragment to its inflated layout. The constructor looks up the web view, the
 * refresh layout and the root view by id and stores them in the fragment's fields. unbind clears
 * those fields and the stored target so the views can be released.
 */
package com.fentanix.app.v1.mall.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.common.widget.ObservableWebview;

public class MallDetailFragment_ViewBinding implements Unbinder {
    private MallDetailFragment target;

    @UiThread
    public MallDetailFragment_ViewBinding(MallDetailFragment target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ObservableWebview.class);
        target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bgaRefresh, "field 'bgaRefresh'", BGARefreshLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RootView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MallDetailFragment target = this.target;
        // A second unbind call finds the target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.bgaRefresh = null;
        target.rootView = null;
    }
}
