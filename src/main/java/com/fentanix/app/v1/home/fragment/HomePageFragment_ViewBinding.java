/*
 * Connects HomePageFragment to its layout: it looks up five views by id, stores them in the
 * fragment's fields, and routes taps on the search and scan images to onViewClicked through
 * debounced click listeners. The two clickable views are kept here so unbind can detach their
 * listeners. unbind clears everything and may run only once per binding.
 */
package com.fentanix.app.v1.home.fragment;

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

public class HomePageFragment_ViewBinding implements Unbinder {

  private HomePageFragment target;

  private View imgScanView;

  private View imgSearchView;

  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, naming the field and method
    // in its message.
    view = Utils.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'onViewClicked'");
    target.imgSearch = Utils.castView(view, R.id.img_search, "field 'imgSearch'", ImageView.class);
    imgSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabs = Utils.findRequiredViewAsType(source, R.id.pager_tab, "field 'tabs'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.img_scan, "field 'imgScan' and method 'onViewClicked'");
    target.imgScan = Utils.castView(view, R.id.img_scan, "field 'imgScan'", ImageView.class);
    imgScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSearch = null;
    target.tabs = null;
    target.imgScan = null;
    target.viewPager = null;
    target.topBar = null;

    // Removing the listeners drops the references they hold to the fragment.
    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
    imgScanView.setOnClickListener(null);
    imgScanView = null;
  }
}
