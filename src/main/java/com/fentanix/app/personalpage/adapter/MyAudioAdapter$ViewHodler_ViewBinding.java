/*
 * Attaches the five row views of a MyAudioAdapter.ViewHodler (name, play icon, duration, course
 * name and played percent), looking each up by id in the inflated row, and detaches them on
 * unbind. Each lookup casts the view to the field's type and throws, naming the field, if the id
 * is missing or the type differs.
 */
package com.fentanix.app.personalpage.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTTextView;

public class MyAudioAdapter$ViewHodler_ViewBinding implements Unbinder {
  private MyAudioAdapter.ViewHodler target;

  @UiThread
  public MyAudioAdapter$ViewHodler_ViewBinding(MyAudioAdapter.ViewHodler target, View source) {
    this.target = target;

    target.mediaName = Utils.findRequiredViewAsType(source, R.id.media_name, "field 'mediaName'", TTTextView.class);
    target.playIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'playIcon'", ImageView.class);
    target.mediaDuration = Utils.findRequiredViewAsType(source, R.id.media_duration, "field 'mediaDuration'", TTTextView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TTTextView.class);
    target.percent = Utils.findRequiredViewAsType(source, R.id.percent, "field 'percent'", TTTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAudioAdapter.ViewHodler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw instead of nulling the fields twice.
    this.target = null;

    target.mediaName = null;
    target.playIcon = null;
    target.mediaDuration = null;
    target.courseName = null;
    target.percent = null;
  }
}
