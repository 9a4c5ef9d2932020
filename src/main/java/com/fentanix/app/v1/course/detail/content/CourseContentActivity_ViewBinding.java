/*
 * Assigns the web view, root view and floating navigation bar of CourseContentActivity from the
 * given view by id, and unbind clears those fields and drops the activity reference.
 */
package com.fentanix.app.v1.course.detail.content;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.common.widget.NavigationFloat;
import com.fentanix.app.v1.common.widget.ObservableWebview;

public class CourseContentActivity_ViewBinding implements Unbinder {
  private CourseContentActivity target;

  @UiThread
  public CourseContentActivity_ViewBinding(CourseContentActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout change must
    // keep all three ids and types.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ObservableWebview.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RootView.class);
    target.navi = Utils.findRequiredViewAsType(source, R.id.navi, "field 'navi'", NavigationFloat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.rootView = null;
    target.navi = null;
  }
}
