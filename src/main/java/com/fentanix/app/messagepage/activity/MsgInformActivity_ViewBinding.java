/*
 * Connects MsgInformActivity's navigation bar, list and root view fields to the views in the
 * inflated layout by id, and clears them on unbind.
 */
package com.fentanix.app.messagepage.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MsgInformActivity_ViewBinding implements Unbinder {
  private MsgInformActivity target;

  @UiThread
  public MsgInformActivity_ViewBinding(MsgInformActivity target, View source) {
    this.target = target;

    // The required lookup fails at bind time if the id is absent or the view has another type,
    // naming the field in its message.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigationBar'", NavigationBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", PullToRefreshListView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'rootView'", RootView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgInformActivity target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity's views be released after unbinding.
    target.navigationBar = null;
    target.listView = null;
    target.rootView = null;
  }
}
