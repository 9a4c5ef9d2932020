/*
 * Attaches a topic detail row's cover, title, content and time views to
 * TopicDetailAdapter.ViewHolder. Each view is looked up by id and cast to the field's type, which
 * throws with the field named if the id is missing or the type differs. unbind nulls the fields so
 * the holder drops its view references.
 */
package com.fentanix.app.personalpage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;

public class TopicDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TopicDetailAdapter.ViewHolder target;

  @UiThread
  public TopicDetailAdapter$ViewHolder_ViewBinding(TopicDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind call fails the check above because the target is cleared here.
    this.target = null;

    target.cover = null;
    target.title = null;
    target.content = null;
    target.time = null;
  }
}
