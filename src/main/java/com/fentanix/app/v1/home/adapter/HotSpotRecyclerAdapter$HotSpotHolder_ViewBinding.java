/*
 * Looks up the cover, title and author views inside an item view by id and stores them in the
 * matching HotSpotHolder fields, checking each view's type. unbind later nulls those fields. The
 * constructor clears nothing, but unbind clears the target before nulling the fields, so a second
 * unbind call throws IllegalStateException.
 */
package com.fentanix.app.v1.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.fentanix.app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;

public class HotSpotRecyclerAdapter$HotSpotHolder_ViewBinding implements Unbinder {
  private HotSpotRecyclerAdapter.HotSpotHolder target;

  @UiThread
  public HotSpotRecyclerAdapter$HotSpotHolder_ViewBinding(HotSpotRecyclerAdapter.HotSpotHolder target,
      View source) {
    this.target = target;

    // Each quoted field name goes into the lookup's error message if the id is missing or the view
    // has another type.
    target.cover = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.cover, "field 'cover'", RoundedImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.author, "field 'author'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSpotRecyclerAdapter.HotSpotHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.title = null;
    target.author = null;
  }
}
