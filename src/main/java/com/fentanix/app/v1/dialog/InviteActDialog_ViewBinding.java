/*
 * Binds an InviteActDialog. img and closeIcon are looked up, cast to ImageView and stored on the
 * dialog. Both get a debounced click listener that forwards the tapped view to onViewClicked. The
 * raw views are kept in imgView and closeIconView, so unbind can detach the listeners after
 * clearing the dialog's fields.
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

public class InviteActDialog_ViewBinding implements Unbinder {
  private InviteActDialog target;

  private View imgView;

  private View closeIconView;

  @UiThread
  public InviteActDialog_ViewBinding(final InviteActDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'onViewClicked'");
    target.img = Utils.castView(view, R.id.img, "field 'img'", ImageView.class);
    imgView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap on the image
    // reaches onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_icon, "field 'closeIcon' and method 'onViewClicked'");
    target.closeIcon = Utils.castView(view, R.id.close_icon, "field 'closeIcon'", ImageView.class);
    closeIconView = view;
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
    InviteActDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.closeIcon = null;

    imgView.setOnClickListener(null);
    imgView = null;
    closeIconView.setOnClickListener(null);
    closeIconView = null;
  }
}
