/*
 * Finds each view that the auction detail row holder uses in the given source view, casts it to
 * the declared widget type and stores it in the holder's fields. Nine of those views are also
 * click targets. Each gets a debouncing listener that forwards to holder.onClick, and the binding
 * keeps its own reference to it. unbind reverses all of this: it nulls the holder's fields, then
 * detaches and drops the nine listeners, and it may be called only once.
 */
package com.fentanix.app.v1.lottery.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.CircleImageView;
import com.fentanix.app.common.widget.TTBigTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.TTTextView2;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.thirdparts.bgabanner.BGABanner;
import com.fentanix.app.v1.lottery.CustomJZPlaer;

// 竞拍详情页
public class AuctionDetailActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. The constructor sets it and unbind sets it to null, so null means the
   * bindings are already cleared and a later unbind throws.
   */
  private AuctionDetailActivity.ViewHolder holder;

  /**
   * Kept only so unbind can remove the click listener from the title view; the eight View fields
   * below follow the same pattern for their own click targets.
   */
  private View titleView;

  private View clockView;

  private View resultTitleView;

  private View integralMallView;

  private View buyRecordLayoutView;

  private View roleView;

  private View sessionNameView;

  private View rcmdArticleView;

  private View questionMarkView;

  /**
   * Must run on the UI thread. Each lookup uses ButterKnife's required-view helpers, which throw
   * IllegalStateException when an id is absent from source or the view has the wrong type; the
   * quoted string such as "field 'banner'" only feeds that message. A failure part way through
   * leaves earlier holder fields set and later ones unset, with listeners already attached to the
   * earlier click targets.
   */
  @UiThread
  public AuctionDetailActivity$ViewHolder_ViewBinding(final AuctionDetailActivity.ViewHolder holder,
      View source) {
    this.holder = holder;

    // The lookup and cast happen in one call here because banner is only a field and gets no click
    // listener.
    holder.banner = Utils.findRequiredViewAsType(source, R.id.banner_content, "field 'banner'", BGABanner.class);
    holder.timeEnd = Utils.findRequiredViewAsType(source, R.id.time_end, "field 'timeEnd'", TTTextView2.class);
    holder.bannerTitle = Utils.findRequiredViewAsType(source, R.id.banner_title, "field 'bannerTitle'", LinearLayout.class);
    // title is both a field and a click target, so it is first found as a plain View, then cast
    // for the holder field, and the uncast View is kept in titleView for unbind.
    View title = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onClick'");
    holder.title = Utils.castView(title, R.id.title, "field 'title'", TextView.class);
    titleView = title;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous
    // accepted click's re-enable post has run on the main thread, so a rapid double tap reaches
    // onClick once; the enable flag is shared by all such listeners, so a near-simultaneous tap on
    // another bound view is dropped too.
    title.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click target in this binding calls the same holder.onClick, so that method has to
        // tell them apart by v, for example by its id.
        holder.onClick(v);
      }
    });
    holder.currentText = Utils.findRequiredViewAsType(source, R.id.current_text, "field 'currentText'", TTTextView.class);
    holder.currentPrice = Utils.findRequiredViewAsType(source, R.id.current_price, "field 'currentPrice'", TextView.class);
    holder.playerNum = Utils.findRequiredViewAsType(source, R.id.player_num, "field 'playerNum'", TTTextView.class);
    holder.attendNum = Utils.findRequiredViewAsType(source, R.id.attend_num, "field 'attendNum'", TTTextView.class);
    View clock = Utils.findRequiredView(source, R.id.clock, "field 'clock' and method 'onClick'");
    holder.clock = Utils.castView(clock, R.id.clock, "field 'clock'", TTTextView.class);
    clockView = clock;
    clock.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        holder.onClick(v);
      }
    });
    holder.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", LinearLayout.class);
    View resultTitle = Utils.findRequiredView(source, R.id.result_title, "field 'resultTitle' and method 'onClick'");
    holder.resultTitle = Utils.castView(resultTitle, R.id.result_title, "field 'resultTitle'", TTTextView2.class);
    resultTitleView = resultTitle;
    resultTitle.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        holder.onClick(v);
      }
    });
    holder.resultCover = Utils.findRequiredViewAsType(source, R.id.result_cover, "field 'resultCover'", CircleImageView.class);
    holder.resultName = Utils.findRequiredViewAsType(source, R.id.result_name, "field 'resultName'", TextView.class);
    holder.resultBrand = Utils.findRequiredViewAsType(source, R.id.result_brand, "field 'resultBrand'", TextView.class);
    holder.resultDesc = Utils.findRequiredViewAsType(source, R.id.result_desc, "field 'resultDesc'", TTTextView.class);
    holder.resultPrice = Utils.findRequiredViewAsType(source, R.id.result_price, "field 'resultPrice'", TTBigTextView.class);
    holder.resultIntegral = Utils.findRequiredViewAsType(source, R.id.result_integral, "field 'resultIntegral'", TTBigTextView.class);
    // resultLine is bound with findRequiredView and no cast, so any View subclass with this id is
    // accepted.
    holder.resultLine = Utils.findRequiredView(source, R.id.result_line, "field 'resultLine'");
    holder.resultHammerPrice = Utils.findRequiredViewAsType(source, R.id.result_hammer_price, "field 'resultHammerPrice'", TTBigTextView.class);
    holder.resultBrokeragePrice = Utils.findRequiredViewAsType(source, R.id.result_brokerage_price, "field 'resultBrokeragePrice'", TTBigTextView.class);
    holder.llBrokerage = Utils.findRequiredViewAsType(source, R.id.ll_brokerage, "field 'llBrokerage'", LinearLayout.class);
    holder.resultView = Utils.findRequiredViewAsType(source, R.id.result_view, "field 'resultView'", LinearLayout.class);
    holder.startPrice = Utils.findRequiredViewAsType(source, R.id.start_price, "field 'startPrice'", TTTextView.class);
    holder.depositPrice = Utils.findRequiredViewAsType(source, R.id.deposit_price, "field 'depositPrice'", TTTextView.class);
    holder.addPrice = Utils.findRequiredViewAsType(source, R.id.add_price, "field 'addPrice'", TTTextView.class);
    holder.brokerage = Utils.findRequiredViewAsType(source, R.id.brokerage, "field 'brokerage'", TTTextView.class);
    holder.myIntegral = Utils.findRequiredViewAsType(source, R.id.my_point, "field 'myIntegral'", TTTextView.class);
    holder.integralArrowOrder = Utils.findRequiredViewAsType(source, R.id.integral_arrow_order, "field 'integralArrowOrder'", ImageView.class);
    View toIntegralMall = Utils.findRequiredView(source, R.id.to_integral_mall, "field 'toIntegralMall' and method 'onClick'");
    holder.toIntegralMall = Utils.castView(toIntegralMall, R.id.to_integral_mall, "field 'toIntegralMall'", RelativeLayout.class);
    integralMallView = toIntegralMall;
    toIntegralMall.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        holder.onClick(v);
      }
    });
    holder.rightArrow1 = Utils.findRequiredViewAsType(source, R.id.right_arrow1, "field 'rightArrow1'", ImageView.class);
    holder.winnerLabel = Utils.findRequiredViewAsType(source, R.id.winner_label, "field 'winnerLabel'", TTTextView.class);
    holder.winnerNum = Utils.findRequiredViewAsType(source, R.id.winner_num, "field 'winnerNum'", TTTextView.class);
    View buyRecordLayout = Utils.findRequiredView(source, R.id.buy_record_layout, "field 'buyRecordLayout' and method 'onClick'");
    holder.buyRecordLayout = Utils.castView(buyRecordLayout, R.id.buy_record_layout, "field 'buyRecordLayout'", RelativeLayout.class);
    buyRecordLayoutView = buyRecordLayout;
    buyRecordLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        holder.onClick(v);
      }
    });
    // Only the RecyclerView itself is bound here; no adapter or layout manager is set on it.
    holder.buyRecordList = Utils.findRequiredViewAsType(source, R.id.buy_record_list, "field 'buyRecordList'", RecyclerView.class);
    holder.messageArrow = Utils.findRequiredViewAsType(source, R.id.message_arrow, "field 'messageArrow'", ImageView.class);
    // The local, the kept reference and the holder field carry different names here (role,
    // roleView, roleRl); all three refer to the view with id role_rl.
    View role = Utils.findRequiredView(source, R.id.role_rl, "field 'roleRl' and method 'onClick'");
    holder.roleRl = Utils.castView(role, R.id.role_rl, "field 'roleRl'", RelativeLayout.class);
    roleView = role;
    role.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        holder.onClick(v);
      }
    });
    holder.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TTTextView.class);
    holder.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TTTextView.class);
    holder.payTime = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'payTime'", TTTextView.class);
    holder.appearance = Utils.findRequiredViewAsType(source, R.id.appearance, "field 'appearance'", TextView.class);
    holder.textDesc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'textDesc'", TTTextView2.class);
    holder.llDesc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'llDesc'", LinearLayout.class);
    holder.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TTTextView.class);
    holder.backStamp = Utils.findRequiredViewAsType(source, R.id.back_stamp, "field 'backStamp'", TTTextView.class);
    holder.propertiesLayout = Utils.findRequiredViewAsType(source, R.id.properties_layout, "field 'propertiesLayout'", LinearLayout.class);
    holder.intro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'intro'", TextView.class);
    // videoDetail is found under the layout id vedio_detail, so renaming either the field or the
    // id has to keep this lookup matching the layout.
    holder.videoDetail = Utils.findRequiredViewAsType(source, R.id.vedio_detail, "field 'videoDetail'", CustomJZPlaer.class);
    holder.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    holder.lineSale = Utils.findRequiredView(source, R.id.line_sale, "field 'lineSale'");
    holder.textSale = Utils.findRequiredViewAsType(source, R.id.text_sale, "field 'textSale'", TTTextView.class);
    holder.llSale = Utils.findRequiredViewAsType(source, R.id.ll_sale, "field 'llSale'", LinearLayout.class);
    holder.lineLot = Utils.findRequiredView(source, R.id.line_lot, "field 'lineLot'");
    holder.textLot = Utils.findRequiredViewAsType(source, R.id.text_lot, "field 'textLot'", TTTextView.class);
    holder.llLot = Utils.findRequiredViewAsType(source, R.id.ll_lot, "field 'llLot'", LinearLayout.class);
    holder.lineSessionName = Utils.findRequiredView(source, R.id.line_session_name, "field 'lineSessionName'");
    holder.textSessionName = Utils.findRequiredViewAsType(source, R.id.text_session_name, "field 'textSessionName'", TTTextView.class);
    View sessionName = Utils.findRequiredView(source, R.id.ll_session_name, "field 'llSessionName' and method 'onClick'");
    holder.llSessionName = Utils.castView(sessionName, R.id.ll_session_name, "field 'llSessionName'", LinearLayout.class);
    sessionNameView = sessionName;
    sessionName.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        holder.onClick(v);
      }
    });
    holder.textResultPriceLabel = Utils.findRequiredViewAsType(source, R.id.text_result_price_lable, "field 'textResultPriceLabel'", TextView.class);
    holder.llResultIntegral = Utils.findRequiredViewAsType(source, R.id.ll_result_integral, "field 'llResultIntegral'", LinearLayout.class);
    View rcmdArticle = Utils.findRequiredView(source, R.id.rcmd_article, "field 'rcmdArticle' and method 'onClick'");
    holder.rcmdArticle = Utils.castView(rcmdArticle, R.id.rcmd_article, "field 'rcmdArticle'", LinearLayout.class);
    rcmdArticleView = rcmdArticle;
    rcmdArticle.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        holder.onClick(v);
      }
    });
    holder.rcmdCover = Utils.findRequiredViewAsType(source, R.id.rcmd_cover, "field 'rcmdCover'", RoundedImageView.class);
    holder.rcmdTitle = Utils.findRequiredViewAsType(source, R.id.rcmd_title, "field 'rcmdTitle'", TextView.class);
    holder.rcmdPvnum = Utils.findRequiredViewAsType(source, R.id.rcmd_pvnum, "field 'rcmdPvnum'", TTTextView.class);
    holder.myBrand = Utils.findRequiredViewAsType(source, R.id.my_brand, "field 'myBrand'", TextView.class);
    holder.myBrandLl = Utils.findRequiredViewAsType(source, R.id.my_brand_ll, "field 'myBrandLl'", LinearLayout.class);
    holder.myBrandLine = Utils.findRequiredView(source, R.id.my_brand_line, "field 'myBrandLine'");
    holder.resultBrandHead = Utils.findRequiredViewAsType(source, R.id.result_brand_head, "field 'resultBrandHead'", ImageView.class);
    holder.myStatus = Utils.findRequiredViewAsType(source, R.id.my_status, "field 'myStatus'", TextView.class);
    // introWeb is the last field lookup; the WebView is only found and cast, with no settings or
    // client applied here.
    holder.introWeb = Utils.findRequiredViewAsType(source, R.id.intro_web, "field 'introWeb'", WebView.class);
    // The question mark icon has no holder field, so only its click is bound; the description
    // names just the method, and that is what the exception message shows if iv_question_mark is
    // missing.
    View questionMark = Utils.findRequiredView(source, R.id.iv_question_mark, "method 'onClick'");
    questionMarkView = questionMark;
    questionMark.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        holder.onClick(v);
      }
    });
  }

  /**
   * Releases this binding by clearing every holder view field and then detaching the nine click
   * listeners; it may run once per binding, and a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The holder is read into a local so this.holder can be nulled first and the fields cleared
    // through the local.
    AuctionDetailActivity.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the reference before the field clears marks the binding as released even if a later
    // step throws.
    this.holder = null;

    // A field added to the constructor needs a matching null in this list, or the holder keeps
    // that view after unbind.
    holder.banner = null;
    holder.timeEnd = null;
    holder.bannerTitle = null;
    holder.title = null;
    holder.currentText = null;
    holder.currentPrice = null;
    holder.playerNum = null;
    holder.attendNum = null;
    holder.clock = null;
    holder.progressView = null;
    holder.resultTitle = null;
    holder.resultCover = null;
    holder.resultName = null;
    holder.resultBrand = null;
    holder.resultDesc = null;
    holder.resultPrice = null;
    holder.resultIntegral = null;
    holder.resultLine = null;
    holder.resultHammerPrice = null;
    holder.resultBrokeragePrice = null;
    holder.llBrokerage = null;
    holder.resultView = null;
    holder.startPrice = null;
    holder.depositPrice = null;
    holder.addPrice = null;
    holder.brokerage = null;
    holder.myIntegral = null;
    holder.integralArrowOrder = null;
    holder.toIntegralMall = null;
    holder.rightArrow1 = null;
    holder.winnerLabel = null;
    holder.winnerNum = null;
    holder.buyRecordLayout = null;
    holder.buyRecordList = null;
    holder.messageArrow = null;
    holder.roleRl = null;
    holder.startTime = null;
    holder.endTime = null;
    holder.payTime = null;
    holder.appearance = null;
    holder.textDesc = null;
    holder.llDesc = null;
    holder.age = null;
    holder.backStamp = null;
    holder.propertiesLayout = null;
    holder.intro = null;
    holder.videoDetail = null;
    holder.llVideo = null;
    holder.lineSale = null;
    holder.textSale = null;
    holder.llSale = null;
    holder.lineLot = null;
    holder.textLot = null;
    holder.llLot = null;
    holder.lineSessionName = null;
    holder.textSessionName = null;
    holder.llSessionName = null;
    holder.textResultPriceLabel = null;
    holder.llResultIntegral = null;
    holder.rcmdArticle = null;
    holder.rcmdCover = null;
    holder.rcmdTitle = null;
    holder.rcmdPvnum = null;
    holder.myBrand = null;
    holder.myBrandLl = null;
    holder.myBrandLine = null;
    holder.resultBrandHead = null;
    holder.myStatus = null;
    holder.introWeb = null;

    // Listeners are removed only after the fields are cleared, and each removal goes through the
    // binding's own kept reference because the holder field for that view is already null.
    titleView.setOnClickListener(null);
    titleView = null;
    clockView.setOnClickListener(null);
    clockView = null;
    resultTitleView.setOnClickListener(null);
    resultTitleView = null;
    integralMallView.setOnClickListener(null);
    integralMallView = null;
    buyRecordLayoutView.setOnClickListener(null);
    buyRecordLayoutView = null;
    roleView.setOnClickListener(null);
    roleView = null;
    sessionNameView.setOnClickListener(null);
    sessionNameView = null;
    rcmdArticleView.setOnClickListener(null);
    rcmdArticleView = null;
    // questionMarkView is the only handle on the question mark icon because the holder has no
    // field for it, so this is its only cleanup.
    questionMarkView.setOnClickListener(null);
    questionMarkView = null;
  }
}
