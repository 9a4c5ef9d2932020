/*
 * Connects ShopCartFragment's view fields to an inflated layout and releases them again. The
 * constructor finds each id in source and fails with the quoted field description if a view is
 * missing or has the wrong type. It also attaches debouncing click listeners that send both
 * payButton and discount_details clicks to onViewClicked. unbind reverses this only once: it nulls
 * every bound field, removes both listeners and throws if called again.
 */
package com.fentanix.app.v1.personal.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class ShopCartFragment_ViewBinding implements Unbinder {
  private ShopCartFragment target;

  /**
   * Both click views are kept so unbind can remove their listeners after the fragment's fields are
   * cleared.
   */
  private View payButtonView;
  private View discountDetailsView;

  @UiThread
  public ShopCartFragment_ViewBinding(final ShopCartFragment target, View source) {
    this.target = target;

    // Reused as a temporary for each view that needs both a field and a click listener.
    View view;
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recyView, "field 'recyView'", RecyclerView.class);
    target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bgaRefresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.cbxCheckBottom = Utils.findRequiredViewAsType(source, R.id.cbxCheckBottom, "field 'cbxCheckBottom'", CheckBox.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RootView.class);
    view = Utils.findRequiredView(source, R.id.payButton, "field 'payButton' and method 'onViewClicked'");
    target.payButton = Utils.castView(view, R.id.payButton, "field 'payButton'", TTTextView.class);
    payButtonView = view;
    // A debouncing listener ignores repeated taps that come in quick succession, so one burst of
    // taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'totalPrice'", TTTextView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", RelativeLayout.class);
    target.textHasDiscountedPrice = Utils.findRequiredViewAsType(source, R.id.text_has_discounted_price, "field 'textHasDiscountedPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.discount_details, "field 'discountDetails' and method 'onViewClicked'");
    target.discountDetails = Utils.castView(view, R.id.discount_details, "field 'discountDetails'", LinearLayout.class);
    discountDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.discountDetailView = Utils.findRequiredViewAsType(source, R.id.discount_detail_view, "field 'discountDetailView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so the fields can still be cleared after this.target is set to null.
    ShopCartFragment target = this.target;
    // A null target means unbind already ran, so a second call fails instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyView = null;
    target.bgaRefresh = null;
    target.cbxCheckBottom = null;
    target.rootView = null;
    target.payButton = null;
    target.totalPrice = null;
    target.bottomView = null;
    target.textHasDiscountedPrice = null;
    target.discountDetails = null;
    target.discountDetailView = null;

    // Removing the listeners drops their references to the fragment.
    payButtonView.setOnClickListener(null);
    payButtonView = null;
    discountDetailsView.setOnClickListener(null);
    discountDetailsView = null;
  }
}
