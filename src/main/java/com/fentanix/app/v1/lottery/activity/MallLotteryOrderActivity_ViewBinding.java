/*
 * Connects MallLotteryOrderActivity to its layout: the constructor looks up each view by id in
 * `source`, stores it in the matching activity field, and attaches debounced click listeners to
 * three views that all call `target.onClick`. The three clickable views are also kept in this
 * binding, so that `unbind` can remove their listeners and clear every activity field it set.
 * Construction and `unbind` form a one-time pair. A second `unbind` throws because `target` is
 * already null.
 */
package com.fentanix.app.v1.lottery.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTTextView;

public class MallLotteryOrderActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by the first `unbind`, which is how a repeated `unbind` is
     * detected.
     */
    private MallLotteryOrderActivity target;

    /**
     * The views that got click listeners, kept here only so `unbind` can remove those listeners
     * later.
     */
    private View addressClickView;
    private View connectClickView;
    private View confirmClickView;

    @UiThread
    public MallLotteryOrderActivity_ViewBinding(MallLotteryOrderActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an exception naming the described field if the id is
        // missing or the view has another type, so a layout change breaks binding immediately
        // rather than on first use.
        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
        target.addAddress = Utils.findRequiredViewAsType(source, R.id.add_address, "field 'addAddress'", TTTextView.class);
        target.userInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfo'", TTTextView.class);
        target.addressInfo = Utils.findRequiredViewAsType(source, R.id.address_info, "field 'addressInfo'", TTTextView.class);
        target.addressLl = Utils.findRequiredViewAsType(source, R.id.address_ll, "field 'addressLl'", LinearLayout.class);
        target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
        // The view is looked up once and used both as the typed field and as the click source, so
        // the field and the listener point at the same instance.
        View view = Utils.findRequiredView(source, R.id.address_view, "field 'addressView' and method 'onClick'");
        target.addressView = Utils.castView(view, R.id.address_view, "field 'addressView'", RelativeLayout.class);
        addressClickView = view;
        // The debouncing listener collapses rapid repeated taps into one `onClick`, so a double
        // tap does not trigger the action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three clickable views share `target.onClick`, which has to tell them apart
                // by the clicked view's id.
                target.onClick(v);
            }
        });
        target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
        target.freightPrice = Utils.findRequiredViewAsType(source, R.id.freight_price, "field 'freightPrice'", TTTextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.connect_btn, "field 'connectBtn' and method 'onClick'");
        target.connectBtn = Utils.castView(view, R.id.connect_btn, "field 'connectBtn'", TTTextView.class);
        connectClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.connectView = Utils.findRequiredViewAsType(source, R.id.connect_view, "field 'connectView'", RelativeLayout.class);
        target.actualPrice = Utils.findRequiredViewAsType(source, R.id.actual_price, "field 'actualPrice'", TTTextView.class);
        view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
        target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", TTTextView.class);
        confirmClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // `target` is copied to a local and cleared before the fields are nulled, so any later
        // `unbind` fails the null check at once.
        MallLotteryOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigation = null;
        target.addAddress = null;
        target.userInfo = null;
        target.addressInfo = null;
        target.addressLl = null;
        target.arrow = null;
        target.addressView = null;
        target.recyView = null;
        target.freightPrice = null;
        target.img = null;
        target.connectBtn = null;
        target.connectView = null;
        target.actualPrice = null;
        target.confirmBtn = null;
        target.bottomBar = null;

        // Removing the listeners stops the views from holding the debouncing listeners, and
        // through them the activity, after unbinding.
        addressClickView.setOnClickListener(null);
        addressClickView = null;
        connectClickView.setOnClickListener(null);
        connectClickView = null;
        confirmClickView.setOnClickListener(null);
        confirmClickView = null;
    }
}
