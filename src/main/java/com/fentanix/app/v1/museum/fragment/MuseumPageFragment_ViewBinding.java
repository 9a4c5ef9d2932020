/*
 * Connects MuseumPageFragment's annotated fields to views looked up under the given root view, and
 * routes the search icon's clicks to onViewClicked. The constructor fails if any required view is
 * missing or has the wrong type. unbind clears the fields and the click listener, and can run only
 * once.
 */
package com.fentanix.app.v1.museum.fragment;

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

public class MuseumPageFragment_ViewBinding implements Unbinder {
  private MuseumPageFragment target;

  /**
   * Kept separately so unbind can remove the click listener even after the target's fields have
   * been cleared.
   */
  private View viewImgSearch;

  @UiThread
  public MuseumPageFragment_ViewBinding(final MuseumPageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'onViewClicked'");
    target.imgSearch = Utils.castView(view, R.id.img_search, "field 'imgSearch'", ImageView.class);
    viewImgSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tabs = Utils.findRequiredViewAsType(source, R.id.pager_tab, "field 'tabs'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MuseumPageFragment target = this.target;
    // Nulling target first makes any second unbind throw instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSearch = null;
    target.tabs = null;
    target.viewPager = null;
    target.topBar = null;

    viewImgSearch.setOnClickListener(null);
    viewImgSearch = null;
  }
}
