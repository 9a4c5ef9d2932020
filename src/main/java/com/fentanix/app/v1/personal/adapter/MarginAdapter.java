/*
 * Shows a deposit list in a RecyclerView with one fixed header row above the deposits. Position 0
 * is always the header, whose rule link opens a web page; every later position n shows depositList
 * entry n-1. Callers fill the list through getData and then notify the adapter. Each deposit row
 * shows name, amount, cover, payment way, status and time, and opens the auction detail screen
 * when tapped.
 */
package com.fentanix.app.v1.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.constants.Constants;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.homepage.activity.WebContainerActivity;
import com.fentanix.app.personalpage.model.DepositModel;
import com.fentanix.app.v1.lottery.activity.AuctionDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 保证金列表
 */

public class MarginAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter and handed out mutably through getData; no other copy is kept, so
     * changes appear after a notify call.
     */
    private List<DepositModel> depositList;
    /**
     * Host activity used to open the rule web page from the header.
     */
    private Activity activity;

    public MarginAdapter(Activity activity, Context Context) {
        this.activity = activity;
        depositList = new ArrayList<>();
        ImageLoaderOptionFactory.createDefaultOptions();
    }

    public List<DepositModel> getData() {
        return depositList;
    }

    @Override
    public int getItemCount() {
        // The header row always counts, so an empty list still yields one row; for example, three
        // deposits give four rows.
        if (depositList == null) {
            return 1;
        }
        return depositList.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 0:
                ((HeadHolder) holder).bindRuleClick();
                break;
            case 1:
                ((ItemHoder) holder).bind(depositList.get(position - 1));
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 gets the header layout; any other type gets a deposit row.
        if (viewType == 0) {
            return new HeadHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.header_margin, parent, false));
        }

        return new ItemHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.margin_item, parent, false));
    }

    /**
     * 0 保证金规则
     * 1 保证金列表
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    public class ItemHoder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_name)
        TTTextView productName;
        @BindView(R.id.price)
        TTTextView price;
        @BindView(R.id.pay_way)
        TTTextView payWay;
        @BindView(R.id.pay_status)
        TTTextView payStatus;
        @BindView(R.id.time)
        TTTextView time;
        @BindView(R.id.cover)
        RoundedImageView cover;
        @BindView(R.id.line)
        View line;
        private final DisplayImageOptions options;

        public ItemHoder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            options = ImageLoaderOptionFactory.createDefaultOptions();
        }

        public void bind(final DepositModel deposit) {
            // Position 1 is the first deposit, directly under the header, so its divider is
            // hidden. Visibility is set on every bind because holders are recycled between
            // positions.
            if (getAdapterPosition() == 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            productName.setText(deposit.productName);
            price.setText("¥ " + deposit.margin);
            ImageLoader.getInstance().displayImage(deposit.cover, cover, options);
            payWay.setText("付款方式：" + deposit.payWay);
            // The status label comes from looking up marginState2 in a shared status map, rendered
            // through a two-part formatted string.
            payStatus.setText(AppUtil.getFormattedString(R.string.text_black_red, "状态：", Constants.refundStatusMap.get(deposit.marginState2)));
            // A new formatter is built on each bind, and the time is shown to the minute as
            // yyyy-MM-dd HH:mm.
            String substring = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE).format(new Date(deposit.marginTime));
            time.setText(AppUtil.getFormattedString(R.string.pay_time, substring));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity is started from the application context rather than an
                    // Activity, which Android allows only with FLAG_ACTIVITY_NEW_TASK set; that is
                    // why the flag is added below.
                    Intent intent = new Intent(TTApplication.getAppContext(), AuctionDetailActivity.class);
                    intent.putExtra("data", deposit.auctionId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TTApplication.getAppContext().startActivity(intent);
                }
            });
        }
    }

    public class HeadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_deposit_rule)
        TextView textDepositRule;

        public HeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindRuleClick() {
            // The listener is set on each bind and only reads the outer activity field, so
            // rebinding simply replaces it.
            textDepositRule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "https://sapi.app.example/sys/h5/margin/pay/rule";
                    WebContainerActivity.fetchAndOpen(activity, url, "");
                }
            });
        }
    }
}
