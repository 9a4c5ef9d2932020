/*
 * Renders the latest bidders with avatars. Each cell is set to two fifths of the screen width. The
 * cell at layout position 0 gets winner backgrounds and red name and price text; every other cell
 * gets loser backgrounds and color_777777 text. Then the nickname, the ¥-prefixed price and the
 * avatar are filled in, with the avatar loaded through Universal Image Loader using options shared
 * by the adapter.
 */
package com.fentanix.app.v1.lottery.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.v1.lottery.model.LastBidUser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LastBidUserAdapter extends BaseQuickAdapter<LastBidUser, BaseViewHolder> {
  /**
   * Avatar options are built once in the constructor and reused for every row.
   */
  private DisplayImageOptions imageOptions;

  public LastBidUserAdapter(int layoutResId) {
    super(layoutResId);
    imageOptions = ImageLoaderOptionFactory.avatarOptions();
  }

  @Override
  protected void convert(BaseViewHolder viewHolder, LastBidUser lastBidUser) {
    // R here is androidx.constraintlayout.widget.R, so this id resolves from that class. Every
    // other id is qualified with com.fentanix.app.R.
    View layout = viewHolder.getView(R.id.layout);
    ViewGroup.LayoutParams params2 = layout.getLayoutParams();
    // Multiplying before dividing truncates only once. Example: 1084 px gives 2168 / 5 = 433,
    // whereas dividing first would give 216 × 2 = 432.
    params2.width = 2 * ScreenUtil.getScreenWidth() / 5;
    layout.setLayoutParams(params2);

    // The choice uses layout position. Both branches set both backgrounds and both text colors, so
    // recycled cells are fully restyled.
    if (viewHolder.getLayoutPosition() == 0) {
      viewHolder.setBackgroundResource(com.fentanix.app.R.id.last_bid_bg, com.fentanix.app.R.drawable.last_bid_user_winner_bg);
      viewHolder.setBackgroundResource(com.fentanix.app.R.id.last_bid_user_avatar_bg, com.fentanix.app.R.drawable.last_bid_user_winner);
      viewHolder.setTextColor(com.fentanix.app.R.id.last_bid_user_name, AppUtil.getColor(com.fentanix.app.R.color.color_red));
      viewHolder.setTextColor(com.fentanix.app.R.id.last_bid_price, AppUtil.getColor(com.fentanix.app.R.color.color_red));
    } else {
      viewHolder.setBackgroundResource(com.fentanix.app.R.id.last_bid_bg, com.fentanix.app.R.drawable.last_bid_user_loser_bg);
      viewHolder.setBackgroundResource(com.fentanix.app.R.id.last_bid_user_avatar_bg, com.fentanix.app.R.drawable.last_bid_user_loser);
      viewHolder.setTextColor(com.fentanix.app.R.id.last_bid_user_name, AppUtil.getColor(com.fentanix.app.R.color.color_777777));
      viewHolder.setTextColor(com.fentanix.app.R.id.last_bid_price, AppUtil.getColor(com.fentanix.app.R.color.color_777777));
    }
    viewHolder.setText(com.fentanix.app.R.id.last_bid_user_name, lastBidUser.nickName);
    viewHolder.setText(com.fentanix.app.R.id.last_bid_price, "¥" + lastBidUser.price);
    // ImageLoader.getInstance() must already have been initialized with a configuration, or
    // displayImage throws. The avatar loads asynchronously into the row's ImageView.
    ImageLoader.getInstance().displayImage(lastBidUser.avatar, (ImageView) viewHolder.getView(com.fentanix.app.R.id.last_bid_user_avatar), imageOptions);
  }
}
