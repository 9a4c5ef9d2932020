/*
 * Binds and releases the row widgets of one purchased-course list item. The constructor looks up
 * each required view in the row by its id and stores it on the holder's package-visible fields.
 * unbind sets them all back to null and may run only once per binding, because a second call finds
 * no target and throws.
 */
package com.fentanix.app.v1.course.purchased;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;

public class PurchasedCourseFragment$MyCourseViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs and is null afterwards, which is how a repeated
   * unbind is detected.
   */
  private PurchasedCourseFragment.MyCourseViewHolder target;

  @UiThread
  public PurchasedCourseFragment$MyCourseViewHolder_ViewBinding(
      PurchasedCourseFragment.MyCourseViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the row layout or
    // points to a view of another type.
    target.dot = Utils.findRequiredViewAsType(source, R.id.dot, "field 'dot'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.goAudio = Utils.findRequiredViewAsType(source, R.id.go_audio, "field 'goAudio'", TextView.class);
    target.goVideo = Utils.findRequiredViewAsType(source, R.id.go_video, "field 'goVideo'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    // divider is looked up as a plain View with no type check, which matches the View type of its
    // field.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.topMarginLine = Utils.findRequiredViewAsType(source, R.id.top_margin_line, "field 'topMarginLine'", TextView.class);
    target.entryCourse = Utils.findRequiredViewAsType(source, R.id.entry_course_detail, "field 'entryCourse'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasedCourseFragment.MyCourseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind stops at the null check above.
    this.target = null;

    target.dot = null;
    target.time = null;
    target.courseName = null;
    target.title = null;
    target.content = null;
    target.goAudio = null;
    target.goVideo = null;
    target.contentLayout = null;
    target.divider = null;
    target.topMarginLine = null;
    target.entryCourse = null;
  }
}
