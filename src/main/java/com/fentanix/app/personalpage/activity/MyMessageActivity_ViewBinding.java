/*
 * Wires MyMessageActivity's nine view fields to views found by id in the source root. Clicks on
 * the comment, newfocus, inform and mall_eval rows are routed to the activity's single onClick,
 * which tells them apart by id. The four clickable views are kept in fields only so unbind can
 * detach their listeners. unbind clears everything and may be called once.
 */
package com.fentanix.app.personalpage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;

public class MyMessageActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private MyMessageActivity target;

  private View commentView;

  private View newfocusView;

  private View informView;

  private View mallEvalView;

  @UiThread
  public MyMessageActivity_ViewBinding(final MyMessageActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, and each view is copied to its own field right after
    // lookup.
    View view;
    // Each required lookup throws if the id is missing from the layout or the view is not of the
    // given class, with the quoted field name in the message.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
    target.commmentDot = Utils.findRequiredViewAsType(source, R.id.commment_dot, "field 'commmentDot'", TextView.class);
    target.newfocusDot = Utils.findRequiredViewAsType(source, R.id.newfocus_dot, "field 'newfocusDot'", TextView.class);
    target.informDot = Utils.findRequiredViewAsType(source, R.id.inform_dot, "field 'informDot'", TextView.class);
    target.commmentArrow = Utils.findRequiredViewAsType(source, R.id.commment_arrow, "field 'commmentArrow'", ImageView.class);
    target.newfocusArrow = Utils.findRequiredViewAsType(source, R.id.newfocus_arrow, "field 'newfocusArrow'", ImageView.class);
    target.informArrow = Utils.findRequiredViewAsType(source, R.id.inform_arrow, "field 'informArrow'", ImageView.class);
    target.mallEvalArrow = Utils.findRequiredViewAsType(source, R.id.mall_eval_arrow, "field 'mallEvalArrow'", ImageView.class);
    target.mallEvalDot = Utils.findRequiredViewAsType(source, R.id.mall_eval_dot, "field 'mallEvalDot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment, "method 'onClick'");
    commentView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable step queued by the previous click, so a quick double tap on a row does not open
    // its screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.newfocus, "method 'onClick'");
    newfocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.inform, "method 'onClick'");
    informView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mall_eval, "method 'onClick'");
    mallEvalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call fail at the check above.
    this.target = null;

    target.navigation = null;
    target.commmentDot = null;
    target.newfocusDot = null;
    target.informDot = null;
    target.commmentArrow = null;
    target.newfocusArrow = null;
    target.informArrow = null;
    target.mallEvalArrow = null;
    target.mallEvalDot = null;

    // Detaching each listener drops the anonymous class's reference to the activity.
    commentView.setOnClickListener(null);
    commentView = null;
    newfocusView.setOnClickListener(null);
    newfocusView = null;
    informView.setOnClickListener(null);
    informView = null;
    mallEvalView.setOnClickListener(null);
    mallEvalView = null;
  }
}
