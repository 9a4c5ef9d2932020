/*
 * Holds the views of the pick-up screen's layout as final fields and inflates that layout,
 * activity_pick_up, into a new binding. Each field is handed in by the constructor from a subclass
 * that looks the views up, and inflate goes through inflateWithComponent with the default binding
 * component.
 */
package com.fentanix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTButton;
import com.fentanix.app.common.widget.TTTextView;

/**
 * 上门取件: the pick-up time and address rows, the product, confirm.
 */
public abstract class ActivityPickUpBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addressContainer;

  @NonNull
  public final TTTextView addressDetail;

  @NonNull
  public final TTButton confirmBtn;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TTTextView productSku;

  @NonNull
  public final TTTextView productTitle;

  @NonNull
  public final RelativeLayout rlPickUpAddress;

  @NonNull
  public final RelativeLayout rlPickUpTime;

  @NonNull
  public final TTTextView textPickUpAddress;

  @NonNull
  public final TTTextView textPickUpTime;

  @NonNull
  public final TTTextView textUserInfo;

  /**
   * Views arrive already looked up and cast; this parameter order is the order a subclass must
   * pass them in, after the component, root and observed-field count.
   */
  protected ActivityPickUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addressContainer,
      TTTextView addressDetail,
      TTButton confirmBtn,
      ImageView imgCover,
      NavigationBar navigationBar,
      TTTextView productSku,
      TTTextView productTitle,
      RelativeLayout rlPickUpAddress,
      RelativeLayout rlPickUpTime,
      TTTextView textPickUpAddress,
      TTTextView textPickUpTime,
      TTTextView textUserInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressContainer = addressContainer;
    this.addressDetail = addressDetail;
    this.confirmBtn = confirmBtn;
    this.imgCover = imgCover;
    this.navigationBar = navigationBar;
    this.productSku = productSku;
    this.productTitle = productTitle;
    this.rlPickUpAddress = rlPickUpAddress;
    this.rlPickUpTime = rlPickUpTime;
    this.textPickUpAddress = textPickUpAddress;
    this.textPickUpTime = textPickUpTime;
    this.textUserInfo = textUserInfo;
  }

  @NonNull
  public static ActivityPickUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever component DataBindingUtil holds as its default, which may be null.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPickUpBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent and without attaching, so the caller must place
    // getRoot() itself, for example as the activity's content view.
    return inflateInternal(inflater, R.layout.activity_pick_up, null, false, component);
  }
}
