/*
 * Concrete binding for the exchange dialog. It maps the inflated tree by id into an array, passes
 * the entries to the parent constructor, and keeps the ConstraintLayout root. With no variables, a
 * binding pass only resets the dirty flag.
 */
package com.fentanix.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fentanix.app.R;

public class DialogMallExchangeBindingImpl extends DialogMallExchangeBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 1 to 4 follow the root's slot 0. For example, give_up sits in slot 3 and is passed as
    // giveUp.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(com.fentanix.app.R.id.recycler_view, 2);
    sViewsWithIds.put(com.fentanix.app.R.id.give_up, 3);
    sViewsWithIds.put(com.fentanix.app.R.id.exchange, 4);
  }

  /**
   * All bits set at start, so hasPendingBindings returns true before the first pass.
   */
  private long dirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout rootLayout;

  public DialogMallExchangeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Array size 5 covers the root plus the four mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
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
    // Sets the dirty bit, then requestRebind schedules executeBindings for a later frame.
    synchronized(this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  private DialogMallExchangeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The constructor arguments run exchange, give_up, recycler_view, title, which is the reverse
    // of slot order, so each cast names its slot explicitly.
    super(bindingComponent, root, 0
        , (com.fentanix.app.common.widget.TTTextView) bindings[4]
        , (com.fentanix.app.common.widget.TTTextView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (com.fentanix.app.common.widget.TTTextView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Lets DataBindingUtil.getBinding(root) return this binding.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
