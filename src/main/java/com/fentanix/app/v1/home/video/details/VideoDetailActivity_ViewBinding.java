/*
 * Connects a VideoDetailActivity to its layout. The constructor looks up each required view under
 * source, writes it into the activity's fields, and wires the praise and comment rows to the
 * activity's onViewClicked. unbind reverses this: it clears those fields, detaches both click
 * listeners and drops the activity reference. Construct it once after the layout exists and call
 * unbind once when the views are no longer needed, because a second unbind throws.
 */
package com.fentanix.app.v1.home.video.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.common.widget.NavigationFloat;

public class VideoDetailActivity_ViewBinding implements Unbinder {
    /**
     * This field is non-null only between construction and unbind, and unbind uses it to detect a
     * repeated call.
     */
    private VideoDetailActivity target;

    /**
     * These views are kept so unbind can remove the listeners set in the constructor after the
     * target's own fields have been nulled.
     */
    private View praiseClickView;
    private View commentClickView;
    @UiThread
    public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception carrying the quoted description if the id is absent
        // from source or the view is not of the given class. Layout mismatches therefore surface
        // at bind time.
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", JzvdStd.class);
        target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
        target.imgPraise = Utils.findRequiredViewAsType(source, R.id.img_praise, "field 'imgPraise'", ImageView.class);
        target.textPraise = Utils.findRequiredViewAsType(source, R.id.text_praise, "field 'textPraise'", TextView.class);
        View praiseview = Utils.findRequiredView(source, R.id.praise_view, "field 'praiseView' and method 'onViewClicked'");
        target.praiseView = Utils.castView(praiseview, R.id.praise_view, "field 'praiseView'", LinearLayout.class);
        praiseClickView = praiseview;
        // The debouncing listener filters rapid repeat taps. Both rows forward to the same
        // onViewClicked, which receives the clicked view so it can tell them apart by id.
        praiseview.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.textComment = Utils.findRequiredViewAsType(source, R.id.text_comment, "field 'textComment'", TTTextView.class);
        View commentview = Utils.findRequiredView(source, R.id.comment_view, "field 'commentView' and method 'onViewClicked'");
        target.commentView = Utils.castView(commentview, R.id.comment_view, "field 'commentView'", LinearLayout.class);
        commentClickView = commentview;
        commentview.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.bottomPanel = Utils.findRequiredViewAsType(source, R.id.bottom_panel, "field 'bottomPanel'", LinearLayout.class);
        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationFloat.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'rootView'", RootView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoDetailActivity target = this.target;
        // A second call throws, because target is set to null before anything else is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoPlayer = null;
        target.recyView = null;
        target.imgPraise = null;
        target.textPraise = null;
        target.praiseView = null;
        target.textComment = null;
        target.commentView = null;
        target.bottomPanel = null;
        target.navigation = null;
        target.rootView = null;

        // The listeners are removed so these views no longer hold the anonymous classes that
        // capture the activity.
        praiseClickView.setOnClickListener(null);
        praiseClickView = null;

        commentClickView.setOnClickListener(null);
        commentClickView = null;
    }
}
