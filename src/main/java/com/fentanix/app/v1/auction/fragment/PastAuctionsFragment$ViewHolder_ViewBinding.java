/*
 * Binds the views of one past-auction row layout to the fields of PastAuctionsFragment.ViewHolder,
 * and later clears them. The constructor looks up each required view in the row's source view by
 * id and assigns it to the holder. unbind nulls the same fields so the holder stops referencing
 * the row's views. unbind can run only once per binding object.
 */
package com.fentanix.app.v1.auction.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;

public class PastAuctionsFragment$ViewHolder_ViewBinding implements Unbinder
{
  /**
   * The holder being filled. It is null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private PastAuctionsFragment.ViewHolder target;
  
  @UiThread
  public PastAuctionsFragment$ViewHolder_ViewBinding(PastAuctionsFragment.ViewHolder target, View source)
  {
    this.target = target;
    // Each lookup is required: if an id is missing from the row, or the view is not of the given
    // class, Utils fails with a message naming the field.
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RatioImageView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", TTLightTextView.class);
    target.intro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'intro'", TTLightTextView.class);
    target.currentState = Utils.findRequiredViewAsType(source, R.id.current_state, "field 'currentState'", TTTextView.class);
    target.currentPrice = Utils.findRequiredViewAsType(source, R.id.current_price, "field 'currentPrice'", TTTextView.class);
    target.startPrice = Utils.findRequiredViewAsType(source, R.id.start_price, "field 'startPrice'", TTTextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    PastAuctionsFragment.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped before the fields are cleared, so any later unbind on this object
    // throws instead of running again.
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
