/*
 * Shows a sectioned auction list in which header rows carry a date string or "0", and body rows
 * are either session cards or auction cards with a live countdown. A java.util.Timer fires once a
 * second on its own thread and posts message 1 to MyHander. The handler adds one second to sysTime
 * on every AuctionItemModel and rebinds the rows, so convert recomputes dueTime - sysTime and the
 * labels. Ticks only take effect after setCountdownActive(true) and while the adapter is not
 * paused, and cancelTimers stops the timer thread. When a countdown runs out, binding posts
 * AUCTION_LIST_FRESH on EventBus so the list's owner can reload.
 */
package com.fentanix.app.v1.auction.adapter;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.auction.model.AuctionItemModel;
import com.fentanix.app.v1.auction.model.SessionItemModel;
import com.fentanix.app.v1.auction.model.WeekAuctionMultipleModel;
import com.fentanix.app.v1.common.widget.RadiusBackgroundSpan;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

@Deprecated
public class WeekAuctionMultipleAdapter extends BaseSectionQuickAdapter<WeekAuctionMultipleModel, BaseViewHolder> {
    private static final String logTag = "WeekAuctionMultipleAdapter";
    private RequestManager requestManager;

    /**
     * Timer thread created in the constructor; it keeps running until cancelTimers is called.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Built with Handler's no-argument constructor, so tick messages are handled on the looper of
     * the thread that constructed the adapter.
     */
    private MyHander handler;

    /**
     * Holds the adapter only weakly, so queued ticks do not keep a discarded adapter alive; once
     * the reference is cleared each tick does nothing.
     */
    private static class MyHander extends Handler {
        private final WeakReference<WeekAuctionMultipleAdapter> adapterRef;
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WeekAuctionMultipleAdapter adapter = adapterRef.get();
            // Ticks that arrive while paused or before countdownActive is set are dropped, so
            // sysTime does not advance during those seconds.
            if (adapter == null || adapter.paused) return;
            if (!adapter.countdownActive) return;
            if (msg.what == 1) {
                List<WeekAuctionMultipleModel> data = adapter.getData();
                for (WeekAuctionMultipleModel model : data) {
                    if (model.isHeader()) continue;
                    // Session rows have no countdown and are skipped; later rows are still
                    // advanced.
                    if (model.model instanceof SessionItemModel) {
                        continue;
                    }
                    AuctionItemModel auctionItemModel = (AuctionItemModel) model.model;
                    // Each tick adds one second to the row's own clock; for example, a dueTime -
                    // sysTime of 5000 becomes 4000 after one tick.
                    auctionItemModel.sysTime += 1000;
                }
                // The range starts after the header layout count so that adapter positions line up
                // with the data list; every row is rebound, which reruns convert and its countdown
                // checks.
                adapter.notifyItemRangeChanged(adapter.getHeaderLayoutCount(), data.size());
            }
        }

