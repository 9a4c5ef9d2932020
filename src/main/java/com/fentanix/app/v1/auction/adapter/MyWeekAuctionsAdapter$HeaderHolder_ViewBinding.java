/*
 * Finds the banner view in the header row and stores it on the header holder. unbind nulls it
 * along with the stored holder, and it throws if called again because the reference is then
 * already null.
 */
package com.fentanix.app.v1.auction.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.thirdparts.bgabanner.BGABanner;

public class MyWeekAuctionsAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private MyWeekAuctionsAdapter.HeaderHolder target;

  @UiThread
  public MyWeekAuctionsAdapter$HeaderHolder_ViewBinding(MyWeekAuctionsAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWeekAuctionsAdapter.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
