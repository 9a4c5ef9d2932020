/*
 * Connects ActPayActivity to the views of its inflated layout. The constructor looks up each view
 * by id in source, checks its type and writes it into the matching activity field. The four
 * clickable views also get a listener that forwards to target.onClick. Those four views are kept
 * in fields so unbind can later remove their listeners, and unbind clears every reference and may
 * run only once per binding.
 */
package com.fentanix.app.v1.discover.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.fentanix.app.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.DrawableTextView;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;

public class ActPayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private ActPayActivity target;

  /**
   * Kept only so unbind can detach the listeners set in the constructor.
   */
  private View wxPayView;
  private View aliPayView;
  private View confirmBtnView;
  private View pointPayView;

  @UiThread
  public ActPayActivity_ViewBinding(final ActPayActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: ButterKnife throws if the id is absent from source or the view has
    // another type, and the quoted text names the field in that error.
    target.navigation = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.navigation, "field 'navigation'", NavigationBar.class);
    target.cover = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.cover, "field 'cover'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TTLightTextView.class);
    target.price = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.price, "field 'price'", TTTextView.class);
    target.num = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.num, "field 'num'", TTLightTextView.class);
    target.payPrice = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.pay_price, "field 'payPrice'", TTLightTextView.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.name_edit, "field 'nameEdit'", TTEditText.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.phone_edit, "field 'phoneEdit'", TTEditText.class);
    // For clickable views the lookup and the cast are split because the same view is needed both
    // for the field and for attaching the listener; the description names both the field and the
    // onClick method it serves.
    view = Utils.findRequiredView(source, com.fentanix.app.R.id.wx_pay, "field 'wxPay' and method 'onClick'");
    target.wxPay = Utils.castView(view, com.fentanix.app.R.id.wx_pay, "field 'wxPay'", DrawableTextView.class);
    wxPayView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive right after a handled
    // one, until the next frame, which keeps a quick double tap on confirm_btn from submitting
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.fentanix.app.R.id.ali_pay, "field 'aliPay' and method 'onClick'");
    target.aliPay = Utils.castView(view, com.fentanix.app.R.id.ali_pay, "field 'aliPay'", DrawableTextView.class);
    aliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.fentanix.app.R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = Utils.castView(view, com.fentanix.app.R.id.confirm_btn, "field 'confirmBtn'", TTTextView.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.priceLl = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.price_ll, "field 'priceLl'", LinearLayout.class);
    target.payTitle = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.pay_title, "field 'payTitle'", TTTextView.class);
    target.payLl = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.pay_ll, "field 'payLl'", LinearLayout.class);
    target.pointNum = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.point_num, "field 'pointNum'", TTLightTextView.class);
    view = Utils.findRequiredView(source, com.fentanix.app.R.id.point_pay, "field 'pointPay' and method 'onClick'");
    target.pointPay = Utils.castView(view, com.fentanix.app.R.id.point_pay, "field 'pointPay'", DrawableTextView.class);
    pointPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.payView = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.pay_view, "field 'payView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActPayActivity target = this.target;
    // A second call fails here instead of reaching the null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
    target.cover = null;
    target.title = null;
    target.time = null;
    target.price = null;
    target.num = null;
    target.payPrice = null;
    target.nameEdit = null;
    target.phoneEdit = null;
    target.wxPay = null;
    target.aliPay = null;
    target.confirmBtn = null;
    target.priceLl = null;
    target.payTitle = null;
    target.payLl = null;
    target.pointNum = null;
    target.pointPay = null;
    target.payView = null;

    // The listeners must be cleared because each anonymous listener holds the final target, so a
    // view that outlives the binding would otherwise keep the activity reachable.
    wxPayView.setOnClickListener(null);
    wxPayView = null;
    aliPayView.setOnClickListener(null);
    aliPayView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    pointPayView.setOnClickListener(null);
    pointPayView = null;
  }
}
