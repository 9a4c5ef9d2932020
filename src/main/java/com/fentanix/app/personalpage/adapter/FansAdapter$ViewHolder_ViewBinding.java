/*
 * Fills the avatar, name, description and button fields of a FansAdapter row holder from its
 * fans_item view, and clears them on unbind.
 */
package com.fentanix.app.personalpage.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.CircleImageView;

public class FansAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FansAdapter.ViewHolder target;

    @UiThread
    public FansAdapter$ViewHolder_ViewBinding(FansAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup is required, so fans_item must contain all four ids; fansAvatar must be a
        // CircleImageView and fansBtn a Button.
        target.fansAvatar = Utils.findRequiredViewAsType(source, R.id.fans_avatar, "field 'fansAvatar'", CircleImageView.class);
        target.fansName = Utils.findRequiredViewAsType(source, R.id.fans_name, "field 'fansName'", TextView.class);
        target.fansDescription = Utils.findRequiredViewAsType(source, R.id.fans_description, "field 'fansDescription'", TextView.class);
        target.fansBtn = Utils.findRequiredViewAsType(source, R.id.fans_btn, "field 'fansBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FansAdapter.ViewHolder target = this.target;
        // Nulling target before the fields makes any further unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fansAvatar = null;
        target.fansName = null;
        target.fansDescription = null;
        target.fansBtn = null;
    }
}
