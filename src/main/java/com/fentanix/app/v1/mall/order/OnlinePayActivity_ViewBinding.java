/*
 * Butter Knife binding for OnlinePayActivity. The constructor looks up each bound view in the
 * given root, stores it in the activity's field, and wires click listeners that forward to the
 * activity's handlers. The four clickable views are also kept here so unbind can detach their
 * listeners. Unbind then nulls every bound field and leaves the binding unusable. The constructor
 * must run before the activity touches any bound field.
 */
package com.fentanix.app.v1.mall.order;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTTextView;

public class OnlinePayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already unbound.
   */
  private OnlinePayActivity target;

  private View viewTextCopy;

  private View viewAliPayLayout;

  private View viewWxPayLayout;

  private View viewConfirmBtn;

  @UiThread
  public OnlinePayActivity_ViewBinding(final OnlinePayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field if the id is absent or the
    // view is of another type.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
    target.aliPayCbx = Utils.findRequiredViewAsType(source, R.id.ali_pay_cbx, "field 'aliPayCbx'", CheckBox.class);
    target.wxPayCbx = Utils.findRequiredViewAsType(source, R.id.wx_pay_cbx, "field 'wxPayCbx'", CheckBox.class);
    target.actualPrice = Utils.findRequiredViewAsType(source, R.id.actual_price, "field 'actualPrice'", TTTextView.class);
    target.textLimitDescribe = Utils.findRequiredViewAsType(source, R.id.text_limit_describe, "field 'textLimitDescribe'", TextView.class);
    target.llLimitContainer = Utils.findRequiredViewAsType(source, R.id.ll_limit_container, "field 'llLimitContainer'", LinearLayout.class);
    target.textCompanyName = Utils.findRequiredViewAsType(source, R.id.text_company_name, "field 'textCompanyName'", TTTextView.class);
    target.textBankName = Utils.findRequiredViewAsType(source, R.id.text_bank_name, "field 'textBankName'", TTTextView.class);
    target.textAccountName = Utils.findRequiredViewAsType(source, R.id.text_account_name, "field 'textAccountName'", TTTextView.class);
    // The copy view is looked up untyped first because it serves both as a field and as a click
    // source; it is then cast to TTTextView.
    view = Utils.findRequiredView(source, R.id.text_copy, "field 'textCopy' and method 'onCopyClick'");
    target.textCopy = Utils.castView(view, R.id.text_copy, "field 'textCopy'", TTTextView.class);
    viewTextCopy = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so rapid taps
    // reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCopyClick(v);
      }
    });
    target.textPayRemind = Utils.findRequiredViewAsType(source, R.id.text_pay_remind, "field 'textPayRemind'", TTTextView.class);
    target.llOfflineAccount = Utils.findRequiredViewAsType(source, R.id.ll_offline_account, "field 'llOfflineAccount'", LinearLayout.class);
    target.textOrderPeriod = Utils.findRequiredViewAsType(source, R.id.text_order_period, "field 'textOrderPeriod'", TTTextView.class);
    // Both pay layouts forward to the same onClick(View) and pass the clicked view, so the
    // activity tells them apart by id.
    view = Utils.findRequiredView(source, R.id.ali_pay_layout, "method 'onClick'");
    viewAliPayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_pay_layout, "method 'onClick'");
    viewWxPayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
    viewConfirmBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The confirm button calls the no-argument onClick overload, not the layout handler.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlinePayActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
    target.aliPayCbx = null;
    target.wxPayCbx = null;
    target.actualPrice = null;
    target.textLimitDescribe = null;
    target.llLimitContainer = null;
    target.textCompanyName = null;
    target.textBankName = null;
    target.textAccountName = null;
    target.textCopy = null;
    target.textPayRemind = null;
    target.llOfflineAccount = null;
    target.textOrderPeriod = null;

    // The listeners are removed so the views no longer hold a reference back to the activity.
    viewTextCopy.setOnClickListener(null);
    viewTextCopy = null;
    viewAliPayLayout.setOnClickListener(null);
    viewAliPayLayout = null;
    viewWxPayLayout.setOnClickListener(null);
    viewWxPayLayout = null;
    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;
  }
}
