/*
 * Butter Knife binding for the search adapter's row holder. The constructor looks up the seven
 * required views of a row by id, casts each to its field type and keeps the holder. unbind then
 * clears the holder reference and every view field. Each binding supports one unbind; a second
 * call finds the holder already cleared and throws.
 */
package com.fentanix.app.v1.lottery.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.common.widget.TTTextViewSan;

public class AuctionSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AuctionSearchAdapter.ViewHolder viewHolder;

  @UiThread
  public AuctionSearchAdapter$ViewHolder_ViewBinding(AuctionSearchAdapter.ViewHolder viewHolder, View source) {
    this.viewHolder = viewHolder;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name is used in that error message.
    viewHolder.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RoundedImageView.class);
    viewHolder.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    viewHolder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    viewHolder.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", TTLightTextView.class);
    viewHolder.currentPrice = Utils.findRequiredViewAsType(source, R.id.current_price, "field 'currentPrice'", TTTextViewSan.class);
    viewHolder.startPrice = Utils.findRequiredViewAsType(source, R.id.start_price, "field 'startPrice'", TTTextViewSan.class);
    viewHolder.currentState = Utils.findRequiredViewAsType(source, R.id.current_state, "field 'currentState'", TTTextViewSan.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionSearchAdapter.ViewHolder viewHolder = this.viewHolder;
    // A null holder means unbind already ran, so a repeated call fails here instead of quietly
    // succeeding.
    if (viewHolder == null) throw new IllegalStateException("Bindings already cleared."); 
    // The binding's own reference is dropped before the fields, so the row's views are no longer
    // reachable through this object.
    this.viewHolder = null;
    viewHolder.cover = null;
    viewHolder.endTime = null;
    viewHolder.title = null;
    viewHolder.preview = null;
    viewHolder.currentPrice = null;
    viewHolder.startPrice = null;
    viewHolder.currentState = null;
  }
}
