/*
 * Concrete binding for the quantity dialog. It maps the inflated tree into an array indexed by the
 * slots in sViewsWithIds and passes those entries to the parent constructor in the parent's
 * argument order. It keeps the root layout itself. No variables or observed fields exist, so a
 * binding pass only clears the dirty flag.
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

public class DialogMallDetailEditProductNumBindingImpl extends DialogMallDetailEditProductNumBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each id maps to its slot in the bindings array. Slot 0 holds the root, so numbering starts
    // at 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(com.fentanix.app.R.id.rl_sub, 2);
    sViewsWithIds.put(com.fentanix.app.R.id.btnSub, 3);
    sViewsWithIds.put(com.fentanix.app.R.id.rl_num, 4);
    sViewsWithIds.put(com.fentanix.app.R.id.num, 5);
    sViewsWithIds.put(com.fentanix.app.R.id.rl_add, 6);
    sViewsWithIds.put(com.fentanix.app.R.id.btnAdd, 7);
    sViewsWithIds.put(com.fentanix.app.R.id.cancle_btn, 8);
    sViewsWithIds.put(com.fentanix.app.R.id.confirm_btn, 9);
  }

  /**
   * Starts with every bit set, so hasPendingBindings reports true until the first executeBindings.
   */
  private long dirtyFlags = -1L;

  @NonNull
  private final LinearLayout rootLayout;

  public DialogMallDetailEditProductNumBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array size 10 is the root plus the nine mapped views. A slot above 9 would need this
    // size raised.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There is nothing to bind, so a pass only marks the binding clean.
      dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Marks the binding dirty, then requestRebind schedules executeBindings for a later frame
      // instead of running it now.
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  private DialogMallDetailEditProductNumBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The local field count is 0 because no observable objects are tracked. Each cast picks the
    // slot given in sViewsWithIds; for example, slot 5 (num) is passed as numEdit and slot 2
    // (rl_sub) as rlSub.
    super(bindingComponent, root, 0
        , (com.fentanix.app.common.widget.TTTextView) bindings[7]
        , (com.fentanix.app.common.widget.TTTextView) bindings[3]
        , (com.fentanix.app.common.widget.TTButton) bindings[8]
        , (com.fentanix.app.common.widget.TTButton) bindings[9]
        , (com.fentanix.app.v1.common.widget.LastInputEditText) bindings[5]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.RelativeLayout) bindings[2]
        , (com.fentanix.app.common.widget.TTTextView) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Attaches this binding to root so that DataBindingUtil.getBinding(root) can find it later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
