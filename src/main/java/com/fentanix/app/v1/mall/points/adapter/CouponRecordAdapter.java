/*
 * Lists coupon redemption records and puts a date header above the first record of each month-day.
 * getItemViewType compares each record's month-day with the previous record's and returns 1 for a
 * header row or 0 for a plain row. onCreateViewHolder inflates the matching layout.
 * onBindViewHolder fills the amount, full timestamp and deducted points, plus the date on header
 * rows. The records should be ordered by creation time for the grouping to work.
 */
package com.fentanix.app.v1.mall.points.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fentanix.app.R;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.mall.points.model.RecordModel;

import java.util.ArrayList;
import java.util.List;

public class CouponRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private List<RecordModel> records = new ArrayList<>();

  public CouponRecordAdapter(Context context, List<RecordModel> integralGoalRecordsList) {
    // The caller's list replaces the empty default and is used as is, so later changes to that
    // list show up here after a notify call.
    records = integralGoalRecordsList;
  }

  @Override
  public int getItemCount() {
    return records.size();
  }

  @Override
  public int getItemViewType(int position) {
    // For example, records created on 03-05, 03-05 and 03-06 give the types 1, 0 and 1.
    boolean showTopTitle;
    if (position == 0) {
      showTopTitle = true;
    } else {
      String time1 = DateUtil.getInstance().formatMonthDay(records.get(position).getCreateTime());
      String time2 = DateUtil.getInstance().formatMonthDay(records.get(position - 1).getCreateTime());
      // The dates are compared as formatted text, so records on the same month and day of
      // different years fall under one header.
      showTopTitle = !time1.equals(time2);
    }
    return showTopTitle ? 1 : 0;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    RecordModel record = records.get(position);
    if (holder != null) {
      if (holder instanceof NormalViewHolder) {
        ((NormalViewHolder) holder).amountText.setText(record.getAmount() + "元优惠券");
        ((NormalViewHolder) holder).timeText.setText("" + DateUtil.getInstance().formatWithPattern(records.get(position).getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        ((NormalViewHolder) holder).pointsText.setText("-" + record.getPoint() + "积分");
      } else if (holder instanceof TopViewHolder) {
        ((TopViewHolder) holder).dateText.setText(DateUtil.getInstance().formatDate(records.get(position).getCreateTime()));
        ((TopViewHolder) holder).amountText.setText(record.getAmount() + "元优惠券");
        ((TopViewHolder) holder).timeText.setText("" + DateUtil.getInstance().formatWithPattern(records.get(position).getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        ((TopViewHolder) holder).pointsText.setText("-" + record.getPoint() + "积分");
      }

    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Type 0 uses the plain record layout and type 1 the layout with a date header. These are the
    // only values getItemViewType returns.
    if (viewType == 0) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.coupon_record_item, parent, false);
      return new NormalViewHolder(view);
    } else if (viewType == 1) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.coupon_record_top_item, parent, false);
      return new TopViewHolder(view);
    }

    return null;
  }

  public static class NormalViewHolder extends RecyclerView.ViewHolder {

    TTTextView amountText;
    TTTextView timeText;
    TTTextView pointsText;

    public NormalViewHolder(View itemView) {
      super(itemView);
      amountText = itemView.findViewById(R.id.number_case);
      timeText = itemView.findViewById(R.id.time);
      pointsText = itemView.findViewById(R.id.jifen);
    }
  }

  /**
   * Same fields as the plain holder plus the date header text.
   */
  public static class TopViewHolder extends RecyclerView.ViewHolder {

    TTTextView dateText;
    TTTextView amountText;
    TTTextView timeText;
    TTTextView pointsText;

    public TopViewHolder(View itemView) {
      super(itemView);
      dateText = itemView.findViewById(R.id.top_name);
      amountText = itemView.findViewById(R.id.number_case);
      timeText = itemView.findViewById(R.id.time);
      pointsText = itemView.findViewById(R.id.jifen);
    }
  }
}
