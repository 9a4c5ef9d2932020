/*
 * Butter Knife binding for a commentary row holder. It finds the cover image, title text and
 * divider in the row view by id, requiring each to exist, and nulls them on unbind. The cover and
 * title are type-checked, but the divider is bound as a plain View, so its type is not checked.
 */
package com.fentanix.app.v1.auction.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;

public class CommentaryAuctionFragment$ViewHolder_ViewBinding implements Unbinder {
  private CommentaryAuctionFragment.ViewHolder target;

  @UiThread
  public CommentaryAuctionFragment$ViewHolder_ViewBinding(CommentaryAuctionFragment.ViewHolder target, View source) {
    this.target = target;

    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RoundedImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override @CallSuper public void unbind() {
    CommentaryAuctionFragment.ViewHolder target = this.target;
    // Unbinding twice throws, because target is nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.title = null;
    target.line = null;
  }
}
