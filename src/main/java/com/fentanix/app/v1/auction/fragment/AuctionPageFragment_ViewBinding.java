/*
 * Connects the fragment's annotated fields to views in the inflated layout and routes taps on the
 * search icon to onViewClicked. Each lookup fails at once with a message naming the field if the
 * id is missing or the view has another type. unbind undoes this once, nulling the fields and
 * detaching the click listener; a second call throws IllegalStateException.
 */
package com.fentanix.app.v1.auction.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentanix.app.R;
import com.fentanix.app.common.widget.HackyViewPager;

public class AuctionPageFragment_ViewBinding implements Unbinder {
  private AuctionPageFragment target;

  /**
   * Kept only so unbind can remove the click listener set here.
   */
  private View searchView;

  @UiThread
  public AuctionPageFragment_ViewBinding(final AuctionPageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'onViewClicked'");
    target.imgSearch = Utils.castView(view, R.id.img_search, "field 'imgSearch'", ImageView.class);
    searchView = view;
    // The debouncing listener drops repeat taps that come too close together before they reach the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabs = Utils.findRequiredViewAsType(source, R.id.pager_tab, "field 'tabs'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind is caught by the check above.
    this.target = null;

    target.imgSearch = null;
    target.tabs = null;
    target.viewPager = null;
    target.topBar = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
