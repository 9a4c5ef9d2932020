/*
 * Connects the four view fields of CouponRecordActivity, including the list and its refresh
 * layout, to their layout views by id, failing if one is missing or of another type, and clears
 * them again on unbind.
 */
package com.fentanix.app.v1.mall.points.excoupon;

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

public class CouponRecordActivity_ViewBinding implements Unbinder {
    private CouponRecordActivity target;

    @UiThread
    public CouponRecordActivity_ViewBinding(CouponRecordActivity target, View source) {
        this.target = target;

        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
        // The list and the refresh layout come from separate ids, recycle_view and listview.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
        target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.listview, "field 'bgaRefresh'", BGARefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponRecordActivity target = this.target;
        // Bindings can be cleared only once; target is nulled first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.navigationBar = null;
        target.mRecyclerView = null;
        target.bgaRefresh = null;
    }
}
