/*
 * Binds CreateOrModifyEntrustActivity's view fields to views in the inflated layout and routes
 * clicks on the two record rows and the confirm button to the activity's onViewClicked. The
 * constructor looks up every field by id and assigns it. Views that also carry a click handler are
 * looked up once, cast, stored and given a DebouncingOnClickListener, which ignores rapid repeat
 * clicks. unbind reverses all of this and can run only once.
 */
package com.fentanix.app.v1.lottery.activity;

import android.view.View;
import android.widget.ImageView;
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

public class CreateOrModifyEntrustActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used to detect a second unbind.
   */
  private CreateOrModifyEntrustActivity target;

  /**
   * The three click views are held so unbind can remove their listeners later.
   */
  private View entrustOperateRecordView;

  private View entrustOfferRecordView;

  private View confirmBtnView;

  @UiThread
  public CreateOrModifyEntrustActivity_ViewBinding(final CreateOrModifyEntrustActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // description string names the field in that error.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RoundedImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TTTextView.class);
    target.textNo = Utils.findRequiredViewAsType(source, R.id.text_no, "field 'textNo'", TTTextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.rlAuction = Utils.findRequiredViewAsType(source, R.id.rl_auction, "field 'rlAuction'", RelativeLayout.class);
    target.textEntrustStatus = Utils.findRequiredViewAsType(source, R.id.text_entrust_status, "field 'textEntrustStatus'", TTTextView.class);
    target.editEntrustPrice = Utils.findRequiredViewAsType(source, R.id.edit_entrust_price, "field 'editEntrustPrice'", TTEditText.class);
    target.lineFooter = Utils.findRequiredView(source, R.id.line_footer, "field 'lineFooter'");
    target.lineBigFooter = Utils.findRequiredView(source, R.id.line_big_footer, "field 'lineBigFooter'");
    // One lookup serves both the field and the click method, so the view is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.entrust_operate_record, "field 'entrustOperateRecord' and method 'onViewClicked'");
    target.entrustOperateRecord = Utils.castView(view, R.id.entrust_operate_record, "field 'entrustOperateRecord'", RelativeLayout.class);
    entrustOperateRecordView = view;
    // Forwards the click with the clicked view, and onViewClicked then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.entrust_offer_record, "field 'entrustOfferRecord' and method 'onViewClicked'");
    target.entrustOfferRecord = Utils.castView(view, R.id.entrust_offer_record, "field 'entrustOfferRecord'", RelativeLayout.class);
    entrustOfferRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", TTTextView.class);
    confirmBtnView = view;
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
    CreateOrModifyEntrustActivity target = this.target;
    // A second call fails here instead of dereferencing already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Cleared before the fields are, so any repeated call hits the check above.
    this.target = null;

    target.navigation = null;
    target.cover = null;
    target.textTitle = null;
    target.textNo = null;
    target.arrow = null;
    target.rlAuction = null;
    target.textEntrustStatus = null;
    target.editEntrustPrice = null;
    target.lineFooter = null;
    target.lineBigFooter = null;
    target.entrustOperateRecord = null;
    target.entrustOfferRecord = null;
    target.confirmBtn = null;

    // Removing the listeners drops each view's reference back to the activity through target.
    entrustOperateRecordView.setOnClickListener(null);
    entrustOperateRecordView = null;
    entrustOfferRecordView.setOnClickListener(null);
    entrustOfferRecordView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
