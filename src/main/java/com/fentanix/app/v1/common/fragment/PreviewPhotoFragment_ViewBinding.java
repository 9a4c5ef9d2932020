/*
 * Binds the img and indicator fields of PreviewPhotoFragment from the inflated layout by id;
 * findRequiredViewAsType fails if either view is absent or of the wrong type. unbind() nulls both
 * fields and its own target, so a second call throws IllegalStateException.
 */
package com.fentanix.app.v1.common.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.wang.avi.AVLoadingIndicatorView;

import me.panpf.sketch.SketchImageView;

public class PreviewPhotoFragment_ViewBinding implements Unbinder {
  private PreviewPhotoFragment target;

  @UiThread
  public PreviewPhotoFragment_ViewBinding(PreviewPhotoFragment target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SketchImageView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewPhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.indicator = null;
  }
}
