/*
 * Connects PointMallDetailActivity's view fields to views found by id in source, and sends clicks
 * on add_car, buy_now, mall_cart and connect to the activity's onClick(View). unbind undoes both.
 * Every lookup is required, so an absent id or a view of the wrong class throws an
 * IllegalStateException that names the field. The four clickable views are also kept here so
 * unbind can detach their listeners after it clears the activity's fields. unbind may run only
 * once, and the target field doubles as the bound flag.
 */
package com.fentanix.app.v1.mall.order.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.common.widget.NavigationFloat;
import com.fentanix.app.v1.common.widget.ObservableWebview;

public class PointMallDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value is how unbind detects a second
     * call.
     */
    private PointMallDetailActivity target;

    /**
     * Kept untyped only so unbind can remove the listeners. For mall_cart and connect these are
     * the only references, because the activity has no fields for them.
     */
    private View viewAddCar;
    private View viewBuyNow;
    private View viewMallCart;
    private View viewConnect;


    @UiThread
    public PointMallDetailActivity_ViewBinding(final PointMallDetailActivity target, View source) {
        this.target = target;

        View view;
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ObservableWebview.class);
        target.navi = Utils.findRequiredViewAsType(source, R.id.navi, "field 'navi'", NavigationFloat.class);
        target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
        // add_car is both a field and a click source, so it is found once, cast for the activity
        // field, and kept as a plain View for unbind.
        view = Utils.findRequiredView(source, R.id.add_car, "field 'addCar' and method 'onClick'");
        target.addCar = Utils.castView(view, R.id.add_car, "field 'addCar'", TTTextView.class);
        viewAddCar = view;
        // The debouncing listener drops a repeat click that lands before the previous one is
        // handled, so a double tap reaches onClick once. The clicked view is passed on so the
        // activity can tell the four sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.buy_now, "field 'buyNow' and method 'onClick'");
        target.buyNow = Utils.castView(view, R.id.buy_now, "field 'buyNow'", TTTextView.class);
        viewBuyNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mall_cart, "method 'onClick'");
        viewMallCart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.connect, "method 'onClick'");
        viewConnect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local before nulling the field, so the fields below can still be
        // cleared on this pass while any later call hits the exception.
        PointMallDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.navi = null;
        target.bgaRefresh = null;
        target.bottomBar = null;
        target.rootView = null;
        target.addCar = null;
        target.buyNow = null;

        // Each anonymous listener captures target, so detaching them stops these views from
        // keeping the activity reachable.
        viewAddCar.setOnClickListener(null);
        viewAddCar = null;
        viewBuyNow.setOnClickListener(null);
        viewBuyNow = null;
        viewMallCart.setOnClickListener(null);
        viewMallCart = null;
        viewConnect.setOnClickListener(null);
        viewConnect = null;
    }
}
