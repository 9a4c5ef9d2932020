/*
 * Draws a timeline of entrust operations. Each row parses eventTime with the yyyy-MM-dd HH:mm:ss
 * pattern and shows it as a time line and a month-day line, next to the model's status and
 * description strings. Styling depends on adapter position: the first row is black with a red dot
 * and line2 hidden, every later row is grey, and only the last row hides the connector line.
 */
package com.fentanix.app.v1.lottery.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.v1.lottery.model.EntrustOperateModel;

public class EntrustOperateAdapter extends BaseQuickAdapter<EntrustOperateModel, BaseViewHolder> {
  public EntrustOperateAdapter(int layoutResId) {
    super(layoutResId);
  }
  
  @Override
  protected void convert(BaseViewHolder viewHolder, EntrustOperateModel model) {
    long mills = DateUtil.getInstance().parseWithPattern(model.eventTime, "yyyy-MM-dd HH:mm:ss");
    viewHolder.setText(R.id.text_hms, DateUtil.getInstance().formatTime(mills));
    viewHolder.setText(R.id.text_md, DateUtil.getInstance().formatMonthDay(mills));
    viewHolder.setText(R.id.text_status, model.entrustOperationStatusString);
    viewHolder.setText(R.id.text_operate_desc, model.entrustOperationString);
    // Both branches set every styled property, so a recycled row drops the look of its previous
    // position. Because the style comes from position, rows must be rebound when items are
    // inserted before them.
    if (viewHolder.getAdapterPosition() == 0) {
      viewHolder.setGone(R.id.line2, true);
      viewHolder.setTextColor(R.id.text_hms, AppUtil.getColor(R.color.black));
      viewHolder.setTextColor(R.id.text_md, AppUtil.getColor(R.color.black));
      viewHolder.setTextColor(R.id.text_status, AppUtil.getColor(R.color.black));
      viewHolder.setTextColor(R.id.text_operate_desc, AppUtil.getColor(R.color.black));
      viewHolder.setBackgroundResource(R.id.image_oval, R.drawable.shape_circle_red_shadow);
    } else {
      viewHolder.setVisible(R.id.line2, true);
      viewHolder.setTextColor(R.id.text_hms, AppUtil.getColor(R.color.color_999999));
      viewHolder.setTextColor(R.id.text_md, AppUtil.getColor(R.color.color_999999));
      viewHolder.setTextColor(R.id.text_status, AppUtil.getColor(R.color.color_999999));
      viewHolder.setTextColor(R.id.text_operate_desc, AppUtil.getColor(R.color.color_999999));
      viewHolder.setBackgroundResource(R.id.image_oval, R.drawable.shape_circle_grey);
    }
    
    // Example: with 5 items only position 4 hides the line. After appending an item, the old last
    // row keeps its hidden line until it is rebound.
    if (viewHolder.getAdapterPosition() == getItemCount() - 1) {
      viewHolder.setVisible(R.id.line, false);
    } else {
      viewHolder.setVisible(R.id.line, true);
    }
  }
}
