/*
 * Connects PresentPayResultActivity's annotated fields and its click method to the inflated views.
 * The constructor looks up each required view by id and wires the ticket button; unbind releases
 * them again. unbind may run only once: a second call throws IllegalStateException.
 */
package com.fentanix.app.homepage.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTTextView;

public class PresentPayResultActivity_ViewBinding implements Unbinder {

    private PresentPayResultActivity target;

    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    private View view;

    @UiThread
    public PresentPayResultActivity_ViewBinding(PresentPayResultActivity target, View source) {
        this.target = target;

        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TTTextView.class);
        view = Utils.findRequiredView(source, R.id.to_my_course_ticket, "method 'onClick'");
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap
        // does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PresentPayResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationBar = null;
        target.description = null;

        view.setOnClickListener(null);
        view = null;
    }
}
