/*
 * Connects the five views of one AuditoriumAdapter list row to its ViewHolder and releases them
 * again. The constructor must run on the row's root view before bindData touches any field. unbind
 * clears every field and the holder reference, and it can be called only once per binding.
 */
package com.fentanix.app.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;

public class AuditoriumAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AuditoriumAdapter.ViewHolder holder;

    @UiThread
    public AuditoriumAdapter$ViewHolder_ViewBinding(AuditoriumAdapter.ViewHolder target, View source) {
        this.holder = target;
        // The quoted field name is used only in the error thrown when the id is missing or the
        // view has another type.
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
        target.totalClassAndUpdateDesc = Utils.findRequiredViewAsType(source, R.id.total_class_and_update_desc, "field 'totalClassAndUpdateDesc'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuditoriumAdapter.ViewHolder target = this.holder;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the holder first makes a second unbind call reach the exception above
            // instead of clearing the fields twice.
            this.holder = null;
            target.cover = null;
            target.name = null;
            target.description = null;
            target.totalClassAndUpdateDesc = null;
            target.price = null;
        }
    }
}
