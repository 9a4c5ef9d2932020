/*
 * Connects an auction row holder to the views in its row. The constructor finds each required view
 * in source by its resource id and stores it, typed, in the holder's fields. unbind later clears
 * those fields and the holder reference. The constructor must run before unbind, and unbind works
 * only once: a second call finds the reference already null and throws.
 */
package com.fentanix.app.v1.auction.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTLightTextView2;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.TTTextView2;

public class MyWeekAuctionsAdapter$AuctionHolder_ViewBinding implements Unbinder {
  private MyWeekAuctionsAdapter.AuctionHolder target;

  @UiThread
  public MyWeekAuctionsAdapter$AuctionHolder_ViewBinding(MyWeekAuctionsAdapter.AuctionHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RatioImageView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TTLightTextView2.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView2.class);
    target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", TTLightTextView.class);
    target.intro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'intro'", TTLightTextView.class);
    target.currentState = Utils.findRequiredViewAsType(source, R.id.current_state, "field 'currentState'", TTTextView.class);
    target.currentPrice = Utils.findRequiredViewAsType(source, R.id.current_price, "field 'currentPrice'", TTTextView.class);
    target.startPrice = Utils.findRequiredViewAsType(source, R.id.start_price, "field 'startPrice'", TTTextView.class);
    // The divider is kept as a plain View, so only its presence is checked, not its type.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWeekAuctionsAdapter.AuctionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what makes the next unbind call fail fast instead of nulling
    // fields twice.
    this.target = null;

    target.cover = null;
    target.endTime = null;
    target.title = null;
    target.preview = null;
    target.intro = null;
    target.currentState = null;
    target.currentPrice = null;
    target.startPrice = null;
    target.line = null;
  }
}
