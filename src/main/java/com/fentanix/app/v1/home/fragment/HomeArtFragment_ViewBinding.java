/*
 * Binds the fragment's two view fields by id when constructed; the required lookups fail if a view
 * is missing or has the wrong type. unbind clears both fields and drops its fragment reference, so
 * a second call throws IllegalStateException.
 */
package com.fentanix.app.v1.home.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.RootView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class HomeArtFragment_ViewBinding implements Unbinder {
  private HomeArtFragment fragment;

  @UiThread
  public HomeArtFragment_ViewBinding(HomeArtFragment fragment, View source) {
    this.fragment = fragment;

    fragment.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
    fragment.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RootView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // The reference is copied to a local and nulled first, which makes the guard above detect a
    // repeated unbind.
    HomeArtFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.listview = null;
    fragment.rootView = null;
  }
}
