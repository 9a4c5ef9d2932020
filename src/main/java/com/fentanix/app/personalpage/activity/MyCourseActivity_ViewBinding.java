/*
 * Binds the navigation bar, list and root view fields of MyCourseActivity to their views by id;
 * unbind clears those fields.
 */
package com.fentanix.app.personalpage.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyCourseActivity_ViewBinding implements Unbinder {
  private MyCourseActivity target;

  @UiThread
  public MyCourseActivity_ViewBinding(MyCourseActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception if the id is missing from the layout or the view has a
    // different type.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RootView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseActivity target = this.target;
    // target is cleared right after this check, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
    target.listview = null;
    target.rootView = null;
  }
}
