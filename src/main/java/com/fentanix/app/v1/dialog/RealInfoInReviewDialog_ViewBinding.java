/*
 * Binds RealInfoInReviewDialog's rule field and attaches a debouncing listener on confirm that
 * calls the dialog's onClick. unbind nulls the field, removes the listener and clears target, and
 * a second unbind throws.
 */
package com.fentanix.app.v1.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.v1.common.widget.SpanTextView;

public class RealInfoInReviewDialog_ViewBinding implements Unbinder {
    private RealInfoInReviewDialog target;

    private View viewConfirmBtn;

    @UiThread
    public RealInfoInReviewDialog_ViewBinding(RealInfoInReviewDialog target, View source) {
        this.target = target;

        View view;
        // rule is set before ButterKnife.bind returns, which initRule in onCreate relies on.
        target.rule = Utils.findRequiredViewAsType(source, R.id.rule, "field 'rule'", SpanTextView.class);
        view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
        viewConfirmBtn = view;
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
        // The local copy keeps the dialog reachable for clearing rule after this.target is nulled.
        RealInfoInReviewDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rule = null;

        viewConfirmBtn.setOnClickListener(null);
        viewConfirmBtn = null;
    }
}
