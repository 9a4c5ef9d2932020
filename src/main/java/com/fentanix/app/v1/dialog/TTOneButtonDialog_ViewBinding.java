/*
 * Connects a TTOneButtonDialog to its views. The constructor fills the title and message fields
 * and sends clicks on the confirm button to the dialog's onClick through a debouncing listener.
 * unbind clears those fields and the listener, and throws if called a second time.
 */
package com.fentanix.app.v1.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.fentanix.app.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.TTTextView;

public class TTOneButtonDialog_ViewBinding implements Unbinder {
    private TTOneButtonDialog target;

    private View confirmBtnView;

    @UiThread
    public TTOneButtonDialog_ViewBinding(TTOneButtonDialog target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TTTextView.class);
        // The confirm button is only wired for clicks; no dialog field receives it, so the error
        // text names just the method.
        view = Utils.findRequiredView(source, com.fentanix.app.R.id.confirm_btn, "method 'onClick'");
        // Kept so unbind can detach the click listener.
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
        TTOneButtonDialog target = this.target;
        // A null target means unbind already ran, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.content = null;

        // Detaching the listener drops the callback's reference to the dialog.
        confirmBtnView.setOnClickListener(null);
        confirmBtnView =  null;
    }
}
