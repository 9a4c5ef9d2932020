/*
 * Fills CommentActivity's view fields from a root view and routes post-button clicks to its
 * onClick, then releases them in unbind. The constructor looks up each view by id with Butter
 * Knife's Utils, which fail when a required view is absent or has the wrong type. The activity's
 * fields are usable only between construction and unbind, and unbind may run once.
 */
package com.fentanix.app.v1.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTEditText;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CommentActivity_ViewBinding implements Unbinder {

    private CommentActivity activity;
    /**
     * Kept so unbind can remove the click listener from the same view it was set on.
     */
    private View postButtonView;

    @UiThread
    public CommentActivity_ViewBinding(CommentActivity activity, View source) {
        this.activity = activity;
        activity.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
        activity.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
        activity.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.post_btn, "field 'postBtn' and method 'onClick'");
        activity.postBtn = Utils.castView(view, R.id.post_btn, "field 'postBtn'", Button.class);
        postButtonView = view;
        // DebouncingOnClickListener drops clicks that follow too closely on a previous one, so a
        // quick double tap posts the comment once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                activity.onClick(clicked);
            }
        });
        activity.editText = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'editText'", TTEditText.class);
        activity.rootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentActivity activity = this.activity;
        // A null activity means unbind already ran, so a second call throws instead of silently
        // passing.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.navigation = null;
        activity.listview = null;
        activity.rootView = null;
        activity.postBtn = null;
        activity.editText = null;
        activity.rootRl = null;
        // Removing the listener stops further clicks from reaching the released activity through
        // this binding.
        postButtonView.setOnClickListener(null);
        postButtonView = null;
    }
}
