/*
 * Exposes the close image and two RecyclerViews of the inflated pick-up time dialog layout, with
 * static inflate methods. The concrete subclass fills the three fields from its mapped view array.
 */
package com.fentanix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fentanix.app.R;

/**
 * @Description：选择自提时间
 */
public abstract class DialogPickUpTimeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final RecyclerView leftList;

  @NonNull
  public final RecyclerView rightList;

  /**
   * The close, rvLeft and rvRight arguments become closeBtn, leftList and rightList, in that
   * order.
   */
  protected DialogPickUpTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, RecyclerView rvLeft, RecyclerView rvRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = close;
    this.leftList = rvLeft;
    this.rightList = rvRight;
  }

  @NonNull
  public static DialogPickUpTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPickUpTimeBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated without a parent and left unattached, so the caller must add it.
    return inflateInternal(inflater, R.layout.dialog_pick_up_time, null, false, component);
  }
}
