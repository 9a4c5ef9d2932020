/*
 * Connects an ExchangeSuccessActivity to its inflated layout. The constructor finds the navigation
 * bar and two text views by id, stores them in the activity's fields, and sends clicks on both
 * text views to the activity's one onViewClicked handler. unbind reverses all of this and may run
 * only once.
 */
package com.fentanix.app.personalpage.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTTextView;

public class ExchangeSuccessActivity_ViewBinding implements Unbinder {
  private ExchangeSuccessActivity target;

  /**
   * Kept here as well as in the activity so that unbind can still detach the listener after the
   * activity's field has been nulled.
   */
  private View getPointView;

  private View forwardToMyCourseView;

  @UiThread
  public ExchangeSuccessActivity_ViewBinding(final ExchangeSuccessActivity target, View source) {
    this.target = target;

    View view;
    // The string is used only in the exception message. A missing id or a wrong view type throws
    // at bind time, not later.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    view = Utils.findRequiredView(source, R.id.get_point, "field 'getPoint' and method 'onViewClicked'");
    target.getPoint = Utils.castView(view, R.id.get_point, "field 'getPoint'", TTTextView.class);
    getPointView = view;
    // The debouncing listener drops a tap that arrives before the previous click has been handled,
    // so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both views share this handler. It receives the clicked view so it can tell the two apart
        // by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forward_to_my_course, "field 'forwardToMyCourse' and method 'onViewClicked'");
    target.forwardToMyCourse = Utils.castView(view, R.id.forward_to_my_course, "field 'forwardToMyCourse'", TTTextView.class);
    forwardToMyCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeSuccessActivity target = this.target;
    // A second unbind call fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.getPoint = null;
    target.forwardToMyCourse = null;

    // Clearing the listeners releases the anonymous classes that hold a reference to the activity.
    getPointView.setOnClickListener(null);
    getPointView = null;
    forwardToMyCourseView.setOnClickListener(null);
    forwardToMyCourseView = null;
  }
}
