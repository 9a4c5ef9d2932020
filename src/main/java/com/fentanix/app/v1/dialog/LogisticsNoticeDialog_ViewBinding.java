/*
 * Binds a LogisticsNoticeDialog to its layout by attaching a single debounced click listener to
 * the text_close view. This binding assigns no view fields on the dialog. The listener calls the
 * dialog's no-argument onViewClicked, and unbind only detaches that listener.
 */
package com.fentanix.app.v1.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;

public class LogisticsNoticeDialog_ViewBinding implements Unbinder {
  private LogisticsNoticeDialog target;

  private View textCloseView;

  @UiThread
  public LogisticsNoticeDialog_ViewBinding(final LogisticsNoticeDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.text_close, "method 'onViewClicked'");
    textCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsNoticeDialog target = this.target;
    // Throws on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    textCloseView.setOnClickListener(null);
    textCloseView = null;
  }
}
