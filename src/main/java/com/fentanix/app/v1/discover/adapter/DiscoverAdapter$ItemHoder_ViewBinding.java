/*
 * Finds the five row views of an ItemHoder by id in the row's root view, assigns them to the
 * holder's fields, and nulls them all on unbind. Each lookup is required, so the row layout must
 * contain every one of these ids with a view of the matching class.
 */
package com.fentanix.app.v1.discover.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;

public class DiscoverAdapter$ItemHoder_ViewBinding implements Unbinder {
  private DiscoverAdapter.ItemHoder target;

  @UiThread
  public DiscoverAdapter$ItemHoder_ViewBinding(DiscoverAdapter.ItemHoder target, View source) {
    this.target = target;

    // The quoted field name goes into the failure message if the id is missing or the view has
    // another class.
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RoundedImageView.class);
    target.attentNum = Utils.findRequiredViewAsType(source, R.id.attent_num, "field 'attentNum'", TTLightTextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
    target.timeAddress = Utils.findRequiredViewAsType(source, R.id.time_address, "field 'timeAddress'", TTLightTextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TTTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverAdapter.ItemHoder target = this.target;
    // A null target means unbind already ran once, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.attentNum = null;
    target.title = null;
    target.timeAddress = null;
    target.price = null;
  }
}
