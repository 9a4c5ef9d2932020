/*
 * Lists recharge records. Each row shows a status label looked up from a shared map, the amount
 * with any fraction cut off, and a relative time built from the record's creation time. Every row
 * uses the recharge_record_item layout.
 */
package com.fentanix.app.personalpage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseAdapter;
import com.fentanix.app.common.constants.Constants;
import com.fentanix.app.common.utils.DataFormatUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.personalpage.model.RechargeModel;

public class RechargeRecordAdapter extends TTBaseAdapter<RechargeModel> {


    public RechargeRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public IViewHolder createViewHolder(int viewType) {
        return new ViewHolder();
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.recharge_record_item;
    }

    public class ViewHolder implements IViewHolder<RechargeModel> {

        @BindView(R.id.price)
        TTTextView price;
        @BindView(R.id.time)
        TTTextView time;
        @BindView(R.id.title)
        TextView title;


        @Override
        public void initView(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(int position, RechargeModel item) {
            title.setText(Constants.rechargeStatusMap.get(item.state));

            // Only the part before the first dot is kept, with no rounding: 12.90 becomes 12刀. The
            // dot is escaped because split takes a regex.
            if (item != null && item.amount.contains(".")) {
                String[] priceSplit = item.amount.split("\\.");
                String priceText = priceSplit[0];
                price.setText(priceText + "刀");
            } else {
                price.setText(item.amount + "刀");
            }
            DateUtil dateUtil = DateUtil.getInstance();
            // The creation time is formatted to the pattern string first, and that string is what
            // the relative formatter reads.
            String timeString = dateUtil.formatWithPattern(item.createTime, "yyyy年MM月dd日 HH:mm:ss");
            time.setText(DataFormatUtil.formatRelativeTime(timeString));
        }


    }

}