        private MyHander(WeekAuctionMultipleAdapter adapter) {
            adapterRef = new WeakReference<WeekAuctionMultipleAdapter>(adapter);
        }
    }

    public WeekAuctionMultipleAdapter(RequestManager requestManager, int layoutResId, List<WeekAuctionMultipleModel> data) {
        super(layoutResId, data);

        addItemType(WeekAuctionMultipleModel.TYPE_AUCTION, R.layout.adapter_week_auction_item);
        addItemType(WeekAuctionMultipleModel.TYPE_SESSION, R.layout.adapter_week_session_item);
        // The handler has to exist before the task is scheduled, because the task's run method
        // reads it.
        handler = new MyHander(this);
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        // The first tick comes after one second, then one follows every second.
        timer.schedule(timerTask, 1000, 1000);
        this.requestManager = requestManager;
        this.screenWidth = ScreenUtil.getScreenWidth();
        // Keeps a 1.33 width-to-height ratio; for example, a 1080 px wide screen gives (int)(1080
        // / 1.33) = 812 px.
        this.imageHeight = (int) (screenWidth / 1.33f);
        // Glide decodes each cover into a screenWidth by imageHeight box, center-cropped, with
        // 32-bit pixels.
        requestOptions = new RequestOptions().override(screenWidth, imageHeight).format(DecodeFormat.PREFER_ARGB_8888).centerCrop();
    }

    // Stops the countdown timer and drops pending tick messages
    public void cancelTimers() {
        // Cancelling the task and timer first stops new ticks, then removing queued messages
        // clears any tick already posted; both fields are null afterwards.
        timerTask.cancel();
        timer.cancel();
        timerTask = null;
        timer = null;
        if (handler!=null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, WeekAuctionMultipleModel item) {
        int viewType = helper.getItemViewType();

        switch (viewType) {
            case WeekAuctionMultipleModel.TYPE_AUCTION:
                bindAuctionItem(helper, item);
                break;
            case WeekAuctionMultipleModel.TYPE_SESSION:
                bindSessionItem(helper, item);
                break;
        }
    }

    /**
     * Fills a session card from a SessionItemModel; item.model must be that type, or the cast
     * throws ClassCastException.
     */
    private void bindSessionItem(BaseViewHolder helper, WeekAuctionMultipleModel item) {
        SessionItemModel model = (SessionItemModel) item.model;

        RoundedImageView goodsPicView = helper.getView(R.id.img_icon);
        goodsPicView.setRatio(1.33f);
        requestManager.applyDefaultRequestOptions(requestOptions).load(model.cover).placeholder(R.drawable.default_goods_icon).into(goodsPicView);
        helper.setText(R.id.title, model.name);
        helper.setText(R.id.text_number, AppUtil.getFormattedString(R.string.auction_num, model.productNum));
        helper.setText(R.id.text_sale, AppUtil.getFormattedString(R.string.auction_sale, model.saleNo));
        helper.setText(R.id.text_preview, AppUtil.getFormattedString(R.string.auction_preview, model.pvNum));
        helper.setText(R.id.text_time, AppUtil.getFormattedString(R.string.auction_time, model.auctionHours));
    }

    private void bindAuctionItem(BaseViewHolder helper, WeekAuctionMultipleModel item) {
        AuctionItemModel model = (AuctionItemModel) item.model;

        RatioImageView goodsPicView = helper.getView(R.id.img_icon);
        goodsPicView.setRatio(1.33f);
        requestManager.applyDefaultRequestOptions(requestOptions).load(model.cover).placeholder(R.drawable.default_goods_icon).into(goodsPicView);
        // When hasSavePrice is 1, the title gets a three-character prefix and a space, and the
        // span from 0 to 3 draws that prefix on a rounded yellow background with white text.
        if (model.hasSavePrice==1) {
            String text = "保留价 " + model.productName;
            SpannableString spannableString = new SpannableString(text);
            RadiusBackgroundSpan radiusBackgroundSpan = new RadiusBackgroundSpan(
                    AppUtil.getColor(R.color.color_yellow),
                    AppUtil.getColor(R.color.white),
                    10);
            spannableString.setSpan(radiusBackgroundSpan,0,3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.title, spannableString);
        }
        else {
            helper.setText(R.id.title, model.productName);
        }
        helper.setText(R.id.intro, model.intro);
        helper.setText(R.id.start_price, model.startingPrice);
        helper.setText(R.id.text_preview, AppUtil.formatCount(model.pvNumber));

        // isFinished takes precedence over initState.
        if (model.isFinished) {
            bindFinishedState(helper, model);
        } else {
            bindOngoingState(helper, model);
        }
    }

    private void bindOngoingState(BaseViewHolder helper, AuctionItemModel model) {
        // initState 2 shows the start time, 1 counts down to dueTime and 3 is drawn as finished;
        // any other value sets none of these views, so a recycled holder keeps its earlier text.
        switch (model.initState) {
            case 2:
                helper.setText(R.id.end_time, "开拍时间: " + model.formatStartTime);
                helper.setText(R.id.current_state, "当前价  ¥");
                helper.setText(R.id.current_price, String.valueOf(model.lastPrice));
                //倒计时结束直接刷新页面回调
                if (model.startTime<=model.sysTime) {
                    EventBus.getDefault().post(new Event(Event.EventType.AUCTION_LIST_FRESH));
                    LogUtil.logError(logTag, "发送事件--->1--->AUCTION_LIST_FRESH");
                }
                break;
            case 1:
                //倒计时结束直接刷新页面回调
                if (model.dueTime-model.sysTime <= 0) {
                    EventBus.getDefault().post(new Event(Event.EventType.AUCTION_LIST_FRESH));
                    LogUtil.logError(logTag, "发送事件--->2--->AUCTION_LIST_FRESH--->倒计时：" + (model.dueTime - model.sysTime) + "--->dueTime:" + model.dueTime + "--->sysTime:" + model.sysTime);

                    helper.setText(R.id.end_time, "拍卖进行中");
                    helper.setText(R.id.current_state, "当前价  ¥");
                    helper.setText(R.id.current_price, String.valueOf(model.lastPrice));
                } else if ((model.dueTime - model.sysTime <= 1000)) {
                    EventBus.getDefault().post(new Event(Event.EventType.AUCTION_LIST_FRESH));
                    LogUtil.logError(logTag, "发送事件--->3--->AUCTION_LIST_FRESH--->倒计时：" + (model.dueTime - model.sysTime) + "--->dueTime:" + model.dueTime + "--->sysTime:" + model.sysTime);
                    helper.setText(R.id.end_time, "距结束: " + DateUtil.getInstance().formatChineseDuration(model.dueTime - model.sysTime));
                    helper.setText(R.id.current_state, "当前价  ¥");
                    helper.setText(R.id.current_price, String.valueOf(model.lastPrice));
                } else {
                    Long diff = model.dueTime - model.sysTime;
                    helper.setText(R.id.end_time, "距结束: " + DateUtil.getInstance().formatChineseDuration(diff));
                    helper.setText(R.id.current_state, "当前价  ¥");
                    helper.setText(R.id.current_price, String.valueOf(model.lastPrice));
                }
                break;
            case 3:
                bindFinishedState(helper, model);
                break;
        }
    }

    /**
     * Used for rows with isFinished set and for initState 3. A saleStatus of 4, or a reserve that
     * was set and not reached, shows lastPrice under the first label; for example, hasSavePrice 1
     * with lastPrice 800 and savePrice 1000 gives 800 < 1000. Otherwise closingCost is shown under
     * the second label.
     */
    private void bindFinishedState(BaseViewHolder helper, AuctionItemModel model) {
        helper.setText(R.id.end_time, "拍卖已结束");
        if (model.saleStatus == 4
                || (model.hasSavePrice == 1 && model.lastPrice < model.savePrice)) {
            helper.setText(R.id.current_state, "最高价  ¥");
            helper.setText(R.id.current_price, String.valueOf(model.lastPrice));

        } else {
            helper.setText(R.id.current_state, "成交价  ¥");
            helper.setText(R.id.current_price, model.closingCost);
        }
    }

    @Override
    protected void convertHeader(@NotNull BaseViewHolder helper, @NotNull WeekAuctionMultipleModel item) {
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams.bottomMargin = ScreenUtil.dpToPx(15);
        imageParams.gravity = Gravity.CENTER;
        // Both branches set the same 5 dp top margin.
        if (helper.getAdapterPosition() == 1) {
            imageParams.topMargin = ScreenUtil.dpToPx(5);
        } else {
            imageParams.topMargin = ScreenUtil.dpToPx(5);
        }
        helper.getView(R.id.img_head).setLayoutParams(imageParams);
        // "0" selects the special-week image; any other value must parse as yyyy-MM-dd.
        if ("0".equals((String) item.model)) {
            helper.setImageResource(R.id.img_head, R.drawable.week_special);
        } else {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(sdf1.parse((String) item.model));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Calendar numbers days from Sunday = 1 to Saturday = 7, while the images number
            // Monday as 1 and Sunday as 7, so each day is mapped explicitly.
            switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY: 
                    helper.setImageResource(R.id.img_head, R.drawable.week_7);
                    break;
                case Calendar.MONDAY: 
                    helper.setImageResource(R.id.img_head, R.drawable.week_1);
                    break;
                case Calendar.TUESDAY: 
                    helper.setImageResource(R.id.img_head, R.drawable.week_2);
                    break;
                case Calendar.WEDNESDAY: 
                    helper.setImageResource(R.id.img_head, R.drawable.week_3);
                    break;
                case Calendar.THURSDAY: 
                    helper.setImageResource(R.id.img_head, R.drawable.week_4);
                    break;
                case Calendar.FRIDAY: 
                    helper.setImageResource(R.id.img_head, R.drawable.week_5);
                    break;
                case Calendar.SATURDAY: 
                    helper.setImageResource(R.id.img_head, R.drawable.week_6);
                    break;
            }
        }
    }

    /**
     * Read by MyHander on each tick; defaults to false.
     */
    private boolean paused;
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Defaults to false, so the countdown stays frozen until a caller sets it to true.
     */
    private boolean countdownActive;
    public void setCountdownActive(boolean active) {
        this.countdownActive = active;
    }

    private int screenWidth;
    private int imageHeight;
    private RequestOptions requestOptions;
}
