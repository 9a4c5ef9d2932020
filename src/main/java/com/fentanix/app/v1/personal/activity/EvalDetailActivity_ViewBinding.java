/*
 * Wires an EvalDetailActivity's view fields to views found in the given source hierarchy, attaches
 * click handling, and undoes all of it in unbind. The constructor looks up each required view by
 * id and casts it to the field's type, failing if a view is absent or of the wrong type. The
 * repurchase button and the product row both forward debounced clicks to the same target method.
 * Their references are kept here only so unbind can detach those listeners. Once unbound, the
 * binding cannot be used again.
 */
package com.fentanix.app.v1.personal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.CircleImageView;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.common.widget.FriendsCircleImageLayout;
import com.willy.ratingbar.BaseRatingBar;

public class EvalDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared on the first unbind; null here marks the binding as already
   * released.
   */
  private EvalDetailActivity target;

  /**
   * Held only so unbind can remove the click listener; the target keeps its own cast copy in its
   * repurchase field.
   */
  private View repurchaseView;

  /**
   * The product row has no field on the target, so this reference is the only handle for clearing
   * its listener.
   */
  private View productView;

  @UiThread
  public EvalDetailActivity_ViewBinding(EvalDetailActivity target, View source) {
    this.target = target;

    // Reused for both clickable views: first the repurchase button, later the product row.
    View view;
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
    target.evalAvatar = Utils.findRequiredViewAsType(source, R.id.eval_avatar, "field 'evalAvatar'", CircleImageView.class);
    target.evalName = Utils.findRequiredViewAsType(source, R.id.eval_name, "field 'evalName'", TTTextView.class);
    target.evalRating = Utils.findRequiredViewAsType(source, R.id.eval_rating, "field 'evalRating'", BaseRatingBar.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.evalTime = Utils.findRequiredViewAsType(source, R.id.eval_time, "field 'evalTime'", TTTextView.class);
    target.evalContent = Utils.findRequiredViewAsType(source, R.id.eval_content, "field 'evalContent'", TTTextView.class);
    target.evalImgContainer = Utils.findRequiredViewAsType(source, R.id.eval_img_container, "field 'evalImgContainer'", FriendsCircleImageLayout.class);
    target.evalServiceName = Utils.findRequiredViewAsType(source, R.id.eval_service_name, "field 'evalServiceName'", TTTextView.class);
    target.evalGfReply = Utils.findRequiredViewAsType(source, R.id.eval_gf_reply, "field 'evalGfReply'", TTTextView.class);
    target.evalReplayView = Utils.findRequiredViewAsType(source, R.id.eval_replay_view, "field 'evalReplayView'", LinearLayout.class);
    target.evalSku = Utils.findRequiredViewAsType(source, R.id.eval_sku, "field 'evalSku'", TTTextView.class);
    target.skuCover = Utils.findRequiredViewAsType(source, R.id.sku_cover, "field 'skuCover'", ImageView.class);
    target.spuName = Utils.findRequiredViewAsType(source, R.id.spu_name, "field 'spuName'", TTTextView.class);
    // Looked up as a plain View first so the same instance can be cast into the field and also
    // receive the listener; the description names both uses for the error raised if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.repurchase, "field 'repurchase' and method 'onViewClicked'");
    target.repurchase = Utils.castView(view, R.id.repurchase, "field 'repurchase'", TTTextView.class);
    repurchaseView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RootView.class);
    // Both clickable views call the same onViewClicked, so the target must tell them apart by the
    // view it is passed.
    view = Utils.findRequiredView(source, R.id.ll_product, "method 'onViewClicked'");
    productView = view;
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
    EvalDetailActivity target = this.target;
    // A second unbind fails at once instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the check above catches every later call.
    this.target = null;

    target.navigation = null;
    target.evalAvatar = null;
    target.evalName = null;
    target.evalRating = null;
    target.ll = null;
    target.evalTime = null;
    target.evalContent = null;
    target.evalImgContainer = null;
    target.evalServiceName = null;
    target.evalGfReply = null;
    target.evalReplayView = null;
    target.evalSku = null;
    target.skuCover = null;
    target.spuName = null;
    target.repurchase = null;
    target.scrollView = null;
    target.rootView = null;

    // Detaching the listeners drops the anonymous classes' hold on the target, so these views no
    // longer keep the activity reachable.
    repurchaseView.setOnClickListener(null);
    repurchaseView = null;
    productView.setOnClickListener(null);
    productView = null;
  }
}
