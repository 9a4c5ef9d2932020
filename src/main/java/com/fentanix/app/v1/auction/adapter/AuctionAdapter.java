/*
 * Builds the mixed auction list in a RecyclerView. Each AuctionMultiModel row is bound by its view
 * type: banners, article ads, section titles, a nested horizontal session strip, weekday headers,
 * and auction lots drawn by one shared AuctionCommonHolder. The constructor starts a Timer that
 * posts message 1 to a handler once a second. While countdown is enabled and not paused, the
 * handler advances sysTime on every auction lot by one second and rebinds rows from
 * firstTimedPosition onward, so the holder recomputes each countdown. Callers switch ticking with
 * setPaused and setCountdownEnabled, and end it with stopTimer.
 */
package com.fentanix.app.v1.auction.adapter;

import android.content.Context;
import android.graphics.Outline;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.thirdparts.bgabanner.BGABanner;
import com.fentanix.app.v1.auction.activity.SessionOfAuctionActivity;
import com.fentanix.app.v1.auction.model.AuctionItemModel;
import com.fentanix.app.v1.auction.model.AuctionMultiModel;
import com.fentanix.app.v1.auction.model.SessionItemModel;
import com.fentanix.app.v1.common.factory.CommonBannerFactory;
import com.fentanix.app.v1.home.model.BannerV1Model;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;

public class AuctionAdapter extends BaseMultiItemQuickAdapter<AuctionMultiModel, BaseViewHolder> {

    private Context context;

    private RequestManager requestManager;
    /**
     * Adapter position where the ticking rows begin; each tick rebinds from here to the end of the
     * list. It stays 0 until setFirstTimedPosition is called.
     */
    private int firstTimedPosition;
    private AuctionCommonHolder commonHolder;
    /**
     * Carries the timer ticks from the Timer thread to the thread that built the adapter.
     */
    private MyHander handler;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Both flags start false, so nothing ticks until setCountdownEnabled(true). setPaused(true)
     * suspends ticks while the timer keeps running.
     */
    private boolean paused;
    private boolean countdownEnabled;

