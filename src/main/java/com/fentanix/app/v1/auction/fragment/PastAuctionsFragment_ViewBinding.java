/*
 * Binds the five views of PastAuctionsFragment's refresh-list layout to the fragment's fields, and
 * clears them again. The constructor finds each required view in the inflated source by id and
 * type, and fails naming the field if one is missing. The fragment's initViews dereferences all
 * five fields, so they need to be bound before it runs. unbind nulls them and throws on a second
 * call.
 */
package com.fentanix.app.v1.auction.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;

public class PastAuctionsFragment_ViewBinding implements Unbinder
{
  private PastAuctionsFragment target;
  
  @UiThread
  public PastAuctionsFragment_ViewBinding(PastAuctionsFragment target, View source)
  {
    this.target = target;
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
    target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
    target.floatUpImg = Utils.findRequiredViewAsType(source, R.id.float_up_img, "field 'floatUpImg'", ImageView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    PastAuctionsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the target first makes any repeated unbind throw instead of clearing the fields
    // again.
    this.target = null;
    target.navigation = null;
    target.recyView = null;
    target.bgaRefresh = null;
    target.rootView = null;
    target.floatUpImg = null;
  }
}
