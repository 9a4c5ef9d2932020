/*
 * Binds MyEvaluateActivity's views with ButterKnife: the constructor looks up six views by id into
 * the activity's fields and attaches click handlers to four more, and unbind reverses both. Each
 * lookup is required, so a layout lacking any of these ids fails when binding rather than later.
 * All four clickable views forward to the same target.onViewClicked(v), which has to tell them
 * apart by the clicked view.
 */
package com.fentanix.app.v1.personal.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.HackyViewPager;
import com.fentanix.app.common.widget.TTTextView;

public class MyEvaluateActivity_ViewBinding implements Unbinder {
  private MyEvaluateActivity target;

  /**
   * The clickable views are kept here only so unbind can detach their listeners; the activity has
   * no fields for them.
   */
  private View viewNavLeft;

  private View viewEvalRule;

  private View viewWaitEvaluate;

  private View viewHadEvaluate;

  @UiThread
  public MyEvaluateActivity_ViewBinding(final MyEvaluateActivity target, View source) {
    this.target = target;

    View view;
    target.waitIndicator = Utils.findRequiredView(source, R.id.wait_indicator, "field 'waitIndicator'");
    target.textWaitEvalNum = Utils.findRequiredViewAsType(source, R.id.text_wait_eval_num, "field 'textWaitEvalNum'", TTTextView.class);
    target.hadIndicator = Utils.findRequiredView(source, R.id.had_indicator, "field 'hadIndicator'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
    target.tvWaitEval = Utils.findRequiredViewAsType(source, R.id.tv_wait_eval, "field 'tvWaitEval'", TTTextView.class);
    target.tvHadEval = Utils.findRequiredViewAsType(source, R.id.tv_had_eval, "field 'tvHadEval'", TTTextView.class);
    // DebouncingOnClickListener suppresses clicks that come in quick succession, so a rapid double
    // tap reaches onViewClicked once.
    view = Utils.findRequiredView(source, R.id.nav_left, "method 'onViewClicked'");
    viewNavLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.eval_rule, "method 'onViewClicked'");
    viewEvalRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wait_evaluate, "method 'onViewClicked'");
    viewWaitEvaluate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.had_evaluate, "method 'onViewClicked'");
    viewHadEvaluate = view;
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
    MyEvaluateActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.waitIndicator = null;
    target.textWaitEvalNum = null;
    target.hadIndicator = null;
    target.viewPager = null;
    target.tvWaitEval = null;
    target.tvHadEval = null;

    // Listeners are removed so the views no longer hold the anonymous handlers, each of which
    // captures the activity.
    viewNavLeft.setOnClickListener(null);
    viewNavLeft = null;
    viewEvalRule.setOnClickListener(null);
    viewEvalRule = null;
    viewWaitEvaluate.setOnClickListener(null);
    viewWaitEvaluate = null;
    viewHadEvaluate.setOnClickListener(null);
    viewHadEvaluate = null;
  }
}
