/*
 * Binds AttendActActivity's views and click handling. The constructor looks up each view by id in
 * the source view and stores it in the matching activity field. It also routes clicks on the sub,
 * add and attend buttons to the activity's onClick. unbind reverses this by clearing the fields
 * and listeners, and it may run only once.
 */
package com.fentanix.app.v1.discover.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;

public class AttendActActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a second unbind call is detected.
     */
    private AttendActActivity target;

    /**
     * These views are kept only so unbind can remove their listeners. attendBtnView has no
     * matching field in the activity.
     */
    private View subBtnView;
    private View addBtnView;
    private View attendBtnView;

    @UiThread
    public AttendActActivity_ViewBinding(final AttendActActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view
        // has another type. The description string names the field in that message.
        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RootView.class);
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TTLightTextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TTTextView.class);
        target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TTLightTextView.class);
        view = Utils.findRequiredView(source, R.id.sub_btn, "field 'subBtn' and method 'onClick'");
        target.subBtn = Utils.castView(view, R.id.sub_btn, "field 'subBtn'", TTTextView.class);
        subBtnView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous click is
        // released, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.addNum = Utils.findRequiredViewAsType(source, R.id.add_num, "field 'addNum'", TTTextView.class);
        view = Utils.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'onClick'");
        target.addBtn = Utils.castView(view, R.id.add_btn, "field 'addBtn'", TTTextView.class);
        addBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TTTextView.class);
        target.equalText = Utils.findRequiredViewAsType(source, R.id.equal_text, "field 'equalText'", TTTextView.class);
        // The attend button is looked up only to attach the click listener; the activity keeps no
        // field for it.
        view = Utils.findRequiredView(source, R.id.attend_btn, "method 'onClick'");
        attendBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AttendActActivity target = this.target;
        // A second unbind fails here instead of working on fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigation = null;
        target.rl = null;
        target.rootView = null;
        target.cover = null;
        target.title = null;
        target.time = null;
        target.price = null;
        target.num = null;
        target.subBtn = null;
        target.addNum = null;
        target.addBtn = null;
        target.totalPrice = null;
        target.equalText = null;

        // Listeners are removed so the views no longer hold the activity through them.
        subBtnView.setOnClickListener(null);
        subBtnView = null;
        addBtnView.setOnClickListener(null);
        addBtnView = null;
        attendBtnView.setOnClickListener(null);
        attendBtnView = null;
    }
}
