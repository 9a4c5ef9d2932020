/*
 * Connects a play-list row holder to its three text views and releases them later. The constructor
 * finds media_name, name and line under the row view and stores them on the holder. Each lookup
 * throws if its view is missing or has another type.
 */
package com.fentanix.app.v1.course.detail.video;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;

public class VideoPlayListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoPlayListAdapter.ViewHolder holder;

  @UiThread
  public VideoPlayListAdapter$ViewHolder_ViewBinding(VideoPlayListAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.mediaName = Utils.findRequiredViewAsType(source, R.id.media_name, "field 'mediaName'", TextView.class);
    holder.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    holder.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayListAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the holder reference first makes a second unbind throw instead of clearing an
    // already released holder.
    this.holder = null;

    holder.mediaName = null;
    holder.name = null;
    holder.line = null;
  }
}
