/*
 * Renders the latest bids by brand. Each cell is sized from the screen width, and its status and
 * price text are italicized. The cell at layout position 0 gets a crown, yellow and red
 * backgrounds, a red price and the 领先 label. Every other cell gets grey styling and 出局. The brand
 * and the ¥-prefixed price are set for every cell.
 */
package com.fentanix.app.v1.lottery.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.v1.lottery.model.LastBidUser;

public class LastBidBrandAdapter extends BaseQuickAdapter<LastBidUser, BaseViewHolder> {

  public LastBidBrandAdapter(int layoutResId) {
    super(layoutResId);
  }

  @Override
  protected void convert(BaseViewHolder viewHolder, LastBidUser lastBidUser) {
    View view = viewHolder.getView(R.id.bidder_new_layout);
    ViewGroup.LayoutParams params2 = view.getLayoutParams();
    // The width is recomputed on each bind. Example: a 1080 px screen gives (int)(0.45 × 1080) =
    // 486 px.
    params2.width = (int) (0.45f * ScreenUtil.getScreenWidth());
    view.setLayoutParams(params2);

    TextView bidStatusTextView = (TextView) viewHolder.getView(R.id.last_bid_status);
    TextView priceTextView = (TextView) viewHolder.getView(R.id.last_bid_brand_price);
    // Passing the current typeface keeps the font family and adds italic. Repeating this on each
    // bind leaves the style italic.
    bidStatusTextView.setTypeface(bidStatusTextView.getTypeface(), Typeface.ITALIC);
    priceTextView.setTypeface(priceTextView.getTypeface(), Typeface.ITALIC);
    // the first entry is the leading bid
    if ((viewHolder.getLayoutPosition() == 0)) {
      // setGone(false) shows the crown, while the else branch hides it. Both branches set the
      // crown, all three backgrounds, the price color and the label, so a recycled cell never
      // keeps the leader styling.
      viewHolder.setGone(R.id.last_bid_crown, false);
      viewHolder.setBackgroundResource(R.id.last_bid_brand, R.drawable.shape_last_auction_user_name_yellow);
      viewHolder.setBackgroundResource(R.id.last_bid_status, R.drawable.shape_last_auction_status_red);
      viewHolder.setBackgroundResource(R.id.last_bid_brand_price, R.drawable.shape_last_auction_price_yellow);
      viewHolder.setTextColor(R.id.last_bid_brand_price, AppUtil.getColor(R.color.color_red));
      bidStatusTextView.setText("领先");
    } else {
      viewHolder.setGone(R.id.last_bid_crown, true);
      viewHolder.setBackgroundResource(R.id.last_bid_brand, R.drawable.shape_last_auction_user_name_grey);
      viewHolder.setBackgroundResource(R.id.last_bid_status, R.drawable.shape_last_auction_status_grey);
      viewHolder.setBackgroundResource(R.id.last_bid_brand_price, R.drawable.shape_last_auction_price_grey);
      viewHolder.setTextColor(R.id.last_bid_brand_price, AppUtil.getColor(R.color.color_cccccc));
      bidStatusTextView.setText("出局");
    }
    viewHolder.setText(R.id.last_bid_brand, lastBidUser.brand);
    // The price is joined to ¥ as-is, with no formatting, unlike the price_dollar string used by
    // the other adapters.
    viewHolder.setText(R.id.last_bid_brand_price, "¥" + lastBidUser.price);
  }
}
