/*
 * Connects a lottery detail activity to its layout. The constructor finds each required view in
 * the source hierarchy by resource ID, casts it to the declared widget type and stores it in the
 * activity's fields. For ten views it also installs a debouncing click listener that forwards to
 * the activity's single onClick. Those ten views are kept in this object's own fields so unbind
 * can detach their listeners. The constructor must run before the activity reads any bound field,
 * and unbind undoes everything and can run only once.
 */
package com.fentanix.app.v1.lottery.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.CircleImageView;
import com.fentanix.app.common.widget.ObservableScrollView;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTBigTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.thirdparts.bgabanner.BGABanner;
import com.fentanix.app.v1.common.widget.NavigationFloat;
import com.fentanix.app.v1.lottery.CustomJZPlaer;

public class LotteryDetailV1Activity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; unbind uses null here as its "already cleared" marker.
   */
  private LotteryDetailV1Activity target;

  /**
   * Each of these ten fields holds a view that was given a click listener, so unbind can remove
   * it. The last four views have no matching activity field, so these fields are the only
   * references this code keeps to them.
   */
  private View titleView;
  private View clockView;
  private View confirmBtnView;
  private View resultTitleView;
  private View ivQuestionMarkView;
  private View numberView;
  private View toIntegralMallView;
  private View buyRecordLayoutView;
  private View connectBtnView;
  private View roleRlView;

  /**
   * Must run on the main thread after the layout has been inflated into source. Any listed ID
   * missing from source, or a view whose class does not match, makes the Utils helpers throw. The
   * layout and the activity's fields therefore have to change together.
   */
  @UiThread
  public LotteryDetailV1Activity_ViewBinding(LotteryDetailV1Activity target, View source) {
    this.target = target;

    // Scratch reference reused for each view that needs both a field and a listener.
    View view;
    // The quoted text is used only in the exception message when the lookup fails; it names the
    // field so a missing ID can be traced back.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_content, "field 'banner'", BGABanner.class);
    // Lookup and cast are split here because the raw view is also needed to attach the listener
    // and to keep in titleView.
    view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onClick'");
    target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
    titleView = view;
    // Every listener forwards the tapped view to the same onClick, so the activity must tell the
    // sources apart by view ID. The debouncing base class drops clicks that arrive in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Refers to the constructor parameter, not this.target, so the listener keeps the activity
        // reachable until unbind removes it.
        target.onClick(v);
      }
    });
    target.currentPrice = Utils.findRequiredViewAsType(source, R.id.current_price, "field 'currentPrice'", TTTextView.class);
    target.attendNum = Utils.findRequiredViewAsType(source, R.id.attend_num, "field 'attendNum'", TTTextView.class);
    target.playerNum = Utils.findRequiredViewAsType(source, R.id.player_num, "field 'playerNum'", TTTextView.class);
    // Same field-plus-listener pattern as title.
    view = Utils.findRequiredView(source, R.id.clock, "field 'clock' and method 'onClick'");
    target.clock = Utils.castView(view, R.id.clock, "field 'clock'", TTTextView.class);
    clockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.startPrice = Utils.findRequiredViewAsType(source, R.id.start_price, "field 'startPrice'", TTTextView.class);
    target.depositPrice = Utils.findRequiredViewAsType(source, R.id.deposit_price, "field 'depositPrice'", TTTextView.class);
    target.addPrice = Utils.findRequiredViewAsType(source, R.id.add_price, "field 'addPrice'", TTTextView.class);
    target.winnerNum = Utils.findRequiredViewAsType(source, R.id.winner_num, "field 'winnerNum'", TTTextView.class);
    target.intro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'intro'", TextView.class);
    target.imgContainer = Utils.findRequiredViewAsType(source, R.id.img_container, "field 'imgContainer'", LinearLayout.class);
    target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
    target.confirmText = Utils.findRequiredViewAsType(source, R.id.confirm_text, "field 'confirmText'", TTTextView.class);
    target.timeEnd = Utils.findRequiredViewAsType(source, R.id.time_end, "field 'timeEnd'", TextView.class);
    target.finishText = Utils.findRequiredViewAsType(source, R.id.finish_text, "field 'finishText'", TTTextView.class);
    target.offerText = Utils.findRequiredViewAsType(source, R.id.offer_price, "field 'offerText'", TTTextView.class);
    // The confirm button is bound as a LinearLayout, so the cast fails if the layout declares it
    // as a different widget class.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", LinearLayout.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.buyRecordList = Utils.findRequiredViewAsType(source, R.id.buy_record_list, "field 'buyRecordList'", RecyclerView.class);
    target.propertiesLayout = Utils.findRequiredViewAsType(source, R.id.properties_layout, "field 'propertiesLayout'", LinearLayout.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.payTime = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'payTime'", TextView.class);
    target.appearance = Utils.findRequiredViewAsType(source, R.id.appearance, "field 'appearance'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.backStamp = Utils.findRequiredViewAsType(source, R.id.back_stamp, "field 'backStamp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.result_title, "field 'resultTitle' and method 'onClick'");
    target.resultTitle = Utils.castView(view, R.id.result_title, "field 'resultTitle'", TextView.class);
    resultTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.resultCover = Utils.findRequiredViewAsType(source, R.id.result_cover, "field 'resultCover'", CircleImageView.class);
    target.resultName = Utils.findRequiredViewAsType(source, R.id.result_name, "field 'resultName'", TTTextView.class);
    target.resultPrice = Utils.findRequiredViewAsType(source, R.id.result_price, "field 'resultPrice'", TTBigTextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", LinearLayout.class);
    target.resultView = Utils.findRequiredViewAsType(source, R.id.result_view, "field 'resultView'", LinearLayout.class);
    target.resultDesc = Utils.findRequiredViewAsType(source, R.id.result_desc, "field 'resultDesc'", TTTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_question_mark, "field 'ivQuestionMark' and method 'onClick'");
    target.ivQuestionMark = Utils.castView(view, R.id.iv_question_mark, "field 'ivQuestionMark'", ImageView.class);
    ivQuestionMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.number, "field 'number' and method 'onClick'");
    target.number = Utils.castView(view, R.id.number, "field 'number'", TTTextView.class);
    numberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.myIntegral = Utils.findRequiredViewAsType(source, R.id.my_point, "field 'myIntegral'", TTTextView.class);
    target.resultIntegral = Utils.findRequiredViewAsType(source, R.id.result_integral, "field 'resultIntegral'", TTBigTextView.class);
    target.textDesc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'textDesc'", TextView.class);
    target.llDesc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'llDesc'", LinearLayout.class);
    target.confirmLayout = Utils.findRequiredViewAsType(source, R.id.confirm_layout, "field 'confirmLayout'", RelativeLayout.class);
    target.bannerTitle = Utils.findRequiredViewAsType(source, R.id.banner_title, "field 'bannerTitle'", LinearLayout.class);
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    // The resource ID and the field name are spelled differently, so renaming either side means
    // editing this line as well.
    target.videoDetail = Utils.findRequiredViewAsType(source, R.id.vedio_detail, "field 'videoDetail'", CustomJZPlaer.class);
    target.observableScrollView = Utils.findRequiredViewAsType(source, R.id.observable_scrollview, "field 'observableScrollView'", ObservableScrollView.class);
    target.navi = Utils.findRequiredViewAsType(source, R.id.navi, "field 'navi'", NavigationFloat.class);
    target.brokerage = Utils.findRequiredViewAsType(source, R.id.brokerage, "field 'brokerage'", TTTextView.class);
    // Bound as a plain View, so no type check or cast is applied.
    target.resultLine = Utils.findRequiredView(source, R.id.result_line, "field 'resultLine'");
    target.resultHammerPrice = Utils.findRequiredViewAsType(source, R.id.result_hammer_price, "field 'resultHammerPrice'", TTBigTextView.class);
    target.resultBrokeragePrice = Utils.findRequiredViewAsType(source, R.id.result_brokerage_price, "field 'resultBrokeragePrice'", TTBigTextView.class);
    target.imgWithDrawAuction = Utils.findRequiredViewAsType(source, R.id.img_withdraw_auction, "field 'imgWithDrawAuction'", ImageView.class);
    target.llBrokerage = Utils.findRequiredViewAsType(source, R.id.ll_brokerage, "field 'llBrokerage'", LinearLayout.class);
    // This ID and the three after it are bound only for clicks. The message names just the method,
    // and the activity gets no field, so after this point the view is reachable only through
    // toIntegralMallView.
    view = Utils.findRequiredView(source, R.id.to_integral_mall, "method 'onClick'");
    toIntegralMallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_record_layout, "method 'onClick'");
    buyRecordLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Click-only binding, like the integral-mall view above.
    view = Utils.findRequiredView(source, R.id.connect_btn, "method 'onClick'");
    connectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.role_rl, "method 'onClick'");
    roleRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Overrides must call this method. A second call throws, because target is cleared at the start
   * of the first.
   */
  @Override
  @CallSuper
  public void unbind() {
    LotteryDetailV1Activity target = this.target;
    // Copying target into a local before clearing it lets the rest of the method null the
    // activity's fields even though the shared reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding detached views; activity code that reads
    // these fields after unbind gets null.
    target.banner = null;
    target.title = null;
    target.currentPrice = null;
    target.attendNum = null;
    target.playerNum = null;
    target.clock = null;
    target.startPrice = null;
    target.depositPrice = null;
    target.addPrice = null;
    target.winnerNum = null;
    target.intro = null;
    target.imgContainer = null;
    target.bgaRefresh = null;
    target.rootView = null;
    target.confirmText = null;
    target.timeEnd = null;
    target.finishText = null;
    target.offerText = null;
    target.confirmBtn = null;
    target.buyRecordList = null;
    target.propertiesLayout = null;
    target.startTime = null;
    target.endTime = null;
    target.payTime = null;
    target.appearance = null;
    target.age = null;
    target.backStamp = null;
    target.resultTitle = null;
    target.resultCover = null;
    target.resultName = null;
    target.resultPrice = null;
    target.progressView = null;
    target.resultView = null;
    target.resultDesc = null;
    target.ivQuestionMark = null;
    target.number = null;
    target.myIntegral = null;
    target.resultIntegral = null;
    target.textDesc = null;
    target.llDesc = null;
    target.confirmLayout = null;
    target.bannerTitle = null;
    target.llVideo = null;
    target.videoDetail = null;
    target.observableScrollView = null;
    target.navi = null;
    target.brokerage = null;
    target.resultLine = null;
    target.resultHammerPrice = null;
    target.resultBrokeragePrice = null;
    target.imgWithDrawAuction = null;
    target.llBrokerage = null;

    // Removing each listener drops the closure that captured the activity, then the view reference
    // itself is released. The four click-only views are handled the same way.
    titleView.setOnClickListener(null);
    titleView = null;
    clockView.setOnClickListener(null);
    clockView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    resultTitleView.setOnClickListener(null);
    resultTitleView = null;
    ivQuestionMarkView.setOnClickListener(null);
    ivQuestionMarkView = null;
    numberView.setOnClickListener(null);
    numberView = null;
    toIntegralMallView.setOnClickListener(null);
    toIntegralMallView = null;
    buyRecordLayoutView.setOnClickListener(null);
    buyRecordLayoutView = null;
    connectBtnView.setOnClickListener(null);
    connectBtnView = null;
    roleRlView.setOnClickListener(null);
    roleRlView = null;
  }
}
