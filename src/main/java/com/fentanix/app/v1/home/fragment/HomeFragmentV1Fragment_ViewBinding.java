/*
 * Generated binding that looks up the views of HomeFragmentV1Fragment's layout, stores them into
 * its fields, and sends clicks on the search view to its onClick method. unbind reverses all of
 * this and may run only once.
 */
package com.fentanix.app.v1.home.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.fentanix.app.R;
import com.fentanix.app.v1.home.tag.TagView;

public class HomeFragmentV1Fragment_ViewBinding implements Unbinder {
    private HomeFragmentV1Fragment target;

    /**
     * The search view is kept so unbind can remove its listener.
     */
    private View searchView;

    @UiThread
    public HomeFragmentV1Fragment_ViewBinding(final HomeFragmentV1Fragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or has the wrong type; the message
        // names the field.
        target.tagView = Utils.findRequiredViewAsType(source, R.id.tag_view, "field 'tagView'", TagView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'container'", ViewPager.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'layout'", CoordinatorLayout.class);
        target.addForumButton = Utils.findRequiredViewAsType(source, R.id.addForumButton, "field 'addForumButton'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.search, "method 'onClick'");
        searchView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragmentV1Fragment target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tagView = null;
        target.container = null;
        target.appBarLayout = null;
        target.layout = null;
        target.addForumButton = null;

        // Removing the listener drops the last reference from the view to the fragment.
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
