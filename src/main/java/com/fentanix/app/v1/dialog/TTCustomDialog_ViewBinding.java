/*
 * Connects a TTCustomDialog to its inflated views. The constructor looks up the title, the message
 * and both buttons by id, stores them in the dialog's fields, and sends clicks on both buttons to
 * the dialog's onClick through DebouncingOnClickListener. unbind reverses this by clearing those
 * fields and the button listeners. It works once; a second call throws IllegalStateException.
 */
package com.fentanix.app.v1.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.fentanix.app.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.TTButton;
import com.fentanix.app.common.widget.TTTextView;

public class TTCustomDialog_ViewBinding implements Unbinder {
    private TTCustomDialog target;

    /**
     * These two views are kept only so unbind can remove the click listeners it installed.
     */
    private View cancleBtnView;
    private View confirmBtnView;

    @UiThread
    public TTCustomDialog_ViewBinding(TTCustomDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // quoted text names the field in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TTTextView.class);
        view = Utils.findRequiredView(source, com.fentanix.app.R.id.cancle_btn, "field 'cancleBtn' and method 'onClick'");
        target.cancleBtn = Utils.castView(view, com.fentanix.app.R.id.cancle_btn, "field 'cancleBtn'", TTButton.class);
        cancleBtnView = view;
        // The debouncing listener keeps a rapid double tap from reaching onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.fentanix.app.R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
        target.confirmBtn = Utils.castView(view, com.fentanix.app.R.id.confirm_btn, "field 'confirmBtn'", TTButton.class);
        confirmBtnView = view;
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
        TTCustomDialog target = this.target;
        // Guards against unbinding twice; the target reference is the only marker that bindings
        // are still live.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later call fails at the check above.
        this.target = null;

        target.title = null;
        target.content = null;
        target.cancleBtn = null;
        target.confirmBtn = null;

        // Removing the listeners stops the views from holding a reference back to the dialog
        // through the anonymous callbacks.
        cancleBtnView.setOnClickListener(null);
        cancleBtnView =  null;
        confirmBtnView.setOnClickListener(null);
        confirmBtnView =  null;
    }
}
