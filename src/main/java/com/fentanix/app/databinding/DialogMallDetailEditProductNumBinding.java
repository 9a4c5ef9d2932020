/*
 * Exposes five views of the inflated quantity-editing dialog layout as public final fields and
 * provides static inflate methods. The concrete subclass fills the fields from the view array it
 * maps. Callers call inflate and then attach the returned root themselves.
 */
package com.fentanix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTButton;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.common.widget.LastInputEditText;

/**
 * @Description：商品详情编辑商品数量
 */
public abstract class DialogMallDetailEditProductNumBinding extends ViewDataBinding {
  @NonNull
  public final TTButton cancelBtn;

  @NonNull
  public final TTButton confirmBtn;

  @NonNull
  public final LastInputEditText numEdit;

  @NonNull
  public final RelativeLayout addLayout;

  @NonNull
  public final RelativeLayout subLayout;

  /**
   * Keeps five of the passed views, with rlAdd and rlSub stored as addLayout and subLayout. The
   * argument order must match the order in which the subclass passes its bindings array entries.
   */
  protected DialogMallDetailEditProductNumBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TTTextView btnAdd, TTTextView btnSub, TTButton cancelBtn,
      TTButton confirmBtn, LastInputEditText numEdit, RelativeLayout rlAdd, RelativeLayout rlNum,
      RelativeLayout rlSub, TTTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.numEdit = numEdit;
    this.addLayout = rlAdd;
    this.subLayout = rlSub;
  }

  @NonNull
  public static DialogMallDetailEditProductNumBinding inflate(@NonNull LayoutInflater inflater) {
    // getDefaultComponent returns the application-wide DataBindingComponent, or null when none has
    // been set.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMallDetailEditProductNumBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false leaves the root unattached, so the caller must add it,
    // for example as dialog content.
    return inflateInternal(inflater, R.layout.dialog_mall_detail_edit_product_num, null, false, component);
  }
}
