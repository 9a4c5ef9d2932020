/*
 * Binds the auction detail activity's views. Fifteen fields are found in source and cast to their
 * types, and four of them, the confirm button and the three entrust controls, also get debouncing
 * click listeners that all forward to target.onViewClicked. The binding keeps those four views so
 * unbind can detach their listeners after nulling every field; a second unbind throws.
 */
package com.fentanix.app.v1.lottery.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.common.widget.NavigationFloat;

public class AuctionDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  private AuctionDetailActivity target;

  /**
   * This field and the three View fields below exist only for unbind, to reach the four click
   * targets after the activity's fields are cleared.
   */
  private View confirmBtnView;

  private View entrustOfferPriceView;

  private View entrustModifyView;

  private View entrustCancelView;

  /**
   * Must run on the UI thread. A missing id or wrong view type makes ButterKnife's required-view
   * helpers throw IllegalStateException, leaving the earlier fields assigned.
   */
  @UiThread
  public AuctionDetailActivity_ViewBinding(AuctionDetailActivity target, View source) {
    this.target = target;

    target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
    target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
    target.navi = Utils.findRequiredViewAsType(source, R.id.navi, "field 'navi'", NavigationFloat.class);
    target.imgWithDrawAuction = Utils.findRequiredViewAsType(source, R.id.img_withdraw_auction, "field 'imgWithDrawAuction'", ImageView.class);
    target.finishText = Utils.findRequiredViewAsType(source, R.id.finish_text, "field 'finishText'", TTTextView.class);
    target.confirmText = Utils.findRequiredViewAsType(source, R.id.confirm_text, "field 'confirmText'", TTTextView.class);
    // The field offerText is filled from the id offer_price, not from an id named after the field.
    target.offerText = Utils.findRequiredViewAsType(source, R.id.offer_price, "field 'offerText'", TTTextView.class);
    // confirmBtn is found as a plain View first so the same object can be cast for the field, kept
    // for unbind and given the listener.
    View confirmBtn = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(confirmBtn, R.id.confirm_btn, "field 'confirmBtn'", LinearLayout.class);
    confirmBtnView = confirmBtn;
    confirmBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four click targets share onViewClicked, so the activity has to distinguish them by
        // v; debouncing drops a repeat tap that lands before the previous click is re-enabled.
        target.onViewClicked(v);
      }
    });
    target.confirmLayout = Utils.findRequiredViewAsType(source, R.id.confirm_layout, "field 'confirmLayout'", LinearLayout.class);
    View entrustOfferPrice = Utils.findRequiredView(source, R.id.entrust_offer_price, "field 'entrustOfferPrice' and method 'onViewClicked'");
    target.entrustOfferPrice = Utils.castView(entrustOfferPrice, R.id.entrust_offer_price, "field 'entrustOfferPrice'", TTTextView.class);
    entrustOfferPriceView = entrustOfferPrice;
    entrustOfferPrice.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.entrustPriceText = Utils.findRequiredViewAsType(source, R.id.entrust_price_text, "field 'entrustPriceText'", TTTextView.class);
    View entrustModify = Utils.findRequiredView(source, R.id.entrust_modify, "field 'entrustModify' and method 'onViewClicked'");
    target.entrustModify = Utils.castView(entrustModify, R.id.entrust_modify, "field 'entrustModify'", LinearLayout.class);
    entrustModifyView = entrustModify;
    entrustModify.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // entrustCancel is cast to TTTextView while entrustModify is a LinearLayout; the layout must
    // declare matching types or the cast throws.
    View entrustCancel = Utils.findRequiredView(source, R.id.entrust_cancel, "field 'entrustCancel' and method 'onViewClicked'");
    target.entrustCancel = Utils.castView(entrustCancel, R.id.entrust_cancel, "field 'entrustCancel'", TTTextView.class);
    entrustCancelView = entrustCancel;
    entrustCancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.floatUpImg = Utils.findRequiredViewAsType(source, R.id.float_up_img, "field 'floatUpImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so this.target can be nulled before the fields are cleared through it.
    AuctionDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Each field set in the constructor is nulled here so the activity no longer holds these
    // views.
    target.recyView = null;
    target.bgaRefresh = null;
    target.rootView = null;
    target.navi = null;
    target.imgWithDrawAuction = null;
    target.finishText = null;
    target.confirmText = null;
    target.offerText = null;
    target.confirmBtn = null;
    target.confirmLayout = null;
    target.entrustOfferPrice = null;
    target.entrustPriceText = null;
    target.entrustModify = null;
    target.entrustCancel = null;
    target.floatUpImg = null;

    // Listeners are detached through the kept references because the matching target fields were
    // nulled above.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    entrustOfferPriceView.setOnClickListener(null);
    entrustOfferPriceView = null;
    entrustModifyView.setOnClickListener(null);
    entrustModifyView = null;
    entrustCancelView.setOnClickListener(null);
    entrustCancelView = null;
  }
}
