/*
 * Binds MallPointsSearchActivity's annotated fields and click handlers to views found in the given
 * source view, and undoes that in unbind. The search field's clear button and the back button each
 * get a debouncing listener that forwards to the activity's onViewClicked, which tells them apart
 * by view id. References to both clickable views are kept so unbind can detach their listeners.
 */
package com.fentanix.app.v1.mall.pointsearch;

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

public class MallPointsSearchActivity_ViewBinding implements Unbinder {
  private MallPointsSearchActivity target;

  private View clearKeywordsView;

  private View backView;

  @UiThread
  public MallPointsSearchActivity_ViewBinding(final MallPointsSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing from the layout, so a
    // layout change fails fast here.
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
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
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
    MallPointsSearchActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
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
