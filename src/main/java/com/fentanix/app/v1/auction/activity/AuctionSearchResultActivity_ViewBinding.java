/*
 * Butter Knife binding that fills the activity's navigation bar, pull-to-refresh list and root
 * view fields from the inflated layout, and clears them again on unbind. The constructor looks up
 * each view by id and fails if a view is absent or of another type.
 */
package com.fentanix.app.v1.auction.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class AuctionSearchResultActivity_ViewBinding implements Unbinder {
  private AuctionSearchResultActivity target;

  @UiThread
  public AuctionSearchResultActivity_ViewBinding(AuctionSearchResultActivity target, View source) {
    this.target = target;

    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RootView.class);
  }

  @Override @CallSuper public void unbind() {
    AuctionSearchResultActivity target = this.target;
    // target is nulled by the first unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
    target.listview = null;
    target.rootView = null;
  }
}
