/*
 * Concrete binding for the pick-up layout: it finds the twelve id'd views under the root, casts
 * them into the parent's fields and keeps a dirty flag. The layout binds no variables, so
 * executing bindings only clears that flag.
 */
package com.fentanix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fentanix.app.R;

public class ActivityPickUpBindingImpl extends ActivityPickUpBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each id maps to a slot in the array mapBindings fills; slot 0 is left for the root view.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.address_container, 1);
    sViewsWithIds.put(R.id.address_detail, 2);
    sViewsWithIds.put(R.id.confirm_btn, 3);
    sViewsWithIds.put(R.id.img_cover, 4);
    sViewsWithIds.put(R.id.navigation_bar, 5);
    sViewsWithIds.put(R.id.product_sku, 6);
    sViewsWithIds.put(R.id.product_title, 7);
    sViewsWithIds.put(R.id.rl_pick_up_address, 8);
    sViewsWithIds.put(R.id.rl_pick_up_time, 9);
    sViewsWithIds.put(R.id.text_pick_up_address, 10);
    sViewsWithIds.put(R.id.text_pick_up_time, 11);
    sViewsWithIds.put(R.id.text_user_info, 12);
  }

  /**
   * -1 marks everything dirty until the first execution.
   */
  private long dirtyFlags = -1L;

  @NonNull
  private final LinearLayout rootLayout;

  public ActivityPickUpBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 13 slots: the root plus the twelve ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No expressions to evaluate, so running bindings just marks the state clean.
      dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any non-zero value counts as pending, so both the initial -1 and the 1 set by
      // invalidateAll report true.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  private ActivityPickUpBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // bindings[n] must be the view registered as slot n above; a changed order would cast the
    // wrong view or throw ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (com.fentanix.app.common.widget.TTTextView) bindings[2]
        , (com.fentanix.app.common.widget.TTButton) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (com.fentanix.app.common.widget.NavigationBar) bindings[5]
        , (com.fentanix.app.common.widget.TTTextView) bindings[6]
        , (com.fentanix.app.common.widget.TTTextView) bindings[7]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.widget.RelativeLayout) bindings[9]
        , (com.fentanix.app.common.widget.TTTextView) bindings[10]
        , (com.fentanix.app.common.widget.TTTextView) bindings[11]
        , (com.fentanix.app.common.widget.TTTextView) bindings[12]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the tag on the root layout after mapping, then setRootTag links this binding to the
    // root so DataBindingUtil can find it from the view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and asks for a rebind, so executeBindings runs once after
    // construction.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
