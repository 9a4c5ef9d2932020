/*
 * Connects PlayListDialog's annotated fields and close handler to the views under a given root,
 * and undoes that on unbind.
 */
package com.fentanix.app.audio;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;

public class PlayListDialog_ViewBinding implements Unbinder {
  private PlayListDialog target;

  private View closeView;

  @UiThread
  public PlayListDialog_ViewBinding(final PlayListDialog target, View source) {
    this.target = target;

    View view;
    // These lookups throw if the id is missing from the layout or has another view type, so the
    // layout and the dialog's fields must stay in step.
    target.mediaList = Utils.findRequiredViewAsType(source, R.id.media_list, "field 'mediaList'", ListView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'closeClicked'");
    closeView = view;
    // Clicks pass through a debouncing listener, which drops rapid repeat clicks, before reaching
    // closeClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayListDialog target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaList = null;
    target.count = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
