/*
 * Connects CourseWebActivity's annotated fields to the views in its layout and routes clicks to
 * its onClick. The constructor looks up each required view by id in source and casts it to the
 * field's type. The buy and gift buttons get debouncing listeners that both call the activity's
 * single onClick. unbind clears the fields and listeners again, and it may only be called once.
 */
package com.fentanix.app.v1.course.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.common.widget.NavigationFloat;
import com.fentanix.app.v1.common.widget.ObservableWebview;

public class CourseWebActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here means the bindings have already been cleared.
     */
    private CourseWebActivity target;

    /**
     * These are kept so that unbind can still remove the click listeners after the target's fields
     * have been set to null.
     */
    private View buyCourseView;
    private View presentCourseView;

    @UiThread
    public CourseWebActivity_ViewBinding(CourseWebActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", ObservableWebview.class);
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
        target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);

        View view;
        // The description is used in the error raised when the id is missing from source.
        view = Utils.findRequiredView(source, R.id.buy_now, "field 'buyCourseBtn' and method 'onClick'");
        target.buyCourseBtn = Utils.castView(view, R.id.buy_now, "field 'buyCourseBtn'", TTTextView.class);
        this.buyCourseView = view;
        // Debouncing keeps rapid repeated taps from calling onClick several times in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.present_course_btn, "field 'presentCourseBtn' and method 'onClick'");
        target.presentCourseBtn = Utils.castView(view,R.id.present_course_btn,"field 'presentCourseBtn'",TTTextView.class);
        this.presentCourseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.navi = Utils.findRequiredViewAsType(source,R.id.navi,"field 'navi'",NavigationFloat.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CourseWebActivity target = this.target;
        // A second call to unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.bottomBar = null;
        target.bgaRefresh = null;
        target.rootView = null;
        target.buyCourseBtn = null;
        target.presentCourseBtn = null;
        target.navi = null;

        // The listeners are removed through the saved views, because the target's fields were set
        // to null just above.
        buyCourseView.setOnClickListener(null);
        buyCourseView = null;
        presentCourseView.setOnClickListener(null);
        presentCourseView = null;
    }
}
