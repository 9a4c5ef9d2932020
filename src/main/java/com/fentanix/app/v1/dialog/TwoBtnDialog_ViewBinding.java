/*
 * Connects a TwoBtnDialog to its views. The constructor fills the title, message and both button
 * fields, and sends clicks on either button to the dialog's onClick through debouncing listeners.
 * unbind clears the fields and both listeners and may only run once.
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

public class TwoBtnDialog_ViewBinding implements Unbinder {
    private TwoBtnDialog target;

    /**
     * These two views are retained only so unbind can remove their click listeners.
     */
    private View cancleBtnView;
    private View confirmBtnView;

    @UiThread
    public TwoBtnDialog_ViewBinding(TwoBtnDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the layout lacks the id or the view is of another type, so the
        // layout must contain all four views.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TTTextView.class);
        view = Utils.findRequiredView(source, com.fentanix.app.R.id.cancle_btn, "field 'cancleBtn' and method 'onClick'");
        target.cancleBtn = Utils.castView(view, com.fentanix.app.R.id.cancle_btn, "field 'cancleBtn'", TTButton.class);
        cancleBtnView = view;
        // The debouncing listener keeps a fast double tap from calling onClick twice.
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
        TwoBtnDialog target = this.target;
        // Calling unbind again after the target is cleared throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first marks the binding as cleared before the fields are reset.
        this.target = null;

        target.title = null;
        target.content = null;
        target.cancleBtn = null;
        target.confirmBtn = null;

        // Removing the listeners releases the anonymous callbacks that hold the dialog.
        cancleBtnView.setOnClickListener(null);
        cancleBtnView =  null;
        confirmBtnView.setOnClickListener(null);
        confirmBtnView =  null;
    }
}
