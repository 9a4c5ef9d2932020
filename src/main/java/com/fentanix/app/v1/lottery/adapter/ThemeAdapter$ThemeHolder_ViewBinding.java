/*
 * Looks up the cover, title and subtitle views of a theme row under a source view and stores them
 * in the holder's fields; unbind nulls the three fields.
 */
package com.fentanix.app.v1.lottery.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;

public class ThemeAdapter$ThemeHolder_ViewBinding implements Unbinder {
  private ThemeAdapter.ThemeHolder target;

  @UiThread
  public ThemeAdapter$ThemeHolder_ViewBinding(ThemeAdapter.ThemeHolder target, View source) {
    this.target = target;

    target.cover = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.cover, "field 'cover'", RatioImageView.class);
    target.title = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.title, "field 'title'", TTTextView.class);
    // Unlike the other rows, the subtitle here is a TTLightTextView.
    target.subTitle = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.sub_title, "field 'subTitle'", TTLightTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeAdapter.ThemeHolder target = this.target;
    // Only the first unbind succeeds; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.title = null;
    target.subTitle = null;
  }
}
