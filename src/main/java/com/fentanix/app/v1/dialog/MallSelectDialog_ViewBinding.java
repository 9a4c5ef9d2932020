/*
 * Connects MallSelectDialog's fields to views found under source and routes clicks on eight views
 * to its onClick. Each required lookup throws if its id is missing and uses the description string
 * in the error message. The clickable views are kept in fields so unbind can remove their
 * listeners. unbind clears every bound field and listener, and it can run only once, since a
 * second call finds target null and throws.
 */
package com.fentanix.app.v1.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;

public class MallSelectDialog_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the binding as already released.
   */
  private MallSelectDialog target;

  /**
   * Kept only so unbind can detach the click listener; the same holds for the other View fields
   * below.
   */
  private View coverView;

  private View subBtnView;

  private View totalNumView;

  private View addBtnView;

  private View addCarView;

  private View buyNowView;

  private View mallCartView;

  private View connectView;

  @UiThread
  public MallSelectDialog_ViewBinding(MallSelectDialog target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the cover field and its click listener; the same pattern repeats for
    // sub_btn, total_num, add_btn and add_car.
    view = Utils.findRequiredView(source, R.id.cover, "field 'cover' and method 'onClick'");
    target.cover = Utils.castView(view, R.id.cover, "field 'cover'", RoundedImageView.class);
    coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
    target.currentPrice = Utils.findRequiredViewAsType(source, R.id.current_price, "field 'currentPrice'", TTTextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.original_price, "field 'originalPrice'", TTTextView.class);
    target.patternContainer = Utils.findRequiredViewAsType(source, R.id.pattern_container, "field 'patternContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sub_btn, "field 'subBtn' and method 'onClick'");
    target.subBtn = Utils.castView(view, R.id.sub_btn, "field 'subBtn'", TTTextView.class);
    subBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.total_num, "field 'totalNum' and method 'onClick'");
    target.totalNum = Utils.castView(view, R.id.total_num, "field 'totalNum'", TTTextView.class);
    totalNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'onClick'");
    target.addBtn = Utils.castView(view, R.id.add_btn, "field 'addBtn'", TTTextView.class);
    addBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.desp = Utils.findRequiredViewAsType(source, R.id.desp, "field 'desp'", TTTextView.class);
    view = Utils.findRequiredView(source, R.id.add_car, "field 'addCar' and method 'onClick'");
    target.addCar = Utils.castView(view, R.id.add_car, "field 'addCar'", TTTextView.class);
    addCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textLimit = Utils.findRequiredViewAsType(source, R.id.text_limit, "field 'textLimit'", TTTextView.class);
    // buy_now, mall_cart and connect have no field on the dialog, so only their listeners are
    // attached.
    view = Utils.findRequiredView(source, R.id.buy_now, "method 'onClick'");
    buyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mall_cart, "method 'onClick'");
    mallCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.connect, "method 'onClick'");
    connectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and nulled first, so a repeated call fails at once with the
    // exception below.
    MallSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.title = null;
    target.currentPrice = null;
    target.originalPrice = null;
    target.patternContainer = null;
    target.subBtn = null;
    target.totalNum = null;
    target.addBtn = null;
    target.desp = null;
    target.addCar = null;
    target.textLimit = null;

    // The listeners capture target, so they are removed from the held views as well.
    coverView.setOnClickListener(null);
    coverView = null;
    subBtnView.setOnClickListener(null);
    subBtnView = null;
    totalNumView.setOnClickListener(null);
    totalNumView = null;
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    addCarView.setOnClickListener(null);
    addCarView = null;
    buyNowView.setOnClickListener(null);
    buyNowView = null;
    mallCartView.setOnClickListener(null);
    mallCartView = null;
    connectView.setOnClickListener(null);
    connectView = null;
  }
}
