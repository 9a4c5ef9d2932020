/*
 * Binds the holder's title text view and divider from an inflated category row by resource id,
 * failing at construction if either view is missing, and clears both fields when unbind is called.
 */
package com.fentanix.app.v1.mall.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTTextView;

public class MallSortAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MallSortAdapter.ViewHolder target;

  @UiThread
  public MallSortAdapter$ViewHolder_ViewBinding(MallSortAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTextView'", TTTextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.tag, "field 'mDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MallSortAdapter.ViewHolder target = this.target;
    // Unbind works once: the first call clears target, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mDivider = null;
  }
}
