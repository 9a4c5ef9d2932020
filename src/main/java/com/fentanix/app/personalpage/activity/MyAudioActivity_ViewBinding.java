/*
 * Binds the activity's navigation bar and pull-to-refresh list fields to views found in a source
 * view, and clears both fields on unbind. The binder keeps the activity only between those two
 * calls.
 */
package com.fentanix.app.personalpage.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyAudioActivity_ViewBinding implements Unbinder {
  private MyAudioActivity target;

  @UiThread
  public MyAudioActivity_ViewBinding(MyAudioActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAudioActivity target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
    target.listview = null;
  }
}
