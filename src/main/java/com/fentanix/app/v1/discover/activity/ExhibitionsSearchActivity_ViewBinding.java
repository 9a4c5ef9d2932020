/*
 * Wires ExhibitionsSearchActivity to its layout. The constructor finds each required view in
 * source, stores it in the activity's fields, and routes the clear and back clicks to
 * onViewClicked. unbind reverses this by nulling the fields and detaching the listeners.
 */
package com.fentanix.app.v1.discover.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;

public class ExhibitionsSearchActivity_ViewBinding implements Unbinder {
  private ExhibitionsSearchActivity target;

  private View viewClearKeywords;

  private View viewBack;

  @UiThread
  public ExhibitionsSearchActivity_ViewBinding(final ExhibitionsSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is only used in the error raised when the view is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.clear_keywords, "field 'clearKeywords' and method 'onViewClicked'");
    target.clearKeywords = Utils.castView(view, R.id.clear_keywords, "field 'clearKeywords'", RelativeLayout.class);
    // A reference is kept so that unbind can detach the listener later.
    viewClearKeywords = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // which prevents double handling.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.keywords = Utils.findRequiredViewAsType(source, R.id.keywords, "field 'keywords'", EditText.class);
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExhibitionsSearchActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearKeywords = null;
    target.keywords = null;
    target.recyView = null;

    // Detaching the listeners drops their references to the activity.
    viewClearKeywords.setOnClickListener(null);
    viewClearKeywords = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
