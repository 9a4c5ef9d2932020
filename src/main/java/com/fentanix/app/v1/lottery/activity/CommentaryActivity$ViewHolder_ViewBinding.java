/*
 * Binds the four views of one commentary row to the fields of CommentaryActivity.ViewHolder and
 * clears them again on unbind. The constructor looks up each view by id inside the row's root
 * view. unbind nulls target before it clears the fields, so a second call throws instead of
 * running twice.
 */
package com.fentanix.app.v1.lottery.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;

public class CommentaryActivity$ViewHolder_ViewBinding implements Unbinder {
  private CommentaryActivity.ViewHolder target;

  @UiThread
  public CommentaryActivity$ViewHolder_ViewBinding(CommentaryActivity.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type. line is only checked to exist, as a plain View.
    target.cover = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.cover, "field 'cover'", RatioImageView.class);
    target.title = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.title, "field 'title'", TTTextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.sub_title, "field 'subTitle'", TTLightTextView.class);
    target.line = Utils.findRequiredView(source, com.fentanix.app.R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentaryActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.title = null;
    target.subTitle = null;
    target.line = null;
  }
}
