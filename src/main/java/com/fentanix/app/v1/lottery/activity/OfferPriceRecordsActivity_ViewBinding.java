/*
 * Binds OfferPriceRecordsActivity's root view, navigation bar and list view from the inflated
 * layout, and clears them on unbind. Each lookup fails with the quoted field name if its id is
 * missing or holds a view of another type.
 */
package com.fentanix.app.v1.lottery.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;

public class OfferPriceRecordsActivity_ViewBinding implements Unbinder {
  private OfferPriceRecordsActivity target;

  @UiThread
  public OfferPriceRecordsActivity_ViewBinding(OfferPriceRecordsActivity target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RootView.class);
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationbar, "field 'navigationBar'", NavigationBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferPriceRecordsActivity target = this.target;
    // Unbinding twice throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.navigationBar = null;
    // After this the activity's bound fields are null, so code that runs after unbind must not use
    // them.
    target.listView = null;
  }
}
