/*
 * Binds the holder's title text view, marker view and LinearLayout from an inflated category row
 * by resource id, failing at construction if any is missing, and clears all three fields on
 * unbind.
 */
package com.fentanix.app.v1.mall.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTTextView;

public class MallSortTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MallSortTypeAdapter.ViewHolder target;

  @UiThread
  public MallSortTypeAdapter$ViewHolder_ViewBinding(MallSortTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTextView'", TTTextView.class);
    target.tag = Utils.findRequiredView(source, R.id.tag, "field 'tag'");
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallSortTypeAdapter.ViewHolder target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.tag = null;
    target.ll = null;
  }
}
