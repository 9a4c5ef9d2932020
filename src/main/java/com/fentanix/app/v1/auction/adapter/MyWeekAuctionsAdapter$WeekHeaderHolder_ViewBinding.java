/*
 * Finds the heading image in a weekday heading row and stores it on its holder. unbind nulls that
 * field and the holder reference, and any later unbind call throws because the reference is gone.
 */
package com.fentanix.app.v1.auction.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;

public class MyWeekAuctionsAdapter$WeekHeaderHolder_ViewBinding implements Unbinder {
  private MyWeekAuctionsAdapter.WeekHeaderHolder target;

  @UiThread
  public MyWeekAuctionsAdapter$WeekHeaderHolder_ViewBinding(
      MyWeekAuctionsAdapter.WeekHeaderHolder target, View source) {
    this.target = target;

    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWeekAuctionsAdapter.WeekHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
  }
}
