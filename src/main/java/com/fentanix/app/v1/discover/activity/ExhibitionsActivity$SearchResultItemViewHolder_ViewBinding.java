/*
 * Binds the five views of one row in ExhibitionsActivity's list to the holder's fields, and nulls
 * them again on unbind.
 */
package com.fentanix.app.v1.discover.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.RatioImageView;

public class ExhibitionsActivity$SearchResultItemViewHolder_ViewBinding implements Unbinder {
    private ExhibitionsActivity.SearchResultItemViewHolder target;

    /**
     * Each required lookup throws if exhibition_list_item lacks the id or the view has a different
     * type, so the row layout must provide all five.
     */
    @UiThread
    public ExhibitionsActivity$SearchResultItemViewHolder_ViewBinding(ExhibitionsActivity.SearchResultItemViewHolder target, View source) {
        this.target = target;

        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RatioImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.enrollCount = Utils.findRequiredViewAsType(source, R.id.enroll_count, "field 'enrollCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExhibitionsActivity.SearchResultItemViewHolder target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cover = null;
        target.title = null;
        target.subTitle = null;
        target.container = null;
        target.enrollCount = null;
    }
}
