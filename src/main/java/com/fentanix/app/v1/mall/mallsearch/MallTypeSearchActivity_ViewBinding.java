/*
 * Binds MallTypeSearchActivity's views from the source view by id into its fields, and routes
 * clicks on the clear button and the back button to onViewClicked through debouncing listeners.
 * Required-view lookups fail when an id is missing or has the wrong type. unbind can run once: it
 * nulls the fields and detaches both listeners, and a second call throws.
 */
package com.fentanix.app.v1.mall.mallsearch;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;

public class MallTypeSearchActivity_ViewBinding implements Unbinder {
    private MallTypeSearchActivity target;

    /**
     * Kept so unbind can detach the listeners after the target is released.
     */
    private View clearKeywordsView;
    private View backView;

    @UiThread
    public MallTypeSearchActivity_ViewBinding(final MallTypeSearchActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.clear_keywords, "field 'clearKeywords' and method 'onViewClicked'");
        target.clearKeywords = Utils.castView(view, R.id.clear_keywords, "field 'clearKeywords'", RelativeLayout.class);
        clearKeywordsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.keywords = Utils.findRequiredViewAsType(source, R.id.keywords, "field 'keywords'", EditText.class);
        target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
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
        MallTypeSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind fails the null check above.
        this.target = null;

        target.clearKeywords = null;
        target.keywords = null;
        target.recyView = null;

        clearKeywordsView.setOnClickListener(null);
        clearKeywordsView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
