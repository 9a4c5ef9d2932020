/*
 * Connects the confirm dialog's fields to views found in its layout and sends clicks on the
 * confirm and cancel views to its onViewClicked method. unbind undoes that wiring and may be
 * called only once.
 */
package com.fentanix.app.v1.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTTextView;

public class OneTextTwoBtnDialog_ViewBinding implements Unbinder {
    private OneTextTwoBtnDialog target;

    /**
     * These two views are kept so that unbind can detach their click listeners after the target's
     * fields are cleared.
     */
    private View confirmView;
    private View cancelView;

    @UiThread
    public OneTextTwoBtnDialog_ViewBinding(final OneTextTwoBtnDialog target, View source) {
        this.target = target;

        View view;
        // A required view that is missing or of the wrong type makes this lookup throw, so the
        // layout must contain every bound id.
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TTTextView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
        target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TTTextView.class);
        confirmView = view;
        // The debouncing listener drops a click that follows another one in quick succession, so a
        // double tap produces only one callback.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
        target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TTTextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OneTextTwoBtnDialog target = this.target;
        // A second call to unbind fails here, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
        target.line = null;
        target.confirm = null;
        target.cancel = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
