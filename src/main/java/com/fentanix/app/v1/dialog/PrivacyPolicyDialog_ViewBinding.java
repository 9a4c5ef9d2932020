/*
 * Binds PrivacyPolicyDialog's title and content fields and sends clicks on the agree and disagree
 * views to onViewClicked through debouncing listeners. unbind nulls the two fields, removes both
 * listeners and clears target. A second unbind call throws.
 */
package com.fentanix.app.v1.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.fentanix.app.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.TTTextView;

public class PrivacyPolicyDialog_ViewBinding implements Unbinder {
    private PrivacyPolicyDialog target;

    private View viewTextAgree;
    private View viewTextDisagree;

    @UiThread
    public PrivacyPolicyDialog_ViewBinding(PrivacyPolicyDialog target, View source) {
        this.target = target;

        View view;
        // Both fields are set while ButterKnife.bind runs in onCreate, before initContent uses
        // content.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        // Agree and disagree have no field in the dialog; these references exist only so unbind
        // can detach their listeners.
        view = Utils.findRequiredView(source, com.fentanix.app.R.id.text_agree, "method 'onViewClicked'");
        viewTextAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.fentanix.app.R.id.text_disagree, "method 'onViewClicked'");
        viewTextDisagree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyPolicyDialog target = this.target;
        // The local copy keeps the dialog reachable for clearing its fields after this.target is
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.content = null;

        viewTextAgree.setOnClickListener(null);
        viewTextAgree = null;
        viewTextDisagree.setOnClickListener(null);
        viewTextDisagree = null;
    }
}
