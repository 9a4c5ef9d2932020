/*
 * Butter Knife binding for VideoDirectPlayActivity. The constructor finds the JzvdStd view with id
 * direct_video in the source view and assigns it to the activity's video field. unbind() nulls
 * that field and the target, and throws IllegalStateException if called twice.
 */
package com.fentanix.app.v1.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.fentanix.app.R;

public class VideoDirectPlayActivity_ViewBinding implements Unbinder {
  private VideoDirectPlayActivity target;

  @UiThread
  public VideoDirectPlayActivity_ViewBinding(VideoDirectPlayActivity target, View source) {
    this.target = target;

    target.video = Utils.findRequiredViewAsType(source, R.id.direct_video, "field 'video'", JzvdStd.class);
  }

  @Override
  @CallSuper public void unbind() {
    VideoDirectPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video = null;
  }
}
