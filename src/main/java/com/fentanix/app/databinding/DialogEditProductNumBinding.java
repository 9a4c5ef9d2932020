/*
 * Holds the quantity-edit dialog's five views, cancel and confirm buttons, minus and plus labels
 * and the LastInputEditText number field, and inflates dialog_edit_product_num into a fresh
 * binding that a subclass fills.
 */
package com.fentanix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTButton;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.common.widget.LastInputEditText;

/**
 * 修改商品数量: minus and plus buttons round the number, cancel and confirm.
 */
public abstract class DialogEditProductNumBinding extends ViewDataBinding {
  @NonNull
  public final TTButton cancel;

  @NonNull
  public final TTButton confirm;

  @NonNull
  public final TTTextView minus;

  @NonNull
  public final LastInputEditText num;

  @NonNull
  public final TTTextView plus;

  /**
   * A subclass supplies the views already cast, in exactly this parameter order.
   */
  protected DialogEditProductNumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TTButton cancel,
      TTButton confirm,
      TTTextView minus,
      LastInputEditText num,
      TTTextView plus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.confirm = confirm;
    this.minus = minus;
    this.num = num;
    this.plus = plus;
  }

  @NonNull
  public static DialogEditProductNumBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflateWithComponent using DataBindingUtil's default component.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogEditProductNumBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the caller places getRoot() as the dialog content.
    return inflateInternal(inflater, R.layout.dialog_edit_product_num, null, false, component);
  }
}
