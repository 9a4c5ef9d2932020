/*
 * Looks up the title, subtitle and cover views of a category grid row under a source view and
 * stores them in the holder's fields, and clears those fields again in unbind.
 */
package com.fentanix.app.v1.lottery.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.TTTextView;

/**
 * Holds the holder it filled until unbind is called, so unbind can run only once per binding.
 */
public class CategoryGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryGridAdapter.ViewHolder target;

  @UiThread
  public CategoryGridAdapter$ViewHolder_ViewBinding(CategoryGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class; the quoted field name
    // labels the error raised when the view is absent.
    target.title = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.title, "field 'title'", TTTextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.sub_title, "field 'subTitle'", TTTextView.class);
    target.cover = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.cover, "field 'cover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryGridAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subTitle = null;
    target.cover = null;
  }
}
