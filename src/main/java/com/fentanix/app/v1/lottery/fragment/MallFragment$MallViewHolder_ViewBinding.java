/*
 * Binds the mall view holder's eight view fields to child views of its item layout, and later
 * releases them. The constructor looks up each view id in the source view with ButterKnife's
 * findRequiredViewAsType, which throws if a view is missing or has the wrong type, so the item
 * layout must contain every id. unbind() sets every field back to null. It can run only once per
 * binding.
 */
package com.fentanix.app.v1.lottery.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.thirdparts.bgabanner.BGABanner;

public class MallFragment$MallViewHolder_ViewBinding implements Unbinder {
  private MallFragment.MallViewHolder target;

  @UiThread
  public MallFragment$MallViewHolder_ViewBinding(MallFragment.MallViewHolder target, View source) {
    // The target is kept only so that unbind() can clear the same holder's fields later.
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    target.gridViewCategory = Utils.findRequiredViewAsType(source, R.id.grid_view_category, "field 'gridViewCategory'", GridView.class);
    target.recyViewThemes = Utils.findRequiredViewAsType(source, R.id.recy_view_themes, "field 'recyViewThemes'", RecyclerView.class);
    target.gridViewRecommends = Utils.findRequiredViewAsType(source, R.id.grid_view_recommends, "field 'gridViewRecommends'", GridView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TTTextView.class);
    target.couponView = Utils.findRequiredViewAsType(source, R.id.coupon_view, "field 'couponView'", LinearLayout.class);
    target.couponRecyView = Utils.findRequiredViewAsType(source, R.id.coupon_recy_view, "field 'couponRecyView'", RecyclerView.class);
    target.couponMore = Utils.findRequiredViewAsType(source, R.id.coupon_more, "field 'couponMore'", TTTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallFragment.MallViewHolder target = this.target;
    // A second call finds the target already null and fails here, so each binding supports exactly
    // one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields are cleared marks this binding as used, even if a
    // later step throws.
    this.target = null;

    target.banner = null;
    target.gridViewCategory = null;
    target.recyViewThemes = null;
    target.gridViewRecommends = null;
    target.more = null;
    target.couponView = null;
    target.couponRecyView = null;
    target.couponMore = null;
  }
}
