/*
 * Binds the four views of PreviewAuctionsFragment by id from a source view into its fields,
 * failing if a view is missing or has another type, and clears those fields again in unbind.
 */
package com.fentanix.app.v1.auction.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.common.widget.NavigationFloat;
import com.fentanix.app.v1.common.widget.ObservableWebview;

public class PreviewAuctionsFragment_ViewBinding implements Unbinder {
    private PreviewAuctionsFragment target;

    @UiThread
    public PreviewAuctionsFragment_ViewBinding(PreviewAuctionsFragment target, View source) {
        this.target = target;

        // The string argument names the field in the message raised when the view cannot be bound.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ObservableWebview.class);
        target.navi = Utils.findRequiredViewAsType(source, R.id.navi, "field 'navi'", NavigationFloat.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
        target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PreviewAuctionsFragment target = this.target;
        // unbind may run only once: target is nulled on the first call, so a second call throws
        // instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.webView = null;
        target.navi = null;
        target.rootView = null;
        target.bgaRefresh = null;
    }
}
