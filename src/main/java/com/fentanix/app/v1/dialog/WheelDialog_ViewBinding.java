/*
 * Connects a WheelDialog to its views. The constructor stores the wheel in the dialog's loopView
 * field and sends clicks on the cancel and confirm controls to the dialog's onClick through
 * debouncing listeners. unbind clears the field and both listeners, and throws if it is called a
 * second time.
 */
package com.fentanix.app.v1.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.v1.common.widget.wheel.LoopView;

public class WheelDialog_ViewBinding implements Unbinder {
    private WheelDialog target;

    /**
     * Only the wheel is stored in the dialog; these two views are kept here just so unbind can
     * remove their listeners.
     */
    private View cancelView;
    private View confirmView;

    @UiThread
    public WheelDialog_ViewBinding(WheelDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no loop_view or the view found is not a LoopView.
        target.loopView = Utils.findRequiredViewAsType(source, R.id.loop_view, "field 'loopView'", LoopView.class);
        // The cancel control is wired only for clicks and has no field, so the error text names
        // just the method.
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
        confirmView = view;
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
        WheelDialog target = this.target;
        // A second unbind finds a null target and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loopView = null;

        // Removing the listeners releases the callbacks that reference the dialog.
        cancelView.setOnClickListener(null);
        cancelView =  null;
        confirmView.setOnClickListener(null);
        confirmView =  null;
    }
}
