/*
 * Binds PublishBBSActivity's four layout views into its fields at construction and clears them
 * again in unbind. No click listeners are attached here, so only the fields need clearing.
 */
package com.fentanix.app.v1.home.activity;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.MeasureGridView;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTEditText;

public class PublishBBSActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private PublishBBSActivity target;

  @UiThread
  public PublishBBSActivity_ViewBinding(PublishBBSActivity target, View view) {
    this.target = target;

    // Each lookup fails with its description if the view is missing or has a different type.
    target.navigationBar = Utils.findRequiredViewAsType(view, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.postContent = Utils.findRequiredViewAsType(view, R.id.post_content, "field 'postContent'", TTEditText.class);
    target.imageContainer = Utils.findRequiredViewAsType(view, R.id.image_container, "field 'imageContainer'", MeasureGridView.class);
    target.scrollView = Utils.findRequiredViewAsType(view, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishBBSActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.postContent = null;
    target.imageContainer = null;
    target.scrollView = null;
  }
}
