/*
 * Connects LotteryRuleDialog's image and button fields to their layout views and sends button
 * clicks to the dialog's no-argument onClick. unbind releases both.
 */
package com.fentanix.app.v1.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;

public class LotteryRuleDialog_ViewBinding implements Unbinder {
  private LotteryRuleDialog target;

  private View btnView;

  @UiThread
  public LotteryRuleDialog_ViewBinding(final LotteryRuleDialog target, View source) {
    this.target = target;

    View view;
    target.imgRule = Utils.findRequiredViewAsType(source, R.id.img_rule, "field 'imgRule'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", ImageView.class);
    btnView = view;
    // The click View is ignored because the target method takes no arguments. Debouncing drops
    // quick repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LotteryRuleDialog target = this.target;
    // Clearing target first makes any repeated unbind call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgRule = null;
    target.btn = null;

    btnView.setOnClickListener(null);
    btnView = null;
  }
}
