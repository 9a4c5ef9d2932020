/*
 * Feeds a RecyclerView with weekly auction sections, optionally preceded by a banner row. getItem
 * maps adapter positions onto the sections list, shifting by one when the banner is present.
 * getItemViewType picks banner (1), weekday heading (2) or auction item (3), and the create and
 * bind callbacks dispatch on those. Each bound auction row runs a one-second CountDownTimer that
 * advances its item's sysTime and redraws the remaining time. The timers are also stored in
 * countDownTimers, so detaching the adapter from its RecyclerView cancels them all.
 */
package com.fentanix.app.v1.auction.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTLightTextView2;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.TTTextView2;
import com.fentanix.app.thirdparts.bgabanner.BGABanner;
import com.fentanix.app.v1.auction.model.AuctionItemModel;
import com.fentanix.app.v1.auction.model.WeekAuctionSectionModel;
import com.fentanix.app.v1.common.factory.CommonBannerFactory;
import com.fentanix.app.v1.common.widget.RadiusBackgroundSpan;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class MyWeekAuctionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<WeekAuctionSectionModel> sections = new ArrayList<>();
    private List<BannerV1Model> banners;
    private onItemClickListener listener;
    /**
     * When true, position 0 is the banner row and every section sits one position later.
     */
    private boolean hasHeader;

    /**
     * Running row timers keyed by the hash code of the row's endTime view; binding the same holder
     * again replaces its entry rather than adding one.
     */
    private SparseArray<CountDownTimer> countDownTimers = new SparseArray<>();

    /**
     * With the banner, position 3 reads sections.get(2); without it, sections.get(3). Position 0
     * with the banner must not reach here, which getItemViewType ensures by testing that case
     * first.
     */
    private WeekAuctionSectionModel getItem(int position) {
        return this.sections.get(hasHeader ? position - 1 : position);
    }

    @Override
    public int getItemCount() {
        // One extra row for the banner: 4 sections with a header give 5 rows.
        return hasHeader ? sections.size() + 1 : sections.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && hasHeader) {
            return 1;
        }

        // Sections flagged as headers become weekday headings; every other section is bound as an
        // auction item whose object is an AuctionItemModel.
        return getItem(position).isHeader() ? 2 : 3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LogUtil.logDebug("onBindViewHolder", "---" + position + "---" + holder.getOldPosition() + "---" + holder.getItemId());
        // Dispatch goes by holder class, and each holder binds itself from the section at this
        // position.
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).bindBanner();
        } else if (holder instanceof WeekHeaderHolder) {
            ((WeekHeaderHolder) holder).bindWeek((WeekHeaderHolder) holder, getItem(position), position);
        }else if (holder instanceof AuctionHolder){
            ((AuctionHolder)holder).bindAuction((AuctionHolder)holder,getItem(position),position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LogUtil.logDebug("onCreateViewHolder---",viewType+"");

        // Banner and item rows are inflated without a parent, so their XML root layout params are
        // not applied; the weekday heading is inflated against parent without attaching, so its
        // XML params are kept.
        switch (viewType) {
            case 1:
                return new HeaderHolder(View.inflate(parent.getContext(), R.layout.banner_layout, null));

            case 2:
                return new WeekHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.section_week_auctions_head, parent, false));
            case 3:
                return new AuctionHolder(View.inflate(parent.getContext(), R.layout.adapter_week_auction_item, null));
        }
        LogUtil.logDebug("MyWeekAuctionsAdapter-", "ViewHolder is null!");
        return null;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        LogUtil.logDebug("onViewRecycled", "---" + holder.getAdapterPosition() + "---" + holder.getItemId());
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cancel every stored timer so none keeps ticking or posting refresh events after the list
        // is detached; clearing afterwards drops the references.
        for (int i = 0; i < countDownTimers.size(); i++) {
            countDownTimers.valueAt(i).cancel();
        }
        countDownTimers.clear();
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner)
        BGABanner banner;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindBanner() {
            // All banner setup is delegated to CommonBannerFactory, using the adapter's context
            // and banners list.
            new CommonBannerFactory().bindBanner(context, banner, banners);
        }
    }



    /**
     * 每周标题
     */
    public class WeekHeaderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_head)
        ImageView imgHead;

        public WeekHeaderHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Sets the heading image's margins, then picks its drawable from the section object, which
         * is either the marker "0" or a yyyy-MM-dd date string.
         */
        private void bindWeek(WeekHeaderHolder holder, WeekAuctionSectionModel section, int position) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = ScreenUtil.dpToPx(15.0F);

            // Only the heading at position 1 gets a 15dp top margin; every other heading gets 5dp,
            // and all get 15dp below.
            if (position == 1) {
                lp.topMargin = ScreenUtil.dpToPx(15.0F);
            } else {
                lp.topMargin = ScreenUtil.dpToPx(5.0F);
            }
            imgHead.setLayoutParams(lp);

            //特殊标签
            if ("0".equals((String)section.getObject())) {
                imgHead.setImageResource(R.drawable.week_special);
            } else {
                // The parsed date's day of week selects week_1 for Monday through week_7 for
                // Sunday. If parsing fails, the calendar keeps the current time, so today's
                // weekday image is shown.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                try {
                    calendar.setTime(simpleDateFormat.parse((String) section.getObject()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                    case Calendar.MONDAY:
                        imgHead.setImageResource(R.drawable.week_1);
                        break;

                    case Calendar.TUESDAY:
                        imgHead.setImageResource(R.drawable.week_2);
                        break;

                    case Calendar.WEDNESDAY:
                        imgHead.setImageResource(R.drawable.week_3);
                        break;

                    case Calendar.THURSDAY:
                        imgHead.setImageResource(R.drawable.week_4);
                        break;

                    case Calendar.FRIDAY:
                        imgHead.setImageResource(R.drawable.week_5);
                        break;

                    case Calendar.SATURDAY:
                        imgHead.setImageResource(R.drawable.week_6);
                        break;

                    case Calendar.SUNDAY:
                        imgHead.setImageResource(R.drawable.week_7);
                        break;

                }
            }
        }
    }



    /**
     * Receives the tapped row's section and the position that row had when it was bound.
     */
    public interface onItemClickListener {
        void onItemClick(WeekAuctionSectionModel section, int position);
    }

    public class AuctionHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.cover)
        RatioImageView cover;
        @BindView(R.id.end_time)
        TTLightTextView2 endTime;
        @BindView(R.id.title)
        TTTextView2 title;
        @BindView(R.id.preview)
        TTLightTextView preview;
        @BindView(R.id.intro)
        TTLightTextView intro;
        @BindView(R.id.current_state)
        TTTextView currentState;
        @BindView(R.id.current_price)
        TTTextView currentPrice;
        @BindView(R.id.start_price)
        TTTextView startPrice;
        @BindView(R.id.line)
        View line;

        /**
         * Timer of the item currently shown in this holder; each rebind cancels it before starting
         * a new one.
         */
        private CountDownTimer countDownTimer;

        /**
         * Cover display options, built once per holder and reused for every item it shows.
         */
        private final DisplayImageOptions imageOptions;

        public AuctionHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            imageOptions = ImageLoaderOptionFactory.createCoverOptions();
        }


        private void bindAuction(AuctionHolder holder, WeekAuctionSectionModel section, int position) {
            // The lambda captures this bind's section and position, so a tap reports the values
            // from binding time.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(section, position);
                }
            });

            AuctionItemModel object = (AuctionItemModel) section.getObject();

            ImageLoader.getInstance().displayImage(object.cover, cover, imageOptions);

            cover.setRatio(1.68f);
            // When hasSavePrice is 1, a three-character label is prepended to the name, and
            // characters 0 to 3 (the label) get a rounded yellow background with white text.
            if (1 == object.hasSavePrice) {
                SpannableString spanStr = new SpannableString("保留价 " + object.productName);
                spanStr.setSpan(new RadiusBackgroundSpan(AppUtil.getColor(R.color.color_yellow), AppUtil.getColor(R.color.white), 10), 0, 3, 17);
                title.setText(spanStr);
            } else {
                title.setText(object.productName);
            }
            intro.setText(object.intro);

            currentState.setText("当前价  ¥");
            currentPrice.setText(object.lastPrice + "");
            startPrice.setText(object.startingPrice);

            preview.setText(AppUtil.formatCount(object.pvNumber));

            // Countdown length in milliseconds: dueTime 90000 and sysTime 30000 give 60000, so the
            // timer ticks about sixty times.
            Long lastSecond = object.dueTime - object.sysTime;

            // A recycled holder may still be counting for its previous item; cancelling it keeps
            // two timers from writing to the same endTime view.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Draws the label at once, without waiting for the first tick.
            updateEndTime(object);

            // 剩餘時間
            countDownTimer = new CountDownTimer(lastSecond, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick advances the item's own clock by a second, and the label is
                    // recomputed from the model rather than from millisUntilFinished.
                    object.sysTime += 1000;
                    updateEndTime(object);
                }

                @Override
                public void onFinish() {
                    // When the count runs out, subscribers are asked to reload the auction list.
                    EventBus.getDefault().post(new Event(Event.EventType.AUCTION_LIST_FRESH));
                }
            };

            countDownTimer.start();

            // Registers the timer so onDetachedFromRecyclerView can cancel it; the key is shared
            // by every bind of this holder.
            countDownTimers.put(endTime.hashCode(), countDownTimer);
            LogUtil.logDebug("endTime.hashCode()----",endTime.hashCode()+"");
        }

        /**
         * Checks in order: the finished flag, then not yet started (startTime at or after
         * sysTime), then time remaining.
         */
        private void updateEndTime(AuctionItemModel model) {
            if (model.isFinished) {
                endTime.setText("拍卖已结束");
            } else {
                if (model.startTime >= model.sysTime) {//还未开始
                    endTime.setText("开拍时间" + model.formatStartTime);
                } else {
                    Long duration = model.dueTime - model.sysTime;//剩余时间
                    // Less than one second left counts as ended: 999 ms gives 999 / 1000 = 0,
                    // which posts a list refresh.
                    if (duration / 1000 <= 0) {//拍卖已结束，自动刷新列表数据
                        EventBus.getDefault().post(new Event(Event.EventType.AUCTION_LIST_FRESH));
                        endTime.setText("拍卖进行中");
                    } else {
                        endTime.setText("距结束：" + DateUtil.getInstance().formatChineseDuration(duration));
                    }
                }
            }
        }
    }
}
