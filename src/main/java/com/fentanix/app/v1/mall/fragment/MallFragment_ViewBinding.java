/*
 * Connects a MallFragment to its layout. The constructor finds the pager, tab strip, top bar, root
 * view and the two icon views by id. Clicks on both icons go through debouncing listeners to
 * onViewClicked. The icon views are also kept in this binding so unbind can detach their listeners
 * after clearing the fragment's fields.
 */
package com.fentanix.app.v1.mall.fragment;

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
import com.fentanix.app.common.widget.RootView;

public class MallFragment_ViewBinding implements Unbinder {
    private MallFragment target;

    /**
     * Held only so that unbind can remove the click listeners set in the constructor.
     */
    private View imgSearchView;
    private View imgCartView;

    @UiThread
    public MallFragment_ViewBinding(final MallFragment target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
        // The view is looked up once, then both cast into the field and given the listener, so the
        // field and the clickable view are the same object.
        View view = Utils.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'onViewClicked'");
        target.imgSearch = Utils.castView(view, R.id.img_search, "field 'imgSearch'", ImageView.class);
        imgSearchView = view;
        // The debouncing listener collapses rapid repeated taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tabs = Utils.findRequiredViewAsType(source, R.id.pager_tab, "field 'tabs'", SlidingTabLayout.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.img_cart, "field 'imgCart' and method 'onViewClicked'");
        target.imgCart = Utils.castView(view, R.id.img_cart, "field 'imgCart'", ImageView.class);
        imgCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RootView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MallFragment target = this.target;
        // Calling unbind twice throws, since the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.imgSearch = null;
        target.tabs = null;
        target.topBar = null;
        target.imgCart = null;
        target.rootView = null;

        imgSearchView.setOnClickListener(null);
        imgSearchView = null;
        imgCartView.setOnClickListener(null);
        imgCartView = null;
    }
}