    public AuctionAdapter(Context context, RequestManager requestManager) {
        super();
        this.context = context;
        this.requestManager = requestManager;

        // The handler is created here, so it uses the constructing thread's Looper. The Timer runs
        // on its own thread, and sending each tick through the handler moves the model updates and
        // notifications back onto this thread.
        handler = new MyHander(this);
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        // The first tick comes after one second, then one every second until stopTimer.
        timer.schedule(timerTask, 1000, 1000);

        // One holder with finished = false serves every lot row, so lots in their final second
        // still post a list refresh.
        commonHolder = new AuctionCommonHolder(false, requestManager);

        addItemType(AuctionMultiModel.TYPE_SMALL_BANNER, R.layout.auction_top_small_banner_layout);
        addItemType(AuctionMultiModel.TYPE_ARTICLE_AD, R.layout.rcmd_article);
        addItemType(AuctionMultiModel.TYPE_SECTION_MORE, R.layout.section_title);
        addItemType(AuctionMultiModel.TYPE_SECTION_AUCTION, R.layout.auction_section_item);
        addItemType(AuctionMultiModel.TYPE_AUCTION_DAY_TITLE, R.layout.session_auctions_day_head);
        addItemType(AuctionMultiModel.TYPE_AUCITON, R.layout.binder_auction_item);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, AuctionMultiModel item) {
        // The runtime type of model depends on the view type, and each case casts it: a List for
        // banners and sessions, a String for titles and day headers.
        Object model = item.model;
        switch (helper.getItemViewType()) {
            case AuctionMultiModel.TYPE_SMALL_BANNER:
                final LinearLayout layout = helper.getView(R.id.ll);
                // Clips the banner container to a rounded rectangle with a 5 dp radius.
                // setClipToOutline below is what makes the outline cut the children.
                layout.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ScreenUtil.dpToPx(5.0f));
                    }
                });
                layout.setClipToOutline(true);
                BGABanner banner = helper.getView(R.id.banner);
                CommonBannerFactory factory = new CommonBannerFactory();
                //banner比例3.4
                factory.setAspectRatio(3.4f);
                // For this view type the model is the banner list, passed as a raw List.
                factory.bindBanner(context, banner, (List) model);
                break;
            case AuctionMultiModel.TYPE_ARTICLE_AD:
                BannerV1Model bannerV1Model = (BannerV1Model) model;
                RoundedImageView iv = helper.getView(R.id.cover);
                iv.setRatio(1.68f);
                requestManager.load(bannerV1Model.cover).into(iv);
                helper.setText(R.id.title, bannerV1Model.title);
                // An empty or null tag removes the tag view with GONE. Otherwise it is made
                // visible again, which a recycled row needs after an earlier GONE.
                if (TextUtils.isEmpty(bannerV1Model.tag)) {
                    helper.setGone(R.id.article_tag, true);
                } else {
                    helper.setVisible(R.id.article_tag, true).setText(R.id.article_tag, bannerV1Model.tag);
                }
                break;
            case AuctionMultiModel.TYPE_SECTION_MORE:
                helper.setText(R.id.section_title, (String) model);
                break;
            case AuctionMultiModel.TYPE_SECTION_AUCTION:
                RecyclerView session = helper.getView(R.id.session);
                session.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                // Every bind of this row creates a fresh adapter and click listener for the nested
                // strip.
                BaseQuickAdapter<SessionItemModel, BaseViewHolder> sessionAdapter = new AuctionSectionAdapter(requestManager, R.layout.auction_session_item);
                sessionAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        SessionItemModel sessionItemModel = (SessionItemModel) adapter.getItem(position);
                        // Opens the session page for the tapped session's id.
                        SessionOfAuctionActivity.start(context, sessionItemModel.id);
                    }
                });
                // Items go into the new adapter's own data list before setAdapter, so no change
                // notification is needed.
                sessionAdapter.getData().addAll((List<SessionItemModel>) model);
                session.setAdapter(sessionAdapter);
                break;
            case AuctionMultiModel.TYPE_AUCTION_DAY_TITLE:
                String dateStr = (String) model;
                bindDayHeader(helper, dateStr);
                break;
            case AuctionMultiModel.TYPE_AUCITON:
                AuctionItemModel auction = (AuctionItemModel) model;
                commonHolder.bind(auction, helper);
                break;
        }
    }

    /**
     * Receives timer ticks on the adapter's thread. It holds the adapter only weakly, so queued
     * messages do not keep the adapter reachable.
     */
    private static class MyHander extends Handler {
        private final WeakReference<AuctionAdapter> adapterRef;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AuctionAdapter adapter = adapterRef.get();
            // Ticks are dropped rather than queued while paused or disabled, so sysTime does not
            // advance during that time.
            if (adapter == null || adapter.paused || !adapter.countdownEnabled)
                return;
            if (msg.what == 1) {
                // Every lot in the data gets +1000 ms, including lots above firstTimedPosition;
                // only the rebind is limited to the range.
                for (AuctionMultiModel multiModel : adapter.getData()) {
                    if (multiModel != null && multiModel.model instanceof AuctionItemModel) {
                        AuctionItemModel auctionItem = (AuctionItemModel) multiModel.model;
                        auctionItem.sysTime += 1000;
                    }
                }
                // Rebinds from firstTimedPosition to the end. With 12 items and firstTimedPosition
                // 4, the range starts at 4 with a count of 8.
                adapter.notifyItemRangeChanged(adapter.firstTimedPosition, adapter.getItemCount() - adapter.firstTimedPosition);
            }
        }

        private MyHander(AuctionAdapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }
    }

    /**
     * Cancels the timer and drops any tick already queued in the handler, so no rebind follows
     * this call. Nothing in the adapter restarts the timer afterwards.
     */
    public void stopTimer() {
        timerTask.cancel();
        timer.cancel();
        timerTask = null;
        timer = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void bindDayHeader(@NotNull BaseViewHolder helper, String date) {
        // The date string "0" marks the special-lot group instead of a day.
        if ("0".equals(date)) {
            helper.setText(R.id.day_title, "专场拍品");
            helper.setText(R.id.day_sub_title, "SPECIAL LOT");
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);
            Calendar calendar = Calendar.getInstance();
            try {
                // If parsing fails, the exception is only printed and the Calendar keeps the
                // current time, so the header shows today's weekday.
                calendar.setTime(simpleDateFormat.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), and every value has a case.
            int value = calendar.get(Calendar.DAY_OF_WEEK);
            switch (value) {
                case Calendar.SUNDAY:
                    helper.setText(R.id.day_title, "周日拍品");
                    helper.setText(R.id.day_sub_title, "SUNDAY");
                    break;
                case Calendar.MONDAY:
                    helper.setText(R.id.day_title, "周一拍品");
                    helper.setText(R.id.day_sub_title, "MONDAY");
                    break;
                case Calendar.TUESDAY:
                    helper.setText(R.id.day_title, "周二拍品");
                    helper.setText(R.id.day_sub_title, "TUESDAY");
                    break;
                case Calendar.WEDNESDAY:
                    helper.setText(R.id.day_title, "周三拍品");
                    helper.setText(R.id.day_sub_title, "Wednesday");
                    break;
                case Calendar.THURSDAY:
                    helper.setText(R.id.day_title, "周四拍品");
                    helper.setText(R.id.day_sub_title, "THURSDAY");
                    break;
                case Calendar.FRIDAY:
                    helper.setText(R.id.day_title, "周五拍品");
                    helper.setText(R.id.day_sub_title, "FRIDAY");
                    break;
                case Calendar.SATURDAY:
                    helper.setText(R.id.day_title, "周六拍品");
                    helper.setText(R.id.day_sub_title, "SATURDAY");
                    break;
            }
        }
    }


    /**
     * Read by the handler on each tick; true skips the tick.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setCountdownEnabled(boolean countdownEnabled) {
        this.countdownEnabled = countdownEnabled;
    }

    /**
     * Should match the adapter position of the first row whose countdown must refresh.
     */
    public void setFirstTimedPosition(int firstTimedPosition) {
        this.firstTimedPosition = firstTimedPosition;
    }
}
