/*
 * Looks up the cover, title, current price and original price views of a recommended product tile
 * under a source view and stores them in the holder's fields. unbind clears the same four fields
 * and may be called only once.
 */
package com.fentanix.app.v1.lottery.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.common.widget.TTTextView;

public class RecommendGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommendGridAdapter.ViewHolder target;

  @UiThread
  public RecommendGridAdapter$ViewHolder_ViewBinding(RecommendGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The cover has to be a RatioImageView because the holder sets its ratio when binding data.
    target.cover = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.cover, "field 'cover'", RatioImageView.class);
    target.title = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.title, "field 'title'", TTTextView.class);
    target.currentPrice = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.current_price, "field 'currentPrice'", TTTextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.original_price, "field 'originalPrice'", TTTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendGridAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.title = null;
    target.currentPrice = null;
    target.originalPrice = null;
  }
}
