/*
 * Binds a theme list row's cover, title and subtitle views from the inflated item view into the
 * holder's fields, and clears them on unbind.
 */
package com.fentanix.app.v1.lottery.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.fentanix.app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;

public class MoreThemeActivity$ViewHolder_ViewBinding implements Unbinder {
  private MoreThemeActivity.ViewHolder target;

  @UiThread
  public MoreThemeActivity$ViewHolder_ViewBinding(MoreThemeActivity.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws with a message naming the field if an id is missing or has
    // another type, so the item layout must contain all three.
    target.cover = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.cover, "field 'cover'", RatioImageView.class);
    target.title = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.title, "field 'title'", TTTextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.sub_title, "field 'subTitle'", TTLightTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreThemeActivity.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Clearing target first makes a second unbind throw instead of running twice.
    this.target = null;
    target.cover = null;
    target.title = null;
    target.subTitle = null;
  }
}
