/*
 * Binds the select-all row's check box into its holder by id when constructed, and clears it on
 * unbind. The binding keeps the holder only until unbind is called.
 */
package com.fentanix.app.v1.personal.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;

public class MallPointShopCarAdapter$CheckBoxHolder_ViewBinding implements Unbinder {
  private MallPointShopCarAdapter.CheckBoxHolder target;

  @UiThread
  public MallPointShopCarAdapter$CheckBoxHolder_ViewBinding(MallPointShopCarAdapter.CheckBoxHolder target,
      View source) {
    this.target = target;

    target.cbxCheckTop = Utils.findRequiredViewAsType(source, R.id.cbxCheckTop, "field 'cbxCheckTop'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallPointShopCarAdapter.CheckBoxHolder target = this.target;
    // target is set to null on the first unbind, so a second call throws and each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbxCheckTop = null;
  }
}
