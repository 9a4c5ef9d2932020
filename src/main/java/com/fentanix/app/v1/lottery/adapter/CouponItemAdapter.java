/*
 * Lists coupons in a RecyclerView. Each row shows the formatted reduction amount and the coupon
 * name. The only way to fill the list is through the list returned by getItems. A click on a row
 * is passed to an optional listener together with the row's current adapter position.
 */
package com.fentanix.app.v1.lottery.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.widget.TTBigTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.lottery.model.CouponModel;

import java.util.ArrayList;
import java.util.List;

public class CouponItemAdapter extends RecyclerView.Adapter {
    /**
     * getItems hands out this same list, so callers add or remove coupons through it and must
     * notify the adapter themselves.
     */
    private List<CouponModel> items = new ArrayList<>();
    /**
     * May stay null; clicks are then ignored.
     */
    private OnItemClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context and no parent, so layout params from the row's
        // root are not applied against the RecyclerView.
        return new ViewHolder(View.inflate(TTApplication.getAppContext(), R.layout.item_coupon, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<CouponModel> getItems() {
        return items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.num)
        TTBigTextView num;
        @BindView(R.id.description)
        TTTextView description;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final CouponModel coupon) {
            // The reduction amount goes through StringUtil.formatAmount before display.
            num.setText(StringUtil.formatAmount(coupon.reduceAmount));
            description.setText(coupon.name);
            // A fresh listener replaces the old one on each bind, so a recycled row always reports
            // the coupon it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reads the position when the row is clicked, not when it was bound, so it
                        // tracks moves made after binding.
                        listener.onItemClick(getAdapterPosition(), coupon);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, CouponModel coupon);
    }
}
