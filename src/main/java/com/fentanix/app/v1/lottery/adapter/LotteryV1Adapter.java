/*
 * Adapter for lottery-auction list rows: cover, title, intro, prices, view count and a time status
 * line per item. The constructor starts a Timer that posts message 1 to a Handler every second.
 * The Handler adds 1000 ms to every item's sysTime and redraws, so countdowns move forward locally
 * from the sysTime already stored. stopTimer cancels and discards the timer.
 */
package com.fentanix.app.v1.lottery.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseAdapter;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.common.widget.RadiusBackgroundSpan;
import com.fentanix.app.v1.lottery.model.LotteryItemModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

public class LotteryV1Adapter extends TTBaseAdapter<LotteryItemModel> {
    private final DisplayImageOptions imageOptions;

    /**
     * Created with no Looper, so it runs on the thread that built the adapter. The Timer's
     * background ticks are moved there before touching items and notifying.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    for (LotteryItemModel m : getItems()) {
                        // Shifting each item's clock by one second shrinks dueTime - sysTime by
                        // 1000 per tick, which drives the countdown in bindData.
                        m.sysTime = m.sysTime + 1000;
                    }
                    notifyDataSetChanged();
                    break;
            }
        }
    };
    private Timer timer = new Timer();
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            messageHandler.sendEmptyMessage(1);
        }
    };

    public LotteryV1Adapter(Context context) {
        super(context);
        imageOptions = ImageLoaderOptionFactory.getCoverOptions();
        // First tick after 1000 ms, then every 1000 ms.
        timer.schedule(timerTask, 1000, 1 * 1000);
    }

    /**
     * A cancelled Timer cannot be rescheduled. After this the adapter stops ticking for good, and
     * both fields are null.
     */
    public void stopTimer() {
        timerTask.cancel();
        timer.cancel();
        timerTask = null;
        timer = null;
    }

    @Override
    public IViewHolder createViewHolder(int viewType) {
        return new ViewHolder();
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.adapter_lottery_v1;
    }

    /**
     * Fields are filled by the generated LotteryV1Adapter$ViewHolder_ViewBinding when initView
     * calls ButterKnife.bind.
     */
    public class ViewHolder implements IViewHolder<LotteryItemModel> {
        @BindView(R.id.cover)
        RatioImageView cover;
        @BindView(R.id.end_time)
        TextView endTime;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.preview)
        TTLightTextView preview;
        @BindView(R.id.intro)
        TTLightTextView intro;
        @BindView(R.id.current_price)
        TTTextView currentPrice;
        @BindView(R.id.start_price)
        TTTextView startPrice;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.current_state)
        TTTextView currentState;

        @Override
        public void initView(View root) {
            ButterKnife.bind(this, root);
        }

        @Override
        public void bindData(int position, LotteryItemModel model) {
            // 设置封面
            ImageLoader.getInstance().displayImage(model.cover, cover, imageOptions);
            cover.setRatio(1.75f);
            // 设置标题
            if (model.hasSavePrice == 1) {
                String content = "设保留价 " + model.productName;
                SpannableString spanString = new SpannableString(content);

                RadiusBackgroundSpan backgroundSpan = new RadiusBackgroundSpan(AppUtil.getColor(R.color.color_yellow), AppUtil.getColor(R.color.white), 10);
                spanString.setSpan(backgroundSpan, 0, "设保留价".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                title.setText(spanString);
            } else {
                title.setText(model.productName);
            }

            // 设置介绍
            intro.setText(model.intro);
            //设置当前价
            currentState.setText("当前价  ¥");
            currentPrice.setText(model.lastPrice);

            startPrice.setText(model.startingPrice);
            // 设置预览数
            preview.setText(AppUtil.formatCount(model.pvNumber));
            // 设置开始时间
            Long startTime = model.startTime;

            // Finished items show the ended text. Items whose startTime is not yet reached show
            // the formatted start time. All others use the remaining time to the due time.
            if (model.isFinished) {
                endTime.setText("拍卖已结束");
            } else {
                if (startTime >= model.sysTime) {
                    endTime.setText("起拍时间" + model.formatStartTime);
                } else {
                    Long rest = model.dueTime - model.sysTime;
                    // Whole seconds left, truncated. Any remainder under 1000 ms, or a negative
                    // one, gives 0 or less. For example, rest 999 gives 0, and rest 65000 gives 65
                    // and a countdown.
                    Long mills = rest / 1000;
                    if (mills <= 0) {
                        // Once the due time has passed, initState 3 shows the ended text and any
                        // other state shows the in-progress text.
                        if (model.initState == 3) {
                            endTime.setText("拍卖已结束");
                        } else {
                            endTime.setText("拍卖进行中");
                        }
                    } else {
                        endTime.setText("距结束：" + DateUtil.getInstance().formatChineseDuration(rest));
                    }
                }
            }
        }
    }
}
