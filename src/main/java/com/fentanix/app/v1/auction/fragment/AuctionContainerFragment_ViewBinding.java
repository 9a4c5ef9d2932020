/*
 * Binds AuctionContainerFragment's annotated fields to views found under a given root, and routes
 * clicks on the search view to onViewClicked. The constructor looks up each view by id and fails
 * if one is missing or of the wrong type. unbind clears those fields and the click listener, and
 * may run only once.
 */
package com.fentanix.app.v1.auction.fragment;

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
import com.fentanix.app.common.widget.TTLightTextView;

public class AuctionContainerFragment_ViewBinding implements Unbinder {
    private AuctionContainerFragment target;

    /**
     * Kept so that unbind can remove the click listener set below.
     */
    private View searchView;

    @UiThread
    public AuctionContainerFragment_ViewBinding(final AuctionContainerFragment target, View source) {
        this.target = target;

        target.tabs = Utils.findRequiredViewAsType(source, R.id.pager_tab, "field 'tabs'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
        View view;
        view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
        target.search = Utils.castView(view, R.id.search, "field 'search'", LinearLayout.class);
        searchView = view;
        // The debouncing listener ignores a click that arrives right after another one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
        target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
        target.textSearch = Utils.findRequiredViewAsType(source, R.id.text_search, "field 'textSearch'", TTLightTextView.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuctionContainerFragment target = this.target;
        // A second unbind throws here, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabs = null;
        target.viewPager = null;
        target.search = null;
        target.imgLogo = null;
        target.imgSearch = null;
        target.textSearch = null;
        target.topLayout = null;

        // Removing the listener drops its reference to the fragment.
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
