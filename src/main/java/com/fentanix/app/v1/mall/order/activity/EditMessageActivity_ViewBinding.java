/*
 * Fills the two @BindView fields of EditMessageActivity from the given root view and clears them
 * on unbind. A missing view, or one of the wrong type, makes the constructor throw. A second
 * unbind throws because target is already null. confirmText is not handled here because the
 * activity builds it in code.
 */
package com.fentanix.app.v1.mall.order.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.R;

public class EditMessageActivity_ViewBinding implements Unbinder {
  private EditMessageActivity target;

  @UiThread
  public EditMessageActivity_ViewBinding(EditMessageActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TTEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.content = null;
  }
}
