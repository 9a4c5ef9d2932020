/*
 * Binds the search screen's clear button, keyword input, result list and action view to the
 * activity's fields, and sends clicks on the two clickable views to one shared handler. The
 * constructor looks up each required view inside the given source view, casts it to its field type
 * and stores it on the target. It also keeps the two clicked views in its own fields so that
 * unbind can detach their listeners. unbind is meant to run once after construction; a second call
 * throws because the target has already been cleared.
 */
package com.fentanix.app.v1.museum.activity;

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

public class MuseumSearchActivity_ViewBinding implements Unbinder {
  private MuseumSearchActivity target;

  /**
   * Kept only so unbind can remove the click listener from the action view, which has no field on
   * the activity.
   */
  private View actionView;

  private View clearKeywordsView;

  @UiThread
  public MuseumSearchActivity_ViewBinding(final MuseumSearchActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so a failed lookup reports every
    // binding that depends on this view.
    view = Utils.findRequiredView(source, R.id.clear_keywords, "field 'clearKeywords' and method 'onViewClicked'");
    target.clearKeywords = Utils.castView(view, R.id.clear_keywords, "field 'clearKeywords'", RelativeLayout.class);
    clearKeywordsView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.keywords = Utils.findRequiredViewAsType(source, R.id.keywords, "field 'keywords'", EditText.class);
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.action, "method 'onViewClicked'");
    actionView = view;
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
    MuseumSearchActivity target = this.target;
    // The target is read into a local and then cleared before any work, so a repeated unbind fails
    // here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearKeywords = null;
    target.keywords = null;
    target.recyView = null;

    clearKeywordsView.setOnClickListener(null);
    clearKeywordsView = null;
    actionView.setOnClickListener(null);
    actionView = null;
  }
}
