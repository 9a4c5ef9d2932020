/*
 * Binds MallSearchActivity's views from the given root. It assigns the clear button, the keyword
 * field and the list, and routes clicks on the clear and back buttons to onViewClicked through
 * debouncing listeners. unbind reverses all of this.
 */
package com.fentanix.app.v1.mall.activity;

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

public class MallSearchActivity_ViewBinding implements Unbinder {
  private MallSearchActivity target;

  private View clearKeywordsView;

  private View backView;

  @UiThread
  public MallSearchActivity_ViewBinding(MallSearchActivity target, View source) {
    this.target = target;

    View view;
    // The clear button is both assigned to a field and given a click listener, so the view is also
    // kept here to detach the listener in unbind.
    view = Utils.findRequiredView(source, R.id.clear_keywords, "field 'clearKeywords' and method 'onViewClicked'");
    target.clearKeywords = Utils.castView(view, R.id.clear_keywords, "field 'clearKeywords'", RelativeLayout.class);
    clearKeywordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.keywords = Utils.findRequiredViewAsType(source, R.id.keywords, "field 'keywords'", EditText.class);
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
    // Back has no field, only a click handler, so its view is kept only for unbind.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    backView = view;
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
    MallSearchActivity target = this.target;
    // target is nulled after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearKeywords = null;
    target.keywords = null;
    target.recyView = null;

    clearKeywordsView.setOnClickListener(null);
    clearKeywordsView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
