/*
 * View binding for the right-hand adapter's row holder. The constructor finds cover and title in
 * the source view by id and assigns them to the holder; findRequiredViewAsType fails if either is
 * missing or has the wrong type. unbind sets both fields back to null.
 */
package com.fentanix.app.v1.mall.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.fentanix.app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.common.widget.TTTextView;

public class MallRightAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MallRightAdapter.ViewHolder viewHolder;

  @UiThread
  public MallRightAdapter$ViewHolder_ViewBinding(MallRightAdapter.ViewHolder viewHolder, View source) {
    // Kept so that unbind clears the same holder that was bound.
    this.viewHolder = viewHolder;
    viewHolder.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RatioImageView.class);
    viewHolder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MallRightAdapter.ViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      // A second call to unbind throws here.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so any later call hits the check above.
    this.viewHolder = null;

    viewHolder.cover = null;
    viewHolder.title = null;
  }
}
