/*
 * Finds the ten views of a mall product grid cell by id and assigns them, type-checked, to the
 * matching MallRecommendGridAdapter.ViewHolder fields. unbind nulls all ten fields again. The
 * binder holds its target only until unbind, which clears that reference before nulling the
 * fields, so calling unbind twice throws IllegalStateException.
 */
package com.fentanix.app.v1.home.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.fentanix.app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.common.widget.TTTextView;

public class MallRecommendGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MallRecommendGridAdapter.ViewHolder target;

  @UiThread
  public MallRecommendGridAdapter$ViewHolder_ViewBinding(MallRecommendGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name lets a missing or wrongly typed view be reported by name. title and
    // textOnSale are looked up as TTTextView, and the other text views as plain TextView.
    target.cover = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.cover, "field 'cover'", RatioImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
    target.currentPrice = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.current_price, "field 'currentPrice'", TextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.original_price, "field 'originalPrice'", TextView.class);
    target.textOnSale = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.text_onsale, "field 'textOnSale'", TTTextView.class);
    target.onsaleMark = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.onsale_mark, "field 'onsaleMark'", TextView.class);
    target.textStart = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.text_start, "field 'textStart'", TextView.class);
    target.textStartOriginal = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.text_start_original, "field 'textStartOriginal'", TextView.class);
    target.originalView = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.original_view, "field 'originalView'", LinearLayout.class);
    target.currentView = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.current_view, "field 'currentView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallRecommendGridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what makes any later unbind call fail the null check above.
    this.target = null;

    target.cover = null;
    target.title = null;
    target.currentPrice = null;
    target.originalPrice = null;
    target.textOnSale = null;
    target.onsaleMark = null;
    target.textStart = null;
    target.textStartOriginal = null;
    target.originalView = null;
    target.currentView = null;
  }
}
