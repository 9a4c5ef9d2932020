/*
 * Fills LotteryContainerFragment's tab strip and pager fields from the inflated layout, and sets
 * them back to null on unbind.
 */
package com.fentanix.app.v1.lottery.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.HackyViewPager;
import com.garrario.apst.library.AdvancedPagerSlidingTabStrip;

public class LotteryContainerFragment_ViewBinding implements Unbinder {
  private LotteryContainerFragment target;

  @UiThread
  public LotteryContainerFragment_ViewBinding(LotteryContainerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and names
    // the field in its message.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.pager_tab, "field 'tabs'", AdvancedPagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LotteryContainerFragment target = this.target;
    // target is cleared below, so a second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewPager = null;
  }
}
