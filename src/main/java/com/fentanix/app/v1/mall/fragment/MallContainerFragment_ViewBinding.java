/*
 * Binds MallContainerFragment's view fields to views found by id in the inflated layout, and
 * routes clicks on the classify icon, search box and cart to the fragment's onViewClicked. The
 * constructor fills every field and fails if a required id is missing or has the wrong type.
 * unbind nulls the fields, detaches the three click listeners and may run only once.
 */
package com.fentanix.app.v1.mall.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentanix.app.R;
import com.fentanix.app.common.widget.HackyViewPager;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTLightTextView;

public class MallContainerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, so a null target marks the binding as already released.
   */
  private MallContainerFragment target;

  /**
   * The three clickable views are kept so that unbind can remove the listeners set on them.
   */
  private View viewTopLevel;

  private View viewSearch;

  private View viewCart;

  @UiThread
  public MallContainerFragment_ViewBinding(final MallContainerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source; the
    // description string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.top_level, "field 'topLevel' and method 'onViewClicked'");
    target.topLevel = Utils.castView(view, R.id.top_level, "field 'topLevel'", ImageView.class);
    viewTopLevel = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabs = Utils.findRequiredViewAsType(source, R.id.pager_tab, "field 'tabs'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
    target.textSearch = Utils.findRequiredViewAsType(source, R.id.text_search, "field 'textSearch'", TTLightTextView.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", LinearLayout.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cart, "field 'cart' and method 'onViewClicked'");
    target.cart = Utils.castView(view, R.id.cart, "field 'cart'", ImageView.class);
    viewCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallContainerFragment target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLevel = null;
    target.tabs = null;
    target.viewPager = null;
    target.container = null;
    target.rootView = null;
    target.imgLogo = null;
    target.imgSearch = null;
    target.textSearch = null;
    target.search = null;
    target.cart = null;
    target.topLayout = null;

    // Removing the listeners drops their references to the fragment.
    viewTopLevel.setOnClickListener(null);
    viewTopLevel = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewCart.setOnClickListener(null);
    viewCart = null;
  }
}
