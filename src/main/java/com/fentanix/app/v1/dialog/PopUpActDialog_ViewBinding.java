/*
 * Wires PopUpActDialog's close and go_act views to its onClick, each through a debouncing listener
 * set up in the constructor. unbind later detaches both listeners and clears target. unbind may
 * run only once, because a second call finds target null and throws.
 */
package com.fentanix.app.v1.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;

/**
 * Connects two views of PopUpActDialog, found by resource id, to its onClick. Both views are
 * kept so that unbind can detach their listeners.
 */
public class PopUpActDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which also uses it to detect that bindings were
     * already cleared.
     */
    private PopUpActDialog target;

    private View firstClickView;
    private View secondClickView;

    @UiThread
    public PopUpActDialog_ViewBinding(PopUpActDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
        firstClickView = view;
        // Passes the clicked view through, so one handler on the dialog receives clicks from
        // either view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.go_act, "method 'onClick'");
        secondClickView = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners drops the views' references back to the dialog before the fields
        // themselves are nulled.
        firstClickView.setOnClickListener(null);
        firstClickView = null;
        secondClickView.setOnClickListener(null);
        secondClickView = null;
    }
}
