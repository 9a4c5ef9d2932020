/*
 * Binds each of the fragment's @BindView fields to its view in the inflated layout and attaches
 * the pay button's click handler to onViewClicked, then clears those fields and the click listener
 * again in unbind.
 */
package com.fentanix.app.v1.personal.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

public class PointShopCartFragment_ViewBinding implements Unbinder {
  private PointShopCartFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment reference is dropped.
   */
  private View payButtonView;

  @UiThread
  public PointShopCartFragment_ViewBinding(final PointShopCartFragment target, View source) {
    this.target = target;

    View view;
    // A required view; the description string is used in the exception thrown when the id is
    // missing from the layout.
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recyView, "field 'recyView'", RecyclerView.class);
    target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bgaRefresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RootView.class);
    target.cbxCheckBottom = Utils.findRequiredViewAsType(source, R.id.cbxCheckBottom, "field 'cbxCheckBottom'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.payButton, "field 'payButton' and method 'onViewClicked'");
    target.payButton = Utils.castView(view, R.id.payButton, "field 'payButton'", TTTextView.class);
    payButtonView = view;
    // Repeated rapid taps are suppressed, so a double tap does not start two selection posts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.totalPoint = Utils.findRequiredViewAsType(source, R.id.totalPoint, "field 'totalPoint'", TTTextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'totalPrice'", TTTextView.class);
    target.myPoint = Utils.findRequiredViewAsType(source, R.id.my_point, "field 'myPoint'", TTTextView.class);
    target.myIntegralView = Utils.findRequiredViewAsType(source, R.id.my_integral_view, "field 'myIntegralView'", LinearLayout.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointShopCartFragment target = this.target;
    // Unbinding is allowed once; a second call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyView = null;
    target.bgaRefresh = null;
    target.rootView = null;
    target.cbxCheckBottom = null;
    target.payButton = null;
    target.totalPoint = null;
    target.totalPrice = null;
    target.myPoint = null;
    target.myIntegralView = null;
    target.bottomView = null;

    // Removing the listener stops the view from keeping a reference to the fragment after
    // unbinding.
    payButtonView.setOnClickListener(null);
    payButtonView = null;
  }
}
