/*
 * Connects the TopUpResultActivity fields and click handling to the views of whichever result
 * layout was inflated, and undoes that in unbind. The constructor fills the two required fields
 * and wires onClick to finish_btn and refresh_btn when they are present. unbind releases the same
 * references and may run only once.
 */
package com.fentanix.app.personalpage.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTTextView;

public class TopUpResultActivity_ViewBinding implements Unbinder {
    private TopUpResultActivity target;
    private View finishBtnView;
    private View refreshBtnView;

    @UiThread
    public TopUpResultActivity_ViewBinding(TopUpResultActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has another view type, naming the
        // quoted field in its message.
        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TTTextView.class);
        View view;
        // findViewById may return null here, which matches @Optional on onClick; the view is kept
        // only so unbind can detach its listener.
        view = source.findViewById(R.id.finish_btn);
        if (view != null) {
            this.finishBtnView = view;
            // DebouncingOnClickListener ignores further clicks until it re-enables, so a quick
            // double tap does not send two refresh requests.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
        }
        view = source.findViewById(R.id.refresh_btn);
        if (view != null) {
            this.refreshBtnView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        TopUpResultActivity target = this.target;
        // target is cleared first, so a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationBar = null;
        target.amount = null;

        if (this.finishBtnView != null) {
            this.finishBtnView.setOnClickListener(null);
            this.finishBtnView = null;
        }
        if (this.refreshBtnView != null) {
            this.refreshBtnView.setOnClickListener(null);
            this.refreshBtnView = null;
        }
    }
}
