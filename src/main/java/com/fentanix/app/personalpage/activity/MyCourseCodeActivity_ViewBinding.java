/*
 * Wires MyCourseCodeActivity to its layout. Four fields are looked up by id, and the verify button
 * and scan image get click handlers that call confirmClick and onClick. Both click views are kept
 * so that unbind can detach their listeners before every reference is cleared.
 */
package com.fentanix.app.personalpage.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;

public class MyCourseCodeActivity_ViewBinding implements Unbinder {
  private MyCourseCodeActivity target;

  /**
   * Kept only so unbind can remove the listener and drop the reference.
   */
  private View verifyView;
  private View scanView;

  @UiThread
  public MyCourseCodeActivity_ViewBinding(final MyCourseCodeActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigationBar'", NavigationBar.class);
    target.courseCode = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'courseCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.verify, "method 'confirmClick'");
    verifyView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again, so a
    // quick double tap sends one exchange request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_img, "method 'onClick'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseCodeActivity target = this.target;
    // target is cleared right after this check, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.emptyView = null;
    target.navigationBar = null;
    target.courseCode = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the activity.
    verifyView.setOnClickListener(null);
    verifyView = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}
