/*
 * Looks up the four views of a falls list row by id under the given row view, stores them in the
 * holder's fields, and clears them again on unbind. Each lookup is required, so a row layout that
 * lacks one of these ids fails here instead of leaving a null field for the holder to hit later.
 */
package com.fentanix.app.v1.home.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.fentanix.app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;

public class HomeIndexFragment$FallsHolder_ViewBinding implements Unbinder {
  private HomeIndexFragment.FallsHolder target;

  @UiThread
  public HomeIndexFragment$FallsHolder_ViewBinding(HomeIndexFragment.FallsHolder target,
      View source) {
    this.target = target;

    target.cover = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.cover, "field 'cover'", RatioImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
    target.author = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.author, "field 'author'", TTLightTextView.class);
    target.ll = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeIndexFragment.FallsHolder target = this.target;
    // Once target is cleared, a second unbind finds it null and throws, so each binding can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.title = null;
    target.author = null;
    target.ll = null;
  }
}
