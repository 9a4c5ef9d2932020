/*
 * Exposes the action buttons, list and title of the inflated exchange dialog layout as public
 * final fields, with static inflate methods. The concrete subclass supplies the views from its
 * mapped array.
 */
package com.fentanix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTTextView;

public abstract class DialogMallExchangeBinding extends ViewDataBinding {
  @NonNull
  public final TTTextView exchangeBtn;

  @NonNull
  public final TTTextView giveUpBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TTTextView titleView;

  /**
   * The giveUp argument becomes giveUpBtn and title becomes titleView. The subclass must pass the
   * views in exactly this order.
   */
  protected DialogMallExchangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TTTextView exchangeBtn, TTTextView giveUp, RecyclerView recyclerView, TTTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exchangeBtn = exchangeBtn;
    this.giveUpBtn = giveUp;
    this.recyclerView = recyclerView;
    this.titleView = title;
  }

  @NonNull
  public static DialogMallExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMallExchangeBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated without a parent and not attached, so the caller must place it, for
    // example as dialog content.
    return inflateInternal(inflater, R.layout.dialog_mall_exchange, null, false, component);
  }
}
