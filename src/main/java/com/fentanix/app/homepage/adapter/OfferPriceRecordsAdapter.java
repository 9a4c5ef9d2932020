/*
 * Renders OfferPriceRecordModel items as ranked rows of price offers. The first row is styled in
 * red as the top entry, with a leading or winning label chosen by rankState. Every other row is
 * grey and marked as out. Each row then shows the nickname, the price without decimals, a short
 * timestamp and the points earned.
 */
package com.fentanix.app.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseAdapter;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.homepage.model.OfferPriceRecordModel;

public class OfferPriceRecordsAdapter extends TTBaseAdapter<OfferPriceRecordModel> {
    /**
     * Set once by the constructor and read in bindData for the first row only: 1 selects the 领先
     * label, and any other value selects 胜出.
     */
    private int rankState;

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.offer_price_records_item;
    }

    @Override
    public TTBaseAdapter.IViewHolder createViewHolder(int viewType) {
        return new OfferPriceRecordsAdapter.ViewHolder();
    }

    protected OfferPriceRecordsAdapter(Context context, int rankState) {
        super(context);
        this.rankState = rankState;
    }

    public class ViewHolder implements TTBaseAdapter.IViewHolder<OfferPriceRecordModel> {
        @BindView(R.id.flag)
        TTTextView flag;
        @BindView(R.id.nick_name)
        TextView nickname;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.time_hms)
        TextView timeHMS;
        @BindView(R.id.integral)
        TextView integral;

        public ViewHolder() {
        }

        @Override
        public void initView(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(int position, OfferPriceRecordModel model) {
            // Only position 0 is treated as the top entry, so the order of the data decides which
            // record gets the red style.
            if(position == 0) {
                this.flag.setBackgroundResource(R.drawable.red_btn_shape);
                if(OfferPriceRecordsAdapter.this.rankState != 1) {
                    this.flag.setText("胜出");
                } else {
                    this.flag.setText("领先");
                }

                this.nickname.setTextColor(AppUtil.getColor(R.color.color_red));
                this.price.setTextColor(AppUtil.getColor(R.color.color_red));
                this.timeHMS.setTextColor(AppUtil.getColor(R.color.color_red));
                this.integral.setTextColor(AppUtil.getColor(R.color.color_red));
            } else {
                this.flag.setBackgroundResource(R.drawable.grey_btn_shape);
                this.flag.setText("出局");
                this.nickname.setTextColor(AppUtil.getColor(R.color.sub_title_color));
                this.price.setTextColor(AppUtil.getColor(R.color.sub_title_color));
                this.timeHMS.setTextColor(AppUtil.getColor(R.color.sub_title_color));
                this.integral.setTextColor(AppUtil.getColor(R.color.sub_title_color));
            }
            this.nickname.setText(model.nickName);

            // Concatenation turns the price into its string form. For example, a price of 199.5
            // becomes "199.5", the split keeps "199", and the row shows "¥199". A price of "200"
            // has no dot and is shown as "¥200".
            String priceText = "" + model.price;
            // Only the integer part of the price is shown
            if(!TextUtils.isEmpty(priceText) && priceText.contains(".")) {
                String[] priceParts = priceText.split("\\.");
                this.price.setText("¥" + priceParts[0]);
            } else {
                this.price.setText("¥" + priceText);
            }

            // Unlike the comment rows, this time is shown directly in the month.day
            // hour:minute:second pattern rather than as a relative time.
            this.timeHMS.setText(DateUtil.getInstance().formatWithPattern(model.createTime, "MM.dd HH:mm:ss"));

            TextView integral = this.integral;
            // The points value is turned into text, passed through AppUtil.formatPoints, then
            // wrapped with "+" and the points label, so a formatted "10" shows as "+10积分".
            String intergralStr= "" + model.point;
            intergralStr = AppUtil.formatPoints(intergralStr);
            integral.setText("+" + intergralStr + "积分");
        }
    }
}
