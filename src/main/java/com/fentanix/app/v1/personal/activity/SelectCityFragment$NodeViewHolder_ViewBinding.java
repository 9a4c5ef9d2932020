/*
 * Binds the indicator icon and name label of one city list row to the view holder's fields, and
 * clears them again on unbind.
 */
package com.fentanix.app.v1.personal.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;

public class SelectCityFragment$NodeViewHolder_ViewBinding implements Unbinder {
  private SelectCityFragment.NodeViewHolder target;

  @UiThread
  public SelectCityFragment$NodeViewHolder_ViewBinding(SelectCityFragment.NodeViewHolder target,
      View source) {
    this.target = target;

    // Both views are required, so a row layout missing either id fails here with an exception
    // naming the field.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCityFragment.NodeViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.name = null;
  }
}
