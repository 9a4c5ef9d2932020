/*
 * Binds a FocusActivity to its layout. It fills the navigation bar, list, blank view and blank
 * text fields by id, and routes clicks on the refresh_data view to the activity's onClick. unbind
 * nulls those fields, removes the listener, and throws if it is called a second time.
 */
package com.fentanix.app.personalpage.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTTextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class FocusActivity_ViewBinding implements Unbinder {
  private FocusActivity target;

  /**
   * Held only so that unbind can remove the click listener, because the activity has no field for
   * this view.
   */
  private View refreshDataView;

  @UiThread
  public FocusActivity_ViewBinding(final FocusActivity target, View source) {
    this.target = target;

    View view;
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_focus, "field 'navigationBar'", NavigationBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.focus_list, "field 'listView'", PullToRefreshListView.class);
    target.blankView = Utils.findRequiredViewAsType(source, R.id.blank_view, "field 'blankView'", LinearLayout.class);
    target.blankText = Utils.findRequiredViewAsType(source, R.id.blank_text, "field 'blankText'", TTTextView.class);
    // Throws if the layout has no refresh_data view; the string names the method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.refresh_data, "method 'onClick'");
    refreshDataView = view;
    // Taps that arrive before the previous click has been handled are dropped, so a quick double
    // tap triggers a single reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.listView = null;
    target.blankView = null;
    target.blankText = null;

    refreshDataView.setOnClickListener(null);
    refreshDataView = null;
  }
}
