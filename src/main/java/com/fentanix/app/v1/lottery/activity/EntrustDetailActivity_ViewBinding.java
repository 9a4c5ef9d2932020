/*
 * Binds the entrust detail screen's views to fields of the target activity by resource id, and
 * later releases them. The constructor fills ten fields, failing if a required view is missing or
 * has the wrong type. It wires three RelativeLayout rows to the activity's onViewClicked through
 * debounced click listeners. unbind nulls every field, removes those three listeners and may run
 * only once per binding.
 */
package com.fentanix.app.v1.lottery.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;

public class EntrustDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, where null marks the binding as already cleared.
   */
  private EntrustDetailActivity target;

  /**
   * Keeps the auction row so unbind can detach its listener after the activity's field has been
   * nulled.
   */
  private View viewRlAuction;

  private View viewEntrustOperateRecord;

  private View viewEntrustOfferRecord;

  @UiThread
  public EntrustDetailActivity_ViewBinding(final EntrustDetailActivity target, View source) {
    this.target = target;

    View view;
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RoundedImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TTTextView.class);
    target.textNo = Utils.findRequiredViewAsType(source, R.id.text_no, "field 'textNo'", TTTextView.class);
    // The row is fetched untyped and then cast, so the same view object is kept for the listener;
    // the error text names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.rl_auction, "field 'rlAuction' and method 'onViewClicked'");
    target.rlAuction = Utils.castView(view, R.id.rl_auction, "field 'rlAuction'", RelativeLayout.class);
    viewRlAuction = view;
    // The debouncing listener passes a click on to doClick only if it is not a rapid repeat; all
    // three rows share onViewClicked, which must tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textEntrustStatus = Utils.findRequiredViewAsType(source, R.id.text_entrust_status, "field 'textEntrustStatus'", TTTextView.class);
    target.editEntrustPrice = Utils.findRequiredViewAsType(source, R.id.edit_entrust_price, "field 'editEntrustPrice'", TTEditText.class);
    target.textEntrustTime = Utils.findRequiredViewAsType(source, R.id.text_entrust_time, "field 'textEntrustTime'", TTTextView.class);
    view = Utils.findRequiredView(source, R.id.entrust_operate_record, "field 'entrustOperateRecord' and method 'onViewClicked'");
    target.entrustOperateRecord = Utils.castView(view, R.id.entrust_operate_record, "field 'entrustOperateRecord'", RelativeLayout.class);
    viewEntrustOperateRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.entrust_offer_record, "field 'entrustOfferRecord' and method 'onViewClicked'");
    target.entrustOfferRecord = Utils.castView(view, R.id.entrust_offer_record, "field 'entrustOfferRecord'", RelativeLayout.class);
    viewEntrustOfferRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EntrustDetailActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
    target.cover = null;
    target.textTitle = null;
    target.textNo = null;
    target.rlAuction = null;
    target.textEntrustStatus = null;
    target.editEntrustPrice = null;
    target.textEntrustTime = null;
    target.entrustOperateRecord = null;
    target.entrustOfferRecord = null;

    // Listeners are removed through the saved views because the activity's fields were nulled just
    // above.
    viewRlAuction.setOnClickListener(null);
    viewRlAuction = null;
    viewEntrustOperateRecord.setOnClickListener(null);
    viewEntrustOperateRecord = null;
    viewEntrustOfferRecord.setOnClickListener(null);
    viewEntrustOfferRecord = null;
  }
}
