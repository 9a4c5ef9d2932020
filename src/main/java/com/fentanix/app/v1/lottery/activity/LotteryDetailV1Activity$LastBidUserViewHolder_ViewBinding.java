/*
 * Binds and clears the six view fields of LotteryDetailV1Activity.LastBidUserViewHolder. The
 * constructor looks up each view by id under the given root view, casts it and assigns it to the
 * holder. unbind sets all six fields back to null so the holder no longer refers to the views, and
 * it may run only once per binding.
 */
package com.fentanix.app.v1.lottery.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;

public class LotteryDetailV1Activity$LastBidUserViewHolder_ViewBinding implements Unbinder {
  private LotteryDetailV1Activity.LastBidUserViewHolder holder;

  @UiThread
  public LotteryDetailV1Activity$LastBidUserViewHolder_ViewBinding(LotteryDetailV1Activity.LastBidUserViewHolder holder,
      View source) {
    this.holder = holder;

    // Butter Knife's findRequiredViewAsType throws if the id is missing or the view has the wrong
    // type; the quoted field name goes into that error message.
    holder.bg = Utils.findRequiredViewAsType(source, R.id.last_bid_bg, "field 'bg'", ImageView.class);
    holder.userName = Utils.findRequiredViewAsType(source, R.id.last_bid_user_name, "field 'userName'", TextView.class);
    holder.price = Utils.findRequiredViewAsType(source, R.id.last_bid_price, "field 'price'", TextView.class);
    holder.avatar = Utils.findRequiredViewAsType(source, R.id.last_bid_user_avatar, "field 'avatar'", ImageView.class);
    holder.avatarBg = Utils.findRequiredViewAsType(source, R.id.last_bid_user_avatar_bg, "field 'avatarBg'", ImageView.class);
    holder.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LotteryDetailV1Activity.LastBidUserViewHolder holder = this.holder;
    // A second unbind ends here, because the first call already cleared the holder reference.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.bg = null;
    holder.userName = null;
    holder.price = null;
    holder.avatar = null;
    holder.avatarBg = null;
    holder.layout = null;
  }
}
