/*
 * Fills MallClassifyActivity's tab strip and pager fields from the source view by id and hooks the
 * back view's click to onViewClicked. unbind clears the fields, removes the click listener, and
 * can run once per binding.
 */
package com.fentanix.app.v1.mall.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.HackyViewPager;
import com.fentanix.app.common.widget.PagerSlidingTabSourse;

public class MallClassifyActivity_ViewBinding implements Unbinder {
  private MallClassifyActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View backView;

  @UiThread
  public MallClassifyActivity_ViewBinding(final MallClassifyActivity target, View source) {
    this.target = target;

    View view;
    target.pagerTab = Utils.findRequiredViewAsType(source, R.id.pager_tab, "field 'pagerTab'", PagerSlidingTabSourse.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener drops clicks that follow another too closely, so a rapid double
    // tap calls onViewClicked once.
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
    MallClassifyActivity target = this.target;
    // The target is nulled first, so a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerTab = null;
    target.viewPager = null;

    // Removing the listener drops the reference to the activity held by the anonymous listener.
    backView.setOnClickListener(null);
    backView = null;
  }
}
