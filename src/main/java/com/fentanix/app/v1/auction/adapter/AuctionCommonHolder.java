/*
 * Fills the shared lot-row layout from an AuctionItemModel: cover, title with an optional
 * reserve-price badge, start price, view count, then a status block. bind picks the ended display
 * when isFinished is set; otherwise initState picks the countdown, not-yet-started or ended
 * display. The countdown is dueTime minus sysTime, so it moves only when the caller advances
 * sysTime and rebinds. When a countdown runs out or a start time passes, it posts
 * AUCTION_LIST_FRESH on the default EventBus so a subscriber can reload the list.
 */
package com.fentanix.app.v1.auction.adapter;

import android.text.SpannableString;
import android.text.Spanned;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.auction.model.AuctionItemModel;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.common.widget.RadiusBackgroundSpan;

import org.greenrobot.eventbus.EventBus;

public class AuctionCommonHolder {

    private static final String TAG = AuctionCommonHolder.class.getSimpleName();

    /**
     * When true, the final-second branch does not post the refresh event; the zero-or-below branch
     * still does.
     */
    private boolean finished;
    private RequestManager requestManager;

    public AuctionCommonHolder(boolean finished, RequestManager rm) {
        this.finished = finished;
        // Sets default options on the passed manager itself, so other loads through that manager
        // get them too.
        rm.applyDefaultRequestOptions(GlideUtils.defaultGoodsIconOptions());
        this.requestManager = rm;
    }

    // 展示已结束
    private void showEndedState(BaseViewHolder helper, AuctionItemModel model) {
        helper.setText(R.id.end_time, "拍卖已结束");
        // Shows the highest bid when saleStatus is 4 or the reserve was not met (for example
        // savePrice 500 with lastPrice 400). Otherwise it shows closingCost as the deal price.
        if (model.saleStatus == 4 || (model.hasSavePrice == 1 && model.lastPrice < model.savePrice)) {
            helper.setText(R.id.current_state, "最高价  ");
            helper.setText(R.id.current_price, AppUtil.getFormattedString(R.string.price_dollar,
                    String.valueOf(model.lastPrice)));
        } else {
            helper.setText(R.id.current_state, "成交价  ");
            helper.setText(R.id.current_price, AppUtil.getFormattedString(R.string.price_dollar,
                    model.closingCost));
        }

    }

    // 展示起拍时间、开拍时间、拍卖进行中的状态
    private void showOngoingState(BaseViewHolder helper, AuctionItemModel model) {
        // Values other than 1, 2 and 3 set none of these fields, so a recycled row keeps its
        // earlier text.
        switch (model.initState) {
            case 1:
                // Example: dueTime 10000 and sysTime 9500 give 500, which takes the final-second
                // branch.
                Long countDown = model.dueTime - model.sysTime;
                if (countDown <= 0) {
                    // Posted on every bind while countDown stays at or below zero, so once per
                    // tick until a refresh changes the data.
                    EventBus.getDefault().post(new Event(Event.EventType.AUCTION_LIST_FRESH));
                    LogUtil.logError(TAG, "发送事件--->2--->AUCTION_LIST_FRESH--->倒计时："
                            + (model.dueTime - model.sysTime)
                            + "--->dueTime:" + model.dueTime + "--->sysTime:" + model.sysTime);
                    helper.setText(R.id.end_time, "拍卖进行中");
                    helper.setText(R.id.current_state, "当前价  ");
                    helper.setText(R.id.current_price, AppUtil.getFormattedString(R.string.price_dollar, String.valueOf(model.lastPrice)));
                } else if (countDown <= 1000) {
                    // This branch covers the last second (1 to 1000 ms left) before the zero
                    // branch takes over.
                    if (!finished) {
                        EventBus.getDefault().post(new Event(Event.EventType.AUCTION_LIST_FRESH));
                        LogUtil.logError(TAG, "发送事件--->3--->AUCTION_LIST_FRESH--->倒计时："
                                + (model.dueTime - model.sysTime)
                                + "--->dueTime:" + model.dueTime + "--->sysTime:" + model.sysTime);
                    }
                    helper.setText(R.id.end_time, "距结束: " + DateUtil.getInstance().formatChineseDuration(countDown));
                    helper.setText(R.id.current_state, "当前价  ");
                    helper.setText(R.id.current_price, AppUtil.getFormattedString(R.string.price_dollar, String.valueOf(model.lastPrice)));
                } else {
                    String content = DateUtil.getInstance().formatChineseDuration(countDown);
                    helper.setText(R.id.end_time, "距结束: " + content);
                    helper.setText(R.id.current_state, "当前价  ");
                    helper.setText(R.id.current_price, AppUtil.getFormattedString(R.string.price_dollar, String.valueOf(model.lastPrice)));
                }
                break;
            case 2:
                helper.setText(R.id.end_time, "开拍时间: " + model.formatStartTime);
                helper.setText(R.id.current_state, "当前价  ");
                helper.setText(R.id.current_price, AppUtil.getFormattedString(R.string.price_dollar, String.valueOf(model.lastPrice)));
                // 起拍刷新当前页面
                if (model.startTime <= model.sysTime) {
                    // After the advancing sysTime reaches startTime, this posts on every bind
                    // until a refresh changes initState.
                    EventBus.getDefault().post(new Event(Event.EventType.AUCTION_LIST_FRESH));
                    LogUtil.logError(TAG, "发送事件--->1--->AUCTION_LIST_FRESH");
                }
                break;
            case 3:
                showEndedState(helper, model);
                break;
        }
    }

    public void bind(AuctionItemModel model, BaseViewHolder helper) {
        RoundedImageView iv = helper.getView(R.id.cover);
        iv.setRatio(1.33f);
        requestManager.load(model.cover).into(iv);
        // 设置标题
        if (model.hasSavePrice == 1 && model.showSavePriceTag == 1) {
            SpannableString spannableString = new SpannableString("保留价 " + model.productName);
            RadiusBackgroundSpan span = new RadiusBackgroundSpan(AppUtil.getColor(R.color.color_yellow),
                    AppUtil.getColor(R.color.white), 10);
            // The span covers indices 0 to 3, the three badge characters, leaving the following
            // space and the product name unstyled.
            spannableString.setSpan(span, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.title, spannableString);
        } else {
            helper.setText(R.id.title, model.productName);
        }
        // 设置起拍价
        helper.setText(R.id.start_price, AppUtil.getFormattedString(R.string.price_dollar, model.startingPrice));
        // 设置浏览人数
        helper.setText(R.id.pv_num, AppUtil.formatCount(model.pvNumber));

        // isFinished takes precedence over initState.
        if (model.isFinished) {
            showEndedState(helper, model);
        } else {
            showOngoingState(helper, model);
        }
    }

}
