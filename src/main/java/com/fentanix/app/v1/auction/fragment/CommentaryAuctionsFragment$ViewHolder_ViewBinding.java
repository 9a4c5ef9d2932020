/*
 * Wires the three fields of CommentaryAuctionsFragment.ViewHolder to views found by id in an item
 * view, and clears them again on unbind.
 */
package com.fentanix.app.v1.auction.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.common.widget.TTTextView;

public class CommentaryAuctionsFragment$ViewHolder_ViewBinding implements Unbinder {
    private CommentaryAuctionsFragment.ViewHolder target;

    @UiThread
    public CommentaryAuctionsFragment$ViewHolder_ViewBinding(CommentaryAuctionsFragment.ViewHolder target, View source) {
        this.target = target;

        // Throws IllegalStateException naming the field if the id is missing or the view has
        // another type.
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RoundedImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentaryAuctionsFragment.ViewHolder target = this.target;
        // A second unbind fails here, since target is nulled before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cover = null;
        target.title = null;
        target.line = null;
    }
}
