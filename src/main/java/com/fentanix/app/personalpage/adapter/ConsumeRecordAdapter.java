/*
 * Lists consume records, giving every row the deal_record_item layout. Each row gets a ViewHolder
 * whose fields ButterKnife binds in initView before bindData fills them.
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
import com.fentanix.app.personalpage.model.ConsumeRecordModel;

public class ConsumeRecordAdapter extends TTBaseAdapter<ConsumeRecordModel> {

    public ConsumeRecordAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.deal_record_item;
    }

    @Override
    public IViewHolder<ConsumeRecordModel> createViewHolder(int viewType) {
        return new ViewHolder();
    }

    public class ViewHolder implements IViewHolder<ConsumeRecordModel> {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.price)
        TTTextView price;
        @BindView(R.id.type)
        TTTextView type;
        @BindView(R.id.time)
        TTTextView time;

        @Override
        public void initView(View parent) {
            // Must run before bindData, which writes to all four bound fields.
            ButterKnife.bind(this, parent);
        }

        @Override
        public void bindData(int i, ConsumeRecordModel consumeRecordModel) {
            title.setText(consumeRecordModel.title);
            // The payment label is looked up in Constants.payTypeNames using the record's payWay
            // as the key.
            type.setText("付款方式: " + Constants.payTypeNames.get(consumeRecordModel.payWay));
            // The amount is shown with a fixed suffix appended.
            price.setText(consumeRecordModel.amount + "刀");

            DateUtil dateUtil = DateUtil.getInstance();
            // createTime is first formatted with a fixed date pattern; that formatted string, not
            // the raw value, is what formatRelativeTime receives, and its result is what the row
            // shows.
            String timeStr = dateUtil.formatWithPattern(consumeRecordModel.createTime, "yyyy年MM月dd日 HH:mm:ss");
            timeStr = DataFormatUtil.formatRelativeTime(timeStr);
            time.setText(timeStr);
        }
    }
}
