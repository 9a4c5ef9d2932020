/*
 * Wires the points order screen's views and click targets to the activity through ButterKnife
 * helpers. The constructor fills the activity's fourteen view fields by id and attaches click
 * listeners to four views. All four listeners forward to the same onClick, which chooses an action
 * by view id. unbind reverses both steps and can run only once.
 */
package com.fentanix.app.v1.mall.order;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTTextView;

public class PointEditMallOrderActivity_ViewBinding implements Unbinder {
  private PointEditMallOrderActivity target;

  /**
   * These four fields keep the clickable views so unbind can detach their listeners later.
   */
  private View view2131821025;

  private View view2131820939;

  private View view2131820855;

  private View view2131820899;

  @UiThread
  public PointEditMallOrderActivity_ViewBinding(final PointEditMallOrderActivity target,
      View source) {
    this.target = target;

    View view;
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
    target.addAddress = Utils.findRequiredViewAsType(source, R.id.add_address, "field 'addAddress'", TTTextView.class);
    target.userInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfo'", TTTextView.class);
    target.addressInfo = Utils.findRequiredViewAsType(source, R.id.address_info, "field 'addressInfo'", TTTextView.class);
    target.addressLl = Utils.findRequiredViewAsType(source, R.id.address_ll, "field 'addressLl'", LinearLayout.class);
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
    target.messages = Utils.findRequiredViewAsType(source, R.id.messages, "field 'messages'", TTTextView.class);
    target.totalPoint = Utils.findRequiredViewAsType(source, R.id.total_point, "field 'totalPoint'", TTTextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TTTextView.class);
    target.freightPrice = Utils.findRequiredViewAsType(source, R.id.freight_price, "field 'freightPrice'", TTTextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.textActualTotalPoint = Utils.findRequiredViewAsType(source, R.id.text_actual_total_point, "field 'textActualTotalPoint'", TTTextView.class);
    target.textActualTotalPrice = Utils.findRequiredViewAsType(source, R.id.text_actual_total_price, "field 'textActualTotalPrice'", TTTextView.class);
    target.textReceivePoint = Utils.findRequiredViewAsType(source, R.id.text_receive_point, "field 'textReceivePoint'", TTTextView.class);
    // Each debouncing listener suppresses a second click posted in quick succession, then forwards
    // the view to the activity's onClick. The views are looked up as required, so a layout without
    // one of these ids fails here.
    view = Utils.findRequiredView(source, R.id.address_view, "method 'onClick'");
    view2131821025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_rl, "method 'onClick'");
    view2131820939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.connect_btn, "method 'onClick'");
    view2131820855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
    view2131820899 = view;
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
    PointEditMallOrderActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
    target.addAddress = null;
    target.userInfo = null;
    target.addressInfo = null;
    target.addressLl = null;
    target.recyView = null;
    target.messages = null;
    target.totalPoint = null;
    target.totalPrice = null;
    target.freightPrice = null;
    target.img = null;
    target.textActualTotalPoint = null;
    target.textActualTotalPrice = null;
    target.textReceivePoint = null;

    // Detaching the listeners means the views no longer reach the activity through them once the
    // binding is cleared.
    view2131821025.setOnClickListener(null);
    view2131821025 = null;
    view2131820939.setOnClickListener(null);
    view2131820939 = null;
    view2131820855.setOnClickListener(null);
    view2131820855 = null;
    view2131820899.setOnClickListener(null);
    view2131820899 = null;
  }
}
