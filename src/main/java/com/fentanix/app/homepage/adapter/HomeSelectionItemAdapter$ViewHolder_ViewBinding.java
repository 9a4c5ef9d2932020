/*
 * Connects the image and title views of one home selection row to
 * HomeSelectionItemAdapter.ViewHolder, and clears them again on unbind. The constructor must run
 * on the row's root view before bindData uses either field.
 */
package com.fentanix.app.homepage.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;

public class HomeSelectionItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HomeSelectionItemAdapter.ViewHolder holder;

    @UiThread
    public HomeSelectionItemAdapter$ViewHolder_ViewBinding(HomeSelectionItemAdapter.ViewHolder target, View source) {
        // Stored so that unbind can later find the same holder.
        this.holder = target;
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", RoundedImageView.class);
        // The lookup throws if the layout lacks the title id or the view has another type.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeSelectionItemAdapter.ViewHolder target = this.holder;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The holder reference is cleared before its fields, so a second unbind throws rather
            // than touching them again.
            this.holder = null;
            target.img = null;
            target.title = null;
        }
    }
}
