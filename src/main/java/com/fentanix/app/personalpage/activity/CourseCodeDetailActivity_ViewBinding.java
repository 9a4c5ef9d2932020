/*
 * Connects CourseCodeDetailActivity to its layout. The constructor finds each required view by id
 * and stores it in the activity's matching field. It also attaches click listeners to next, wx, qq
 * and copy_button, and all four forward to the activity's onClick. The four clicked views are kept
 * in fields so unbind can detach their listeners after clearing the activity's fields, and unbind
 * can run only once per binding.
 */
package com.fentanix.app.personalpage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTTextView;

public class CourseCodeDetailActivity_ViewBinding implements Unbinder {
    private CourseCodeDetailActivity target;

    /**
     * Kept only so unbind can remove the listener the constructor sets; the same holds for viewWx,
     * viewQq and viewCopyButton.
     */
    private View viewNext;

    private View viewWx;

    private View viewQq;

    private View viewCopyButton;

    @UiThread
    public CourseCodeDetailActivity_ViewBinding(final CourseCodeDetailActivity target,
            View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has a different type,
        // and the message names the field. A layout lacking any of these ids therefore fails at
        // construction.
        target.navigationBar = Utils.findRequiredViewAsType(
                source,
                R.id.navigation_bar,
                "field 'navigationBar'",
                NavigationBar.class
        );
        target.courseName = Utils.findRequiredViewAsType(
                source,
                R.id.title,
                "field 'courseName'",
                TextView.class
        );
        target.courseCount = Utils.findRequiredViewAsType(
                source,
                R.id.course_count,
                "field 'courseCount'",
                TextView.class
        );
        target.description = Utils.findRequiredViewAsType(
                source,
                R.id.description,
                "field 'description'",
                TextView.class
        );
        target.endTime = Utils.findRequiredViewAsType(
                source,
                R.id.end_time,
                "field 'endTime'",
                TextView.class
        );
        target.shareTips = Utils.findRequiredViewAsType(
                source,
                R.id.share_tips,
                "field 'shareTips'",
                TextView.class
        );
        target.shareLayout = Utils.findRequiredViewAsType(
                source,
                R.id.share_layout,
                "field 'shareLayout'",
                LinearLayout.class
        );
        target.cancelShare = Utils.findRequiredViewAsType(
                source,
                R.id.cancel_share,
                "field 'cancelShare'",
                TextView.class
        );
        target.bg = Utils.findRequiredViewAsType(
                source,
                R.id.rl,
                "field 'bg'",
                RelativeLayout.class
        );
        target.stateIcon = Utils.findRequiredViewAsType(
                source,
                R.id.state_icon,
                "field 'stateIcon'",
                ImageView.class
        );
        // next is both a field and a click target, so one lookup serves both. findRequiredView
        // fetches the view, and castView checks that it is a TTTextView.
        view = Utils.findRequiredView(
                source,
                R.id.next,
                "field 'next' and method 'onClick'"
        );
        target.next = Utils.castView(
                view,
                R.id.next,
                "field 'next'",
                TTTextView.class
        );
        viewNext = view;
        // DebouncingOnClickListener is Butterknife's guard against rapid repeated clicks. doClick
        // passes the tapped view on so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // wx, qq and copy_button are bound only for clicks. No field receives them, so the error
        // text names just the method.
        view = Utils.findRequiredView(
                source,
                R.id.wx,
                "method 'onClick'"
        );
        viewWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(
                source,
                R.id.qq,
                "method 'onClick'"
        );
        viewQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(
                source,
                R.id.copy_button,
                "method 'onClick'"
        );
        viewCopyButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseCodeDetailActivity target = this.target;
        // A second call fails here, because the first call nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.navigationBar = null;
            target.courseName = null;
            target.courseCount = null;
            target.description = null;
            target.endTime = null;
            target.shareTips = null;
            target.shareLayout = null;
            target.cancelShare = null;
            target.bg = null;
            target.stateIcon = null;
            target.next = null;
            // Each anonymous listener captures target, so removing the listeners stops the views
            // from holding the activity after unbinding.
            viewNext.setOnClickListener(null);
            viewNext = null;
            viewWx.setOnClickListener(null);
            viewWx = null;
            viewQq.setOnClickListener(null);
            viewQq = null;
            viewCopyButton.setOnClickListener(null);
            viewCopyButton = null;
        }
    }
}
