/*
 * Binds AuctionSearchActivity's fields to views in its layout and sends clicks on the back and
 * clear_keywords views to onViewClicked through debouncing listeners. The clicked views are held
 * in fields so unbind can detach their listeners as well as null the activity's fields.
 */
package com.fentanix.app.v1.auction.activity;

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

public class AuctionSearchActivity_ViewBinding implements Unbinder {
  private AuctionSearchActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View clearKeywordsView;

  private View backView;

  @UiThread
  public AuctionSearchActivity_ViewBinding(final AuctionSearchActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the clearKeywords field and its click handler, so the error text
    // names both.
    view = Utils.findRequiredView(source, R.id.clear_keywords, "field 'clearKeywords' and method 'onViewClicked'");
    target.clearKeywords = Utils.castView(view, R.id.clear_keywords, "field 'clearKeywords'", RelativeLayout.class);
    clearKeywordsView = view;
    // DebouncingOnClickListener ignores clicks that follow another too quickly, so rapid taps
    // reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.keywords = Utils.findRequiredViewAsType(source, R.id.keywords, "field 'keywords'", EditText.class);
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
    // back has no field in the activity; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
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
    AuctionSearchActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearKeywords = null;
    target.keywords = null;
    target.recyView = null;

    // Detaching the listeners drops the anonymous classes that still reference the activity.
    clearKeywordsView.setOnClickListener(null);
    clearKeywordsView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
