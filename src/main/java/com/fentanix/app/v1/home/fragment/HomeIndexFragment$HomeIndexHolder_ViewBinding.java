/*
 * Fills the home card holder's fields from the card view: two grids, the nested falls list, three
 * section headers, the banner container, a divider and the mall top image. Each field is found by
 * its id under source and cast to the declared widget type. Unbind then drops every one of these
 * references so the holder no longer keeps the card's views alive.
 */
package com.fentanix.app.v1.home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.LineGridView;
import com.fentanix.app.common.widget.RatioImageView;

public class HomeIndexFragment$HomeIndexHolder_ViewBinding implements Unbinder {
  private HomeIndexFragment.HomeIndexHolder target;

  @UiThread
  public HomeIndexFragment$HomeIndexHolder_ViewBinding(HomeIndexFragment.HomeIndexHolder target,
      View source) {
    this.target = target;

    target.gridTodayAuctions = Utils.findRequiredViewAsType(source, R.id.grid_today_auctions, "field 'gridTodayAuctions'", LineGridView.class);
    target.gridMallRecommends = Utils.findRequiredViewAsType(source, R.id.grid_mall_recommends, "field 'gridMallRecommends'", LineGridView.class);
    target.recyFalls = Utils.findRequiredViewAsType(source, R.id.recy_falls, "field 'recyFalls'", RecyclerView.class);
    target.section_One = Utils.findRequiredViewAsType(source, R.id.section_one, "field 'section_One'", RelativeLayout.class);
    target.section_Two = Utils.findRequiredViewAsType(source, R.id.section_two, "field 'section_Two'", RelativeLayout.class);
    target.section_Three = Utils.findRequiredViewAsType(source, R.id.section_three, "field 'section_Three'", RelativeLayout.class);
    target.banner_Header = Utils.findRequiredViewAsType(source, R.id.banner_header, "field 'banner_Header'", LinearLayout.class);
    // Looked up without a type cast because the field is declared as plain View, so any widget
    // with this id is accepted.
    target.lineTodayAuctions = Utils.findRequiredView(source, R.id.line_today_auctions, "field 'lineTodayAuctions'");
    target.imgMallTop = Utils.findRequiredViewAsType(source, R.id.img_mall_top, "field 'imgMallTop'", RatioImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeIndexFragment.HomeIndexHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated call hits the null check above and
    // throws.
    this.target = null;

    target.gridTodayAuctions = null;
    target.gridMallRecommends = null;
    target.recyFalls = null;
    target.section_One = null;
    target.section_Two = null;
    target.section_Three = null;
    target.banner_Header = null;
    target.lineTodayAuctions = null;
    target.imgMallTop = null;
  }
}
