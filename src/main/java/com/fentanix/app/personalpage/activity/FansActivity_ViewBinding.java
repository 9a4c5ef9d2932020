/*
 * Binds a FansActivity to its layout. The four annotated view fields are filled from the source
 * view by id. The refresh_data view has no field of its own; it gets a click listener that calls
 * the activity's onClick. unbind clears the fields and that listener, and it may be called only
 * once.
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

public class FansActivity_ViewBinding implements Unbinder {
  private FansActivity target;

  /**
   * The only reference to the refresh view, kept so that unbind can remove its listener.
   */
  private View refreshDataView;

  @UiThread
  public FansActivity_ViewBinding(final FansActivity target, View source) {
    this.target = target;

    View view;
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_focus, "field 'navigationBar'", NavigationBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.focus_list, "field 'listView'", PullToRefreshListView.class);
    target.blankText = Utils.findRequiredViewAsType(source, R.id.blank_text, "field 'blankText'", TTTextView.class);
    target.blankView = Utils.findRequiredViewAsType(source, R.id.blank_view, "field 'blankView'", LinearLayout.class);
    // This view is required. If the layout lacks the id, binding throws here instead of leaving
    // the button without a handler.
    view = Utils.findRequiredView(source, R.id.refresh_data, "method 'onClick'");
    refreshDataView = view;
    // Debounced, so a tap that arrives before the previous click has been handled is dropped and
    // does not start a second load.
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
    FansActivity target = this.target;
    // Blocks a second unbind, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.listView = null;
    target.blankText = null;
    target.blankView = null;

    // Removing the listener drops the anonymous class that holds the activity.
    refreshDataView.setOnClickListener(null);
    refreshDataView = null;
  }
}
