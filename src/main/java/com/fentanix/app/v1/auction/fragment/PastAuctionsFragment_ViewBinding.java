package com.fentanix.app.v1.auction.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;

/**
 * Fills the fragment's five views. All are required, so the layout must contain each id with the
 * matching type.
 */
public class PastAuctionsFragment_ViewBinding implements Unbinder
{
  private PastAuctionsFragment target;
  
  @UiThread
  public PastAuctionsFragment_ViewBinding(PastAuctionsFragment target, View source)
  {
    this.target = target;
    target.navigation = Utils.findRequiredViewAsType(source, 2131820832, "field 'navigation'", NavigationBar.class);
    target.recyView = Utils.findRequiredViewAsType(source, 2131820873, "field 'recyView'", RecyclerView.class);
    target.bgaRefresh = Utils.findRequiredViewAsType(source, 2131820872, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, 2131820871, "field 'rootView'", RootView.class);
    target.floatUpImg = Utils.findRequiredViewAsType(source, 2131821693, "field 'floatUpImg'", ImageView.class);
  }
  
  /**
   * Single use: clears the target before the fields, so a repeat call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind()
  {
    PastAuctionsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.navigation = null;
    target.recyView = null;
    target.bgaRefresh = null;
    target.rootView = null;
    target.floatUpImg = null;
  }
}
