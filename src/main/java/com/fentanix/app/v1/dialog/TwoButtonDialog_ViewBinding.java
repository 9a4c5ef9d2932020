/*
 * Connects a TwoButtonDialog to its views. The constructor fills the title, message, divider line
 * and both text-view buttons, and sends clicks on confirm and cancel to onViewClicked through
 * debouncing listeners. unbind clears all five fields and both listeners, and throws on a second
 * call.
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

public class TwoButtonDialog_ViewBinding implements Unbinder {
    private TwoButtonDialog target;

    /**
     * Kept only so unbind can detach the listeners installed below.
     */
    private View cancelView;
    private View confirmView;

    @UiThread
    public TwoButtonDialog_ViewBinding(TwoButtonDialog target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TTTextView.class);
        // The line is stored as a plain View with no cast, so any view type with this id is
        // accepted.
        target.line = Utils.findRequiredView(source, com.fentanix.app.R.id.line, "field 'line'");
        view = Utils.findRequiredView(source, com.fentanix.app.R.id.confirm, "field 'confirm' and method 'onViewClicked'");
        // castView throws if the view found is not a TTTextView.
        target.confirm = Utils.castView(view, com.fentanix.app.R.id.confirm, "field 'confirm'", TTTextView.class);
        confirmView = view;
        // The debouncing listener keeps rapid repeated taps from calling onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.fentanix.app.R.id.cancel, "field 'cancel' and method 'onViewClicked'");
        target.cancel = Utils.castView(view, com.fentanix.app.R.id.cancel, "field 'cancel'", TTTextView.class);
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
        TwoButtonDialog target = this.target;
        // A null target means the bindings are already cleared, so this call fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.content = null;
        target.line = null;
        target.confirm = null;
        target.cancel = null;

        // Detaching the listeners drops the callbacks' references to the dialog.
        confirmView.setOnClickListener(null);
        confirmView =  null;
        cancelView.setOnClickListener(null);
        cancelView =  null;
    }
}
