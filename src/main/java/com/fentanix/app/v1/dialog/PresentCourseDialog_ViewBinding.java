/*
 * Binds PresentCourseDialog's annotated view fields to views found by id in source. It routes the
 * four preset buttons, confirm and close to the dialog's single onClick through debouncing
 * listeners. The clickable views are kept in fields so unbind can remove their listeners. unbind
 * also nulls the dialog's view fields and clears target, after which a second call throws. The
 * lookups are required ones, so construction throws if an id is missing from the layout or a view
 * has the wrong type.
 */
package com.fentanix.app.v1.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTTextView;

public class PresentCourseDialog_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind checks it to reject a second call.
     */
    private PresentCourseDialog target;

    /**
     * Held only so unbind can detach the listeners; the dialog's own view fields are cleared
     * separately.
     */
    private View viewOneBtn;
    private View viewTwoBtn;
    private View viewThressBtn;
    private View viewFourBtn;
    private View viewConfirmBtn;
    private View viewCloseImg;

    @UiThread
    public PresentCourseDialog_ViewBinding(PresentCourseDialog target, View source) {
        this.target = target;

        View view;
        target.totleNum = Utils.findRequiredViewAsType(source, R.id.totle_num, "field 'totleNum'", TTTextView.class);
        // Each preset button is both a bound field and a click source, so one lookup is cast into
        // the field and also receives the listener.
        view = Utils.findRequiredView(source, R.id.one_btn, "field 'oneBtn' and method 'onClick'");
        target.oneBtn = Utils.castView(view, R.id.one_btn, "field 'oneBtn'", TTTextView.class);
        viewOneBtn = view;
        // Forwards the clicked view, so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // customAmount is bound as a field only and gets no click listener here; the dialog
        // watches its text itself.
        target.customAmount = Utils.findRequiredViewAsType(source, R.id.customize_recharge_amount, "field 'customAmount'", TTEditText.class);
        view = Utils.findRequiredView(source, R.id.two_btn, "field 'twoBtn' and method 'onClick'");
        target.twoBtn = Utils.castView(view, R.id.two_btn, "field 'twoBtn'", TTTextView.class);
        viewTwoBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.thress_btn, "field 'thressBtn' and method 'onClick'");
        target.thressBtn = Utils.castView(view, R.id.thress_btn, "field 'thressBtn'", TTTextView.class);
        viewThressBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.four_btn, "field 'fourBtn' and method 'onClick'");
        target.fourBtn = Utils.castView(view, R.id.four_btn, "field 'fourBtn'", TTTextView.class);
        viewFourBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Confirm and close have no field in the dialog, so they are looked up only to attach a
        // listener.
        view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
        viewConfirmBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.close_img, "method 'onClick'");
        viewCloseImg = view;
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
        // Copies target into a local before clearing the field, so the dialog's view fields can
        // still be nulled below.
        PresentCourseDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.totleNum = null;
        target.oneBtn = null;
        target.customAmount = null;
        target.twoBtn = null;
        target.thressBtn = null;
        target.fourBtn = null;

        // Detaching each listener stops the views from holding a reference back to the dialog.
        viewOneBtn.setOnClickListener(null);
        viewOneBtn = null;
        viewTwoBtn.setOnClickListener(null);
        viewTwoBtn = null;
        viewThressBtn.setOnClickListener(null);
        viewThressBtn = null;
        viewFourBtn.setOnClickListener(null);
        viewFourBtn = null;
        viewConfirmBtn.setOnClickListener(null);
        viewConfirmBtn = null;
        viewCloseImg.setOnClickListener(null);
        viewCloseImg = null;
    }
}
