/*
 * Shows a sectioned weekly auction list and keeps each item's countdown moving between server
 * loads. Headers get a weekday image from a yyyy-MM-dd header string, or a fixed image for "0".
 * Items show cover, title, prices, view count and a status line computed from startTime, dueTime
 * and sysTime. A Timer posts message 1 every second to MyHander, which adds 1000 ms to every
 * item's sysTime and rebinds the rows so the status is recomputed. The owner must call release()
 * to stop the timer and drop queued ticks.
 */
package com.fentanix.app.v1.auction.adapter;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.fentanix.app.R;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.v1.auction.model.WeekSectionModel;
import com.fentanix.app.v1.common.widget.RadiusBackgroundSpan;
import com.fentanix.app.v1.lottery.model.LotteryItemModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class WeekAuctionsAdapter extends BaseSectionQuickAdapter {
    private final DisplayImageOptions options;
    /**
     * The no-argument Handler constructor ties it to the looper of the thread that builds the
     * adapter, so model updates and notify calls run there, not on the Timer thread.
     */
    private MyHander handler;
    private TimerTask timerTask;
    private Timer timer;

    /**
     * Every list element must be a WeekSectionModel; any other type fails this cast.
     */
    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem(holder, (WeekSectionModel) item);
    }

    @Override
    protected void convertHeader(BaseViewHolder holder, SectionEntity item) {
        bindHead(holder, (WeekSectionModel) item);
    }

    /**
     * Advances every item's clock by one second on each tick and refreshes the list.
     */
    private static class MyHander extends Handler {
        /**
         * Weak so that a tick still queued does not keep a discarded adapter reachable; once the
         * reference is cleared, ticks are ignored.
         */
        private final WeakReference<WeekAuctionsAdapter> adapterRef;

        private MyHander(WeekAuctionsAdapter adapter) {
            this.adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WeekAuctionsAdapter adapter = adapterRef.get();
            if (adapter != null) {
                switch (msg.what) {
                    case 1:
                        for (Object item : adapter.getData()) {
                            WeekSectionModel model = (WeekSectionModel) item;
                            // Entries without t are skipped, since t carries the clock.
                            if (model.t != null) {
                                model.t.sysTime += 1000L;
                            }
                        }
                        // Rebinds from adapter position 2 onward, which reruns bindItem so each
                        // countdown reflects the advanced sysTime.
                        adapter.notifyItemRangeChanged(2, adapter.getItemCount());
                        break;
                }
            }
        }
    }

    public WeekAuctionsAdapter(int layoutResId, int sectionHeadResId, List data) {
        // The superclass takes the header layout first, the reverse of this constructor's
        // parameter order.
        super(sectionHeadResId, layoutResId, data);
        handler = new MyHander(this);
        options = ImageLoaderOptionFactory.createCoverOptions();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        timer.schedule(timerTask, 1000L, 1000L);
    }

    public void release() {
        // Cancelling stops new ticks, and removing messages afterwards drops any tick already
        // queued, so no rebind follows release.
        timerTask.cancel();
        timer.cancel();
        timerTask = null;
        timer = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    protected void bindHead(BaseViewHolder holder, WeekSectionModel model) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = ScreenUtil.dpToPx(15.0F);
        layoutParams.gravity = Gravity.CENTER;
        // The header at adapter position 1 gets a 15 dp top margin; every other header gets 5 dp.
        if (holder.getAdapterPosition() == 1) {
            layoutParams.topMargin = ScreenUtil.dpToPx(15.0F);
        } else {
            layoutParams.topMargin = ScreenUtil.dpToPx(5.0F);
        }
        holder.getView(R.id.img_head).setLayoutParams(layoutParams);
        // A header of "0" uses the special image instead of a weekday.
        if ("0".equals(model.header)) {
            holder.setImageResource(R.id.img_head, R.drawable.week_special);
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendarDate = Calendar.getInstance();
            try {
                // On a parse failure the exception is only printed and calendarDate keeps the
                // current time, so today's weekday image is shown.
                calendarDate.setTime(format.parse(model.header));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            switch (calendarDate.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY:
                    holder.setImageResource(R.id.img_head, R.drawable.week_7);
                    break;
                case Calendar.MONDAY:
                    holder.setImageResource(R.id.img_head, R.drawable.week_1);
                    break;
                case Calendar.TUESDAY:
                    holder.setImageResource(R.id.img_head, R.drawable.week_2);
                    break;
                case Calendar.WEDNESDAY:
                    holder.setImageResource(R.id.img_head, R.drawable.week_3);
                    break;
                case Calendar.THURSDAY:
                    holder.setImageResource(R.id.img_head, R.drawable.week_4);
                    break;
                case Calendar.FRIDAY:
                    holder.setImageResource(R.id.img_head, R.drawable.week_5);
                    break;
                case Calendar.SATURDAY:
                    holder.setImageResource(R.id.img_head, R.drawable.week_6);
                    break;
            }
        }
    }

    protected void bindItem(BaseViewHolder holder, WeekSectionModel model) {
        RatioImageView cover = holder.getView(R.id.cover);
        ImageLoader.getInstance().displayImage(model.t.cover, cover, options);
        cover.setRatio(175 / 100f);
        // When hasSavePrice is 1 the title gets a label prefix on a rounded yellow background; the
        // span covers the label's four characters but not the space after it.
        if (model.t.hasSavePrice == 1) {
            SpannableString text = new SpannableString("设保留价 " + model.t.productName);
            RadiusBackgroundSpan span = new RadiusBackgroundSpan(AppUtil.getColor(R.color.color_yellow),
                    AppUtil.getColor(R.color.white), 10);
            text.setSpan(span, 0, "设保留价".length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.title, text);
        } else {
            holder.setText(R.id.title, model.t.productName);
        }
        holder.setText(R.id.intro, model.t.intro);
        holder.setText(R.id.current_state, "当前价  ¥");
        holder.setText(R.id.current_price, model.t.lastPrice);
        holder.setText(R.id.start_price, model.t.startingPrice);
        holder.setText(R.id.praise_number, AppUtil.formatCount(model.t.pvNumber));
        if (model.t.isFinished) {
            holder.setText(R.id.end_time, "拍卖已结束");
        } else {
            // A start at or after the ticking sysTime counts as not started, so a startTime equal
            // to sysTime still shows the start time.
            if (model.t.startTime >= model.t.sysTime) {
                holder.setText(R.id.end_time, "开拍时间" + model.t.formatStartTime);
            } else {
                Long countdown = model.t.dueTime - model.t.sysTime;
                // Integer division treats anything under a second as ended: 999 ms gives 0 and
                // takes this branch, while 1000 ms gives 1 and shows the duration. Since every
                // tick rebinds, the refresh event is posted again each second until the data
                // changes.
                if (countdown / 1000 <= 0) {
                    EventBus.getDefault().post(new Event(Event.EventType.AUCTION_LIST_FRESH));
                    holder.setText(R.id.end_time, "拍卖进行中");
                } else {
                    holder.setText(R.id.end_time, "距结束：" + DateUtil.getInstance().formatChineseDuration(countdown));
                }
            }
        }
    }
}
