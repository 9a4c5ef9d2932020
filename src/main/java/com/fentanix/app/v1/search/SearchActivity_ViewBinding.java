/*
 * Butter Knife view binding for SearchActivity. The constructor looks up the keyword field, clear
 * button, result list and back button in the source view and stores the first three in the
 * activity's fields. It attaches debouncing click listeners that forward to
 * SearchActivity.onClick. unbind reverses this: it nulls target first, so a second call throws
 * IllegalStateException.
 */
package com.fentanix.app.v1.search;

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

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View clearKeywordsView;

  private View backView;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.keywords = Utils.findRequiredViewAsType(source, R.id.keywords, "field 'keywords'", EditText.class);
    // The clear button is both a bound field and a click target, so it is looked up once and cast
    // separately; the raw view is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.clear_keywords, "field 'clearKeywordsIcon' and method 'onClick'");
    target.clearKeywordsIcon = Utils.castView(view, R.id.clear_keywords, "field 'clearKeywordsIcon'", RelativeLayout.class);
    clearKeywordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.searchResultList = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'searchResultList'", RecyclerView.class);
    // The back button has no field in the activity; only its click listener is bound, and the view
    // is kept for unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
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
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keywords = null;
    target.clearKeywordsIcon = null;
    target.searchResultList = null;

    clearKeywordsView.setOnClickListener(null);
    clearKeywordsView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
