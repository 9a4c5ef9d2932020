/*
 * Looks up the four views of a recommended product holder by id when constructed, and clears them
 * on unbind. The cover must be a RatioImageView and the texts must be TTTextView in the item
 * layout, or the lookup fails.
 */
package com.fentanix.app.v1.personal.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.fentanix.app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.common.widget.TTTextView;

public class MallPointShopCarAdapter$PointMallHolder_ViewBinding implements Unbinder {
  private MallPointShopCarAdapter.PointMallHolder target;

  @UiThread
  public MallPointShopCarAdapter$PointMallHolder_ViewBinding(MallPointShopCarAdapter.PointMallHolder target,
      View source) {
    this.target = target;

    // The fully qualified R is the same class as the imported R, so these ids match the plain R.id
    // ones.
    target.cover = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.cover, "field 'cover'", RatioImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
    target.textPoint = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.text_point, "field 'textPoint'", TTTextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.text_price, "field 'textPrice'", TTTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallPointShopCarAdapter.PointMallHolder target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.title = null;
    target.textPoint = null;
    target.textPrice = null;
  }
}
