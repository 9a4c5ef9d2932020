/*
 * Binds the input box, its clear button and the history list of HomeTypeSearchActivity. Clicks on
 * clear_keywords and back_button go to onViewClicked through debouncing listeners. unbind clears
 * the fields and detaches those listeners.
 */
package com.fentanix.app.v1.home.search;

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

public class HomeTypeSearchActivity_ViewBinding implements Unbinder {
  private HomeTypeSearchActivity target;

  /**
   * The clickable views are kept here so unbind can remove their click listeners.
   */
  private View viewBackButton;

  private View viewClearKeywords;

  @UiThread
  public HomeTypeSearchActivity_ViewBinding(final HomeTypeSearchActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method, so the description names both for the
    // error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.clear_keywords, "field 'clearKeywords' and method 'onViewClicked'");
    target.clearKeywords = Utils.castView(view, R.id.clear_keywords, "field 'clearKeywords'", RelativeLayout.class);
    viewClearKeywords = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.keywords = Utils.findRequiredViewAsType(source, R.id.keywords, "field 'keywords'", EditText.class);
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
    // back_button has no field, only the click method, so the view is kept just for unbinding.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onViewClicked'");
    viewBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTypeSearchActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearKeywords = null;
    target.keywords = null;
    target.recyView = null;

    viewClearKeywords.setOnClickListener(null);
    viewClearKeywords = null;
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
  }
}
