/*
 * Connects a ContentAndCofrimDialog to its inflated views. title, content, line and confirm are
 * looked up from source and stored on the dialog. confirm also gets a debounced listener that
 * calls the dialog's onClick. unbind nulls those fields and detaches the listener, and it throws
 * if the binding was already cleared.
 */
package com.fentanix.app.v1.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.fentanix.app.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.TTTextView;

public class ContentAndCofrimDialog_ViewBinding implements Unbinder {
  private ContentAndCofrimDialog target;

  private View confirmView;

  @UiThread
  public ContentAndCofrimDialog_ViewBinding(final ContentAndCofrimDialog target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TTTextView.class);
    target.line = Utils.findRequiredView(source, com.fentanix.app.R.id.line, "field 'line'");
    // The confirm view is fetched once as a plain View for the listener and then cast for the
    // typed field. The quoted description appears in the exception if the view is missing or of
    // the wrong type.
    view = Utils.findRequiredView(source, com.fentanix.app.R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = Utils.castView(view, com.fentanix.app.R.id.confirm, "field 'confirm'", TTTextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentAndCofrimDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.line = null;
    target.confirm = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
