/*
 * Finds the cover and title views of an auction grid cell by id and assigns them, type-checked, to
 * the TodayAuctionsGridAdapter.ViewHolder fields. unbind nulls both fields. unbind clears its
 * target first, so a second call throws IllegalStateException.
 */
package com.fentanix.app.v1.home.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.fentanix.app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.common.widget.TTTextView;

public class TodayAuctionsGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TodayAuctionsGridAdapter.ViewHolder target;

  @UiThread
  public TodayAuctionsGridAdapter$ViewHolder_ViewBinding(TodayAuctionsGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cover = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.cover, "field 'cover'", RatioImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayAuctionsGridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.title = null;
  }
}
