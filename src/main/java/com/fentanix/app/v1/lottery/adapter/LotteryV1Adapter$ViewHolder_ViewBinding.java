/*
 * Binds a LotteryV1Adapter.ViewHolder to a row view, following ButterKnife's generated pattern.
 * The constructor finds each view by id under source and assigns it to the matching holder field.
 * ButterKnife's required lookups fail with the quoted field description when a view is missing.
 * unbind clears the same fields.
 */
package com.fentanix.app.v1.lottery.adapter;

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

public class LotteryV1Adapter$ViewHolder_ViewBinding implements Unbinder {
  private LotteryV1Adapter.ViewHolder target;

  @UiThread
  public LotteryV1Adapter$ViewHolder_ViewBinding(LotteryV1Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // The view found for each id is checked as the given class before it is assigned to the holder
    // field.
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RatioImageView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", TTLightTextView.class);
    target.intro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'intro'", TTLightTextView.class);
    target.currentPrice = Utils.findRequiredViewAsType(source, R.id.current_price, "field 'currentPrice'", TTTextView.class);
    target.startPrice = Utils.findRequiredViewAsType(source, R.id.start_price, "field 'startPrice'", TTTextView.class);
    // line is looked up without a type, because the holder declares it as a plain View.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.currentState = Utils.findRequiredViewAsType(source, R.id.current_state, "field 'currentState'", TTTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LotteryV1Adapter.ViewHolder target = this.target;
    // The target is nulled before its fields, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.endTime = null;
    target.title = null;
    target.preview = null;
    target.intro = null;
    target.currentPrice = null;
    target.startPrice = null;
    target.line = null;
    target.currentState = null;
  }
}
