/*
 * Binds the twelve article-row views of the personal page adapter's item holder by resource id
 * into the holder's fields, and unbind sets the same fields back to null; no click handlers are
 * wired here.
 */
package com.fentanix.app.v1.personal.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;

public class HomePageAdapter$ItemHolder_ViewBinding implements Unbinder {
  private HomePageAdapter.ItemHolder target;

  /**
   * Each lookup throws if its id is absent from source or the view has a different class, so the
   * item layout must contain all twelve ids with matching view types. The quoted text labels the
   * field in that error.
   */
  @UiThread
  public HomePageAdapter$ItemHolder_ViewBinding(HomePageAdapter.ItemHolder target, View source) {
    this.target = target;

    target.oneImage = Utils.findRequiredViewAsType(source, R.id.one_image, "field 'oneImage'", ImageView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image_2, "field 'image2'", ImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image_3, "field 'image3'", ImageView.class);
    target.imageNum = Utils.findRequiredViewAsType(source, R.id.image_num, "field 'imageNum'", TTTextView.class);
    target.image3Layout = Utils.findRequiredViewAsType(source, R.id.image3Layout, "field 'image3Layout'", FrameLayout.class);
    target.imagesLayout = Utils.findRequiredViewAsType(source, R.id.images_layout, "field 'imagesLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TTLightTextView.class);
    target.pviews = Utils.findRequiredViewAsType(source, R.id.pviews, "field 'pviews'", TTTextView.class);
    target.praiseNum = Utils.findRequiredViewAsType(source, R.id.praise_num, "field 'praiseNum'", TTTextView.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'commentNum'", TTTextView.class);
  }

  /**
   * A second call throws because target is cleared on the first. The field list here must stay in
   * step with the constructor so that no view reference is left behind.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomePageAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oneImage = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.imageNum = null;
    target.image3Layout = null;
    target.imagesLayout = null;
    target.title = null;
    target.content = null;
    target.pviews = null;
    target.praiseNum = null;
    target.commentNum = null;
  }
}
