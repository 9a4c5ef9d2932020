/*
 * Generated ButterKnife binder that fills HomeContainerFragment's annotated view fields from an
 * inflated layout and connects the search and scan views to its onViewClicked. Unbinding clears
 * those fields and listeners so the fragment stops holding its views.
 */
package com.fentanix.app.v1.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.fentanix.app.R;
import com.fentanix.app.common.widget.HackyViewPager;
import com.fentanix.app.common.widget.TTLightTextView;

public class HomeContainerFragment_ViewBinding implements Unbinder {
  private HomeContainerFragment target;

  /**
   * Holds the clickable views themselves so unbind can detach their listeners after the target's
   * fields have been nulled.
   */
  private View viewSearch;

  private View viewImgScan;

  /**
   * Each lookup throws if the id is missing from source or the view has a different type, and the
   * quoted text names the field in that error message.
   */
  @UiThread
  public HomeContainerFragment_ViewBinding(final HomeContainerFragment target, View source) {
    this.target = target;

    View view;
    target.tabs = Utils.findRequiredViewAsType(source, R.id.pager_tab, "field 'tabs'", SlidingTabLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", CoordinatorLayout.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
    target.textSearch = Utils.findRequiredViewAsType(source, R.id.text_search, "field 'textSearch'", TTLightTextView.class);
    // The two clickable views are found first and then cast, because the raw view is also needed
    // to attach its click listener.
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", LinearLayout.class);
    viewSearch = view;
    // The DebouncingOnClickListener base ignores a rapid repeat click, which keeps a double tap
    // from opening the search or scan screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_scan, "field 'imgScan' and method 'onViewClicked'");
    target.imgScan = Utils.castView(view, R.id.img_scan, "field 'imgScan'", ImageView.class);
    viewImgScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Must run at most once: target is nulled first, so a second call throws IllegalStateException
   * before anything else is touched.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeContainerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.topLayout = null;
    target.viewPager = null;
    target.rootView = null;
    target.imgLogo = null;
    target.imgSearch = null;
    target.textSearch = null;
    target.search = null;
    target.imgScan = null;

    // Detaching the listeners drops the anonymous classes' references to the fragment.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewImgScan.setOnClickListener(null);
    viewImgScan = null;
  }
}
