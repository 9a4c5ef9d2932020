/*
 * Shows auction search results with live countdowns. A Timer fires every second after a one-second
 * delay and posts message 1 to a handler. The handler adds 1000 ms to each item's sysTime and
 * rebinds all rows. bindData then recomputes the remaining time as dueTime minus sysTime. The
 * owner stops the ticking with cancelTimers, which nulls the timer fields, so it can run only
 * once.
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

import com.bumptech.glide.RequestManager;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseAdapter;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.auction.model.AuctionItemModel;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.common.widget.RadiusBackgroundSpan;
import com.fentanix.app.v1.common.widget.TTTextViewSan;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class AuctionSearchAdapter extends TTBaseAdapter<AuctionItemModel> {

  /**
   * A static nested handler with a weak reference, so queued messages do not keep the adapter
   * reachable. It is created during construction and uses that thread's Looper.
   */
  private final MyHandler handler = new MyHandler(this);
  private RequestManager requestManager;
  private Timer timer = new Timer();
  private TimerTask timerTask;

  public AuctionSearchAdapter(RequestManager requestManager, Context context) {
    super(context);
    // The task runs on the Timer's background thread, so it only posts a message; all model and
    // view changes happen in handleMessage.
    timerTask = new TimerTask() {
      @Override
      public void run() {
        handler.sendEmptyMessage(1);
      }
    };
    // The first tick comes 1000 ms after construction, then one every 1000 ms.
    timer.schedule(timerTask, 1000, 1000);
    // This changes the defaults of the RequestManager passed in, so every later load through it
    // uses the goods cover options, not just this adapter's loads.
    requestManager.applyDefaultRequestOptions(GlideUtils.goodsCoverOptions());
    this.requestManager = requestManager;
  }

  @Override
  public IViewHolder createViewHolder(int position) {
    return new ViewHolder();
  }

  /**
   * Stops future ticks and drops queued messages, so no redraw runs after this. Because the fields
   * end up null, a second call would throw on timerTask.cancel().
   */
  public void cancelTimers() {
    timerTask.cancel();
    timer.cancel();
    timerTask = null;
    timer = null;
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
  }

  @Override
  public int getItemLayout(int position) {
    return R.layout.adapter_week_auction_item;
  }

  public class ViewHolder implements IViewHolder<AuctionItemModel> {
    @BindView(R.id.cover)
    RoundedImageView cover;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.preview)
    TTLightTextView preview;
    @BindView(R.id.current_price)
    TTTextViewSan currentPrice;
    @BindView(R.id.start_price)
    TTTextViewSan startPrice;
    @BindView(R.id.current_state)
    TTTextViewSan currentState;

    @Override
    public void initView(View v) {
      ButterKnife.bind(this, v);
    }

    @Override
    public void bindData(int position, AuctionItemModel data) {
      // The ratio is fixed before the load so the cover is laid out at 1.33 whatever the image
      // size.
      cover.setRatio(1.33f);
      requestManager
        .load(data.cover)
        .into(cover);
      // The reserve-price tag appears only when both flags equal 1; otherwise the plain product
      // name is shown.
      if (data.hasSavePrice == 1 && data.showSavePriceTag == 1) {
        SpannableString span = new SpannableString("保留价 " + data.productName);
        // The span covers indexes 0 to 2, which are the three prefix characters, and stops before
        // the space. For the text 保留价 plus a name, only 保留价 gets the rounded background.
        span.setSpan(new RadiusBackgroundSpan(AppUtil.getColor(R.color.color_yellow), AppUtil.getColor(R.color.white), 10), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        title.setText(span);
      } else {
        title.setText(data.productName);
      }
      startPrice.setText(AppUtil.getFormattedString(R.string.price_dollar, data.startingPrice));
      preview.setText(AppUtil.formatCount(data.pvNumber));
      // isFinished takes priority, so initState is ignored for finished items.
      if (data.isFinished) {
        showFinishedState(data);
      } else {
        showOngoingState(data);
      }
    }

    /**
     * Picks the row's text from initState. Values outside 1 to 3 set nothing and leave the
     * recycled row's previous text.
     */
    private void showOngoingState(AuctionItemModel data) {
      switch (data.initState) {
        case 1:
          // Remaining time is dueTime minus sysTime. Any positive value shows the countdown.
          if (data.dueTime - data.sysTime <= 0) {
            endTime.setText("拍卖进行中");
            currentState.setText("当前价  ");
            currentPrice.setText(AppUtil.getFormattedString(R.string.price_dollar, String.valueOf(data.lastPrice)));
          } else {
            // Example: dueTime 10000 and sysTime 7000 pass 3000 ms to formatChineseDuration. After
            // three ticks the difference reaches 0 and the row switches to 拍卖进行中.
            Long duration = data.dueTime - data.sysTime;
            endTime.setText("距结束：" + DateUtil.getInstance().formatChineseDuration(duration));
            currentState.setText("当前价  ");
            currentPrice.setText(AppUtil.getFormattedString(R.string.price_dollar, String.valueOf(data.lastPrice)));
          }
          break;
        case 2:
          endTime.setText("开拍时间" + data.formatStartTime);
          currentState.setText("当前价  ");
          currentPrice.setText(AppUtil.getFormattedString(R.string.price_dollar, String.valueOf(data.lastPrice)));
          // The model is changed in place. This bind still shows the start time, and the next
          // one-second rebind takes the initState 1 branch and shows the countdown.
          if (data.startTime <= data.sysTime) {
            data.initState = 1;
          }
          break;
        case 3:
          showFinishedState(data);
          break;
        default:
          break;
      }
    }

    private void showFinishedState(AuctionItemModel data) {
      endTime.setText("拍卖已结束");
      // Shows the highest bid when saleStatus is 4 or the reserve was not met, and the closing
      // cost otherwise. Example: hasSavePrice 1, lastPrice 800 and savePrice 1000 show 最高价 with
      // 800.
      if (data.saleStatus == 4 ||
        (data.hasSavePrice == 1 && data.lastPrice < data.savePrice)) {
        currentState.setText("最高价  ");
        currentPrice.setText(AppUtil.getFormattedString(R.string.price_dollar, String.valueOf(data.lastPrice)));
      } else {
        currentState.setText("成交价  ");
        currentPrice.setText(AppUtil.getFormattedString(R.string.price_dollar, data.closingCost));
      }
    }
  }

  private static class MyHandler extends Handler {

    private final WeakReference<AuctionSearchAdapter> adapterRef;

    @Override
    public void handleMessage(Message msg) {
      final AuctionSearchAdapter adapter = adapterRef.get();
      // Once the adapter has been collected, ticks are ignored.
      if (adapter != null) {
        switch (msg.what) {
          case 1:
            // Each message adds a fixed 1000 ms rather than measuring elapsed time, so the
            // countdown advances by the number of messages handled.
            for (AuctionItemModel data : adapter.getItems()) {
              data.sysTime += 1000L;
            }
            // Every row is rebound each second, which refreshes every countdown and applies any
            // initState change made during the last bind.
            adapter.notifyDataSetChanged();
            break;
          default:
            break;
        }
      }
    }


    private MyHandler(AuctionSearchAdapter adapter) {
      this.adapterRef = new WeakReference<>(adapter);
    }
  }
}
