/*
 * Concrete binding for the quantity-edit dialog: the constructor maps five id'd views plus the
 * root into an array, passes them up by slot, and marks everything dirty. No variables are bound,
 * so executeBindings only resets the dirty flag.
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

public class DialogEditProductNumBindingImpl extends DialogEditProductNumBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers used by the cast list below; slot 0 is the root, six slots in all.
    sViewsWithIds.put(R.id.cancel, 1);
    sViewsWithIds.put(R.id.confirm, 2);
    sViewsWithIds.put(R.id.minus, 3);
    sViewsWithIds.put(R.id.num, 4);
    sViewsWithIds.put(R.id.plus, 5);
  }

  /**
   * -1 marks everything dirty until the first execution.
   */
  private long dirtyFlags = -1L;

  @NonNull
  private final LinearLayout rootLayout;

  public DialogEditProductNumBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the whole job, because the layout has no binding expressions.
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
      // Sets 1 rather than restoring -1; hasPendingBindings only checks for non-zero.
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  private DialogEditProductNumBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast index must match the slot put into sViewsWithIds for that id.
    super(bindingComponent, root, 0
        , (com.fentanix.app.common.widget.TTButton) bindings[1]
        , (com.fentanix.app.common.widget.TTButton) bindings[2]
        , (com.fentanix.app.common.widget.TTTextView) bindings[3]
        , (com.fentanix.app.v1.common.widget.LastInputEditText) bindings[4]
        , (com.fentanix.app.common.widget.TTTextView) bindings[5]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // The root's tag is cleared after mapping, and setRootTag then stores this binding on the root
    // view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
