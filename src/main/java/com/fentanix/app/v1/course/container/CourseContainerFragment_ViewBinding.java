/*
 * Assigns the tab strip and pager views of CourseContainerFragment from the created layout by id,
 * and clears those fields on unbind.
 */
package com.fentanix.app.v1.course.container;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.PagerSlidingTabSourse;
import com.fentanix.app.common.widget.ScrollableViewPager;

public class CourseContainerFragment_ViewBinding implements Unbinder {
  private CourseContainerFragment target;

  @UiThread
  public CourseContainerFragment_ViewBinding(CourseContainerFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has another type, so
    // the fragment's fields are non-null once binding succeeds.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.pager_tab, "field 'tabs'", PagerSlidingTabSourse.class);
    target.container = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.container, "field 'container'", ScrollableViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseContainerFragment target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.container = null;
  }
}
