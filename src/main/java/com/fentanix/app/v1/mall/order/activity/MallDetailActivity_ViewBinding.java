/*
 * Links MallDetailActivity's annotated fields to views in its layout and sends clicks on add_car,
 * buy_now, mall_cart and connect to its onClick, each through a DebouncingOnClickListener. Every
 * lookup is required, so a layout missing any of these ids fails in the constructor with a message
 * naming the field or method. unbind nulls the activity's fields, detaches the four listeners and
 * drops the stored views; because it also clears target, a second call throws
 * IllegalStateException.
 */
package com.fentanix.app.v1.mall.order.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.HackyViewPager;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.common.widget.FloatNavAndTab;

public class MallDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; a null value marks the bindings as
     * already released.
     */
    private MallDetailActivity target;

    /**
     * The four clicked views are kept only so unbind can detach their listeners.
     */
    private View view2131296364;
    private View view2131296527;
    private View view2131296620;
    private View view2131297232;

    @UiThread
    public MallDetailActivity_ViewBinding(final MallDetailActivity target, View source) {
        this.target = target;

        View view;
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
        // add_car is looked up once and used both for the addCar field and for the click listener.
        view = Utils.findRequiredView(source, R.id.add_car, "field 'addCar' and method 'onClick'");
        target.addCar = Utils.castView(view, R.id.add_car, "field 'addCar'", TTTextView.class);
        view2131296364 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.buy_now, "field 'buyNow' and method 'onClick'");
        target.buyNow = Utils.castView(view, R.id.buy_now, "field 'buyNow'", TTTextView.class);
        view2131296527 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
        target.floatNavTab = Utils.findRequiredViewAsType(source, R.id.float_nav_tab, "field 'floatNavTab'", FloatNavAndTab.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
        // mall_cart and connect have no field on the activity; they are bound only for clicks.
        view = Utils.findRequiredView(source, R.id.mall_cart, "method 'onClick'");
        view2131297232 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.connect, "method 'onClick'");
        view2131296620 = view;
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
        MallDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a repeated unbind fails at the check above instead of
        // touching views again.
        this.target = null;

        target.bottomBar = null;
        target.addCar = null;
        target.buyNow = null;
        target.rootView = null;
        target.floatNavTab = null;
        target.viewPager = null;

        view2131296364.setOnClickListener(null);
        view2131296364 = null;
        view2131296527.setOnClickListener(null);
        view2131296527 = null;
        view2131297232.setOnClickListener(null);
        view2131297232 = null;
        view2131296620.setOnClickListener(null);
        view2131296620 = null;
    }
}
