/*
 * Sets MuseumCollectActivity's navi field from the R.id.navi view of the given source view, and
 * unbind sets it back to null. A second unbind throws IllegalStateException.
 */
package com.fentanix.app.v1.museum.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;

public class MuseumCollectActivity_ViewBinding implements Unbinder {
  private MuseumCollectActivity target;

  @UiThread
  public MuseumCollectActivity_ViewBinding(MuseumCollectActivity target, View source) {
    this.target = target;

    target.navi = Utils.findRequiredViewAsType(source, R.id.navi, "field 'navi'", NavigationBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MuseumCollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the already-cleared check.
    this.target = null;

    target.navi = null;
  }
}
