/*
 * Binds one bid record per row: the bid price through the price_dollar string, the bid time parsed
 * by TimeUtils from its string and shown as MM.dd HH:mm:ss, and a status label chosen from
 * bidStatus.
 */
package com.fentanix.app.v1.lottery.adapter;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.v1.lottery.model.EntrustOfferPriceModel;

public class EntrustOfferPriceAdapter extends BaseQuickAdapter<EntrustOfferPriceModel, BaseViewHolder> {
  public EntrustOfferPriceAdapter(int layoutResId) {
    super(layoutResId);
  }
  
  @Override
  protected void convert(BaseViewHolder viewHolder, EntrustOfferPriceModel model) {
    viewHolder.setText(R.id.price, AppUtil.getFormattedString(R.string.price_dollar, String.valueOf(model.bidPrice)));
    // string2Millis parses with TimeUtils' default pattern, so bidTime must follow that pattern
    // for the shown time to be right.
    viewHolder.setText(R.id.time, DateUtil.getInstance().formatWithPattern(TimeUtils.string2Millis(model.bidTime), "MM.dd HH:mm:ss"));
    // Only statuses 1 and 2 set text. Any other value clears the status the recycled row already
    // had.
    if (model.bidStatus == 1) {
      viewHolder.setText(R.id.status, "出价成功");
    } else if (model.bidStatus == 2) {
      viewHolder.setText(R.id.status, "出价失败");
    } else {
      viewHolder.setText(R.id.status, "");
    }
  }
}
