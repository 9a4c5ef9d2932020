/*
 * Fills LotteryV1Fragment's pull-to-refresh list and root view fields from the inflated layout,
 * and sets them back to null on unbind.
 */
package com.fentanix.app.v1.lottery.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.RootView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class LotteryV1Fragment_ViewBinding implements Unbinder {
  private LotteryV1Fragment target;

  @UiThread
  public LotteryV1Fragment_ViewBinding(LotteryV1Fragment target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
    // rootView must be bound too, because initViews sets a click listener on its refresh button.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LotteryV1Fragment target = this.target;
    // target is cleared just after this check, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.rootView = null;
  }
}
