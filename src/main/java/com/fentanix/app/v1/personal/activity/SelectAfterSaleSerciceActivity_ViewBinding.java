/*
 * Connects the views of SelectAfterSaleSerciceActivity's layout to the activity's fields and sends
 * clicks on seven of those views to the activity's single onViewClicked handler. The constructor
 * looks up each view in source, casts it where a typed field needs it, and stores each clickable
 * view in a private field of this binding. unbind later uses those fields to remove the listeners
 * and clears every field that was set on the activity. The constructor must run first. unbind may
 * then be called once, and a second call throws.
 */
package com.fentanix.app.v1.personal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.fentanix.app.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;

public class SelectAfterSaleSerciceActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; a null value means the bindings have already been
   * cleared.
   */
  private SelectAfterSaleSerciceActivity target;

  /**
   * These references exist only so unbind can detach the click listeners; connect has no field on
   * the activity, so this is the only place its view is kept.
   */
  private View btnSubView;
  private View btnAddView;
  private View numView;
  private View refundAndProductView;
  private View exchangeProductView;
  private View refundView;
  private View connectView;

  /**
   * Every lookup here is "required", so a missing id or wrong view type fails during construction,
   * and the quoted description names the field or method in the error.
   */
  @UiThread
  public SelectAfterSaleSerciceActivity_ViewBinding(final SelectAfterSaleSerciceActivity target,
      View source) {
    this.target = target;

    View view;
    target.cover = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.cover, "field 'cover'", RoundedImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
    target.pattern = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.pattern, "field 'pattern'", TTLightTextView.class);
    target.price = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.price, "field 'price'", TTTextView.class);
    target.purchaseNum = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.purchase_num, "field 'purchaseNum'", TTTextView.class);
    target.applyNum = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.apply_num, "field 'applyNum'", TTTextView.class);
    // The view is looked up once and then cast, so the activity field and the click listener refer
    // to the same instance.
    view = Utils.findRequiredView(source, com.fentanix.app.R.id.btn_sub, "field 'btnSub' and method 'onViewClicked'");
    target.btnSub = Utils.castView(view, com.fentanix.app.R.id.btn_sub, "field 'btnSub'", TTTextView.class);
    btnSubView = view;
    // A debouncing listener drops repeated taps that come in quick succession, so one burst of
    // taps reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same handler, so onViewClicked must tell the source apart
        // by the id of v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.fentanix.app.R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, com.fentanix.app.R.id.btn_add, "field 'btnAdd'", TTTextView.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // num is both a displayed field and a click target, just like btnSub and btnAdd.
    view = Utils.findRequiredView(source, com.fentanix.app.R.id.num, "field 'num' and method 'onViewClicked'");
    target.num = Utils.castView(view, com.fentanix.app.R.id.num, "field 'num'", TTTextView.class);
    numView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.fentanix.app.R.id.refund_and_product, "field 'refundAndProduct' and method 'onViewClicked'");
    target.refundAndProduct = Utils.castView(view, com.fentanix.app.R.id.refund_and_product, "field 'refundAndProduct'", RelativeLayout.class);
    refundAndProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.fentanix.app.R.id.exchange_product, "field 'exchangeProduct' and method 'onViewClicked'");
    target.exchangeProduct = Utils.castView(view, com.fentanix.app.R.id.exchange_product, "field 'exchangeProduct'", RelativeLayout.class);
    exchangeProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.fentanix.app.R.id.refund, "field 'refund' and method 'onViewClicked'");
    target.refund = Utils.castView(view, com.fentanix.app.R.id.refund, "field 'refund'", RelativeLayout.class);
    refundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.ll, "field 'll'", RelativeLayout.class);
    target.img1 = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.img1, "field 'img1'", ImageView.class);
    // These two lines stay plain View references because no cast is requested.
    target.refundProductLine = Utils.findRequiredView(source, com.fentanix.app.R.id.refund_product_line, "field 'refundProductLine'");
    target.exchangeProductLine = Utils.findRequiredView(source, com.fentanix.app.R.id.exchange_product_line, "field 'exchangeProductLine'");
    target.navigation = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.navigation, "field 'navigation'", NavigationBar.class);
    // connect gets only a listener and no activity field, so unbind clears its listener but has no
    // activity field to null.
    view = Utils.findRequiredView(source, com.fentanix.app.R.id.connect, "method 'onViewClicked'");
    connectView = view;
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
    // The target is copied to a local and the field is nulled before any clearing, so a second
    // unbind call hits the null check and throws instead of touching the activity again.
    SelectAfterSaleSerciceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.title = null;
    target.pattern = null;
    target.price = null;
    target.purchaseNum = null;
    target.applyNum = null;
    target.btnSub = null;
    target.btnAdd = null;
    target.num = null;
    target.refundAndProduct = null;
    target.exchangeProduct = null;
    target.refund = null;
    target.ll = null;
    target.img1 = null;
    target.refundProductLine = null;
    target.exchangeProductLine = null;
    target.navigation = null;

    // Each anonymous listener captures the activity, so removing it from its view releases that
    // reference along with the stored view.
    btnSubView.setOnClickListener(null);
    btnSubView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    numView.setOnClickListener(null);
    numView = null;
    refundAndProductView.setOnClickListener(null);
    refundAndProductView = null;
    exchangeProductView.setOnClickListener(null);
    exchangeProductView = null;
    refundView.setOnClickListener(null);
    refundView = null;
    connectView.setOnClickListener(null);
    connectView = null;
  }
}
