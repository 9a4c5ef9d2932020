/*
 * Connects the selection dialog's fields to views found in its layout and sends clicks on eight
 * views to its onClick method. unbind nulls the fields, detaches every click listener and may be
 * called only once.
 */
package com.fentanix.app.v1.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;

public class PointMallSelectDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binding as cleared.
     */
    private PointMallSelectDialog target;

    /**
     * One view is kept per click target so that unbind can detach its listener. Two of them, the
     * cover and the quantity label, are also bound fields.
     */
    private View coverView;
    private View totalNumView;
    private View subBtnView;
    private View addBtnView;
    private View addCarView;
    private View buyNowView;
    private View mallCartView;
    private View connectView;

    @UiThread
    public PointMallSelectDialog_ViewBinding(final PointMallSelectDialog target, View source) {
        this.target = target;

        View view;
        // The cover is both a bound field and a click target, so it is looked up once and then
        // cast.
        view = Utils.findRequiredView(source, R.id.cover, "field 'cover' and method 'onClick'");
        target.cover = Utils.castView(view, R.id.cover, "field 'cover'", RoundedImageView.class);
        coverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views are only read and written by the dialog and get no click handling.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
        target.patternContainer = Utils.findRequiredViewAsType(source, R.id.pattern_container, "field 'patternContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.total_num, "field 'totalNum' and method 'onClick'");
        target.totalNum = Utils.castView(view, R.id.total_num, "field 'totalNum'", TTTextView.class);
        totalNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.desp = Utils.findRequiredViewAsType(source, R.id.desp, "field 'desp'", TTTextView.class);
        target.textPoint = Utils.findRequiredViewAsType(source, R.id.text_point, "field 'textPoint'", TTTextView.class);
        target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TTTextView.class);
        // The minus, plus, cart, buy, cart-screen and contact views have no field in the dialog.
        // They are found only so their clicks reach onClick.
        view = Utils.findRequiredView(source, R.id.sub_btn, "method 'onClick'");
        subBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_btn, "method 'onClick'");
        addBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_car, "method 'onClick'");
        addCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buy_now, "method 'onClick'");
        buyNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mall_cart, "method 'onClick'");
        mallCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.connect, "method 'onClick'");
        connectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PointMallSelectDialog target = this.target;
        // A second call to unbind fails here, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cover = null;
        target.title = null;
        target.patternContainer = null;
        target.totalNum = null;
        target.desp = null;
        target.textPoint = null;
        target.textPrice = null;

        // Detaching each listener drops its reference to the dialog, and then the stored view is
        // released.
        coverView.setOnClickListener(null);
        coverView = null;
        totalNumView.setOnClickListener(null);
        totalNumView = null;
        subBtnView.setOnClickListener(null);
        subBtnView = null;
        addBtnView.setOnClickListener(null);
        addBtnView = null;
        addCarView.setOnClickListener(null);
        addCarView = null;
        buyNowView.setOnClickListener(null);
        buyNowView = null;
        mallCartView.setOnClickListener(null);
        mallCartView = null;
        connectView.setOnClickListener(null);
        connectView = null;
    }
}
