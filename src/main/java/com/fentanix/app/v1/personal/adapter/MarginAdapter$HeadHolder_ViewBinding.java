/*
 * Wires the header row's rule text view into MarginAdapter.HeadHolder when the holder is built,
 * and releases it on unbind. The constructor looks the view up by id and fails at once if it is
 * absent or not a TextView. unbind clears the reference and may run only once.
 */
package com.fentanix.app.v1.personal.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;

public class MarginAdapter$HeadHolder_ViewBinding implements Unbinder {
    private MarginAdapter.HeadHolder target;

    @UiThread
    public MarginAdapter$HeadHolder_ViewBinding(MarginAdapter.HeadHolder target, View source) {
        this.target = target;

        target.textDepositRule = Utils.findRequiredViewAsType(source, R.id.text_deposit_rule, "field 'textDepositRule'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MarginAdapter.HeadHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textDepositRule = null;
    }
}
