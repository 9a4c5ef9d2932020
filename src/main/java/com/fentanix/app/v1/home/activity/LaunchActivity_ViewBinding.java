/*
 * Connects LaunchActivity to its layout: the constructor finds seven required views and stores
 * them in the activity's fields. Clicks on the two next-step texts and the two ad images all go to
 * onViewClicked. The four clickable views are also kept here so that unbind can remove their
 * listeners and clear every field; after that the binding cannot be used again.
 */
package com.fentanix.app.v1.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.RootView;

public class LaunchActivity_ViewBinding implements Unbinder {
  /**
   * Holds a value from construction until unbind, which sets it to null to mark that the bindings
   * are gone.
   */
  private LaunchActivity target;

  /**
   * This field and the next three each keep a clickable view only so that unbind can remove its
   * listener.
   */
  private View viewNextStepOne;

  private View viewNextStepTwo;

  private View viewImgOneAd;

  private View viewImgTwoAd;

  @UiThread
  public LaunchActivity_ViewBinding(final LaunchActivity target, final View view) {
    this.target = target;

    View view1;
    // findRequiredView fails with this description if the layout lacks the id, so a missing view
    // shows up when binding rather than on first use.
    view1 = Utils.findRequiredView(view, R.id.next_step_one, "field 'nextStepOne' and method 'onViewClicked'");
    target.nextStepOne = Utils.castView(view1, R.id.next_step_one, "field 'nextStepOne'", TextView.class);
    viewNextStepOne = view1;
    // The debouncing listener suppresses rapid repeat clicks. All four clickable views share
    // onViewClicked, which tells them apart by the clicked view.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.next_step_two, "field 'nextStepTwo' and method 'onViewClicked'");
    target.nextStepTwo = Utils.castView(view1, R.id.next_step_two, "field 'nextStepTwo'", TextView.class);
    viewNextStepTwo = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.img_one_ad, "field 'imgOneAD' and method 'onViewClicked'");
    target.imgOneAD = Utils.castView(view1, R.id.img_one_ad, "field 'imgOneAD'", ImageView.class);
    viewImgOneAd = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.img_two_ad, "field 'imgTwoAD' and method 'onViewClicked'");
    target.imgTwoAD = Utils.castView(view1, R.id.img_two_ad, "field 'imgTwoAD'", ImageView.class);
    viewImgTwoAd = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    // These three views get no listener, so they are not kept for unbind.
    target.imgLaunch = Utils.findRequiredViewAsType(view, R.id.img_launch, "field 'imgLaunch'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(view, R.id.rootView, "field 'rootView'", RootView.class);
    target.contentView = Utils.findRequiredViewAsType(view, R.id.content_view, "field 'contentView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchActivity target = this.target;
    // A second call throws instead of doing nothing, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextStepOne = null;
    target.nextStepTwo = null;
    target.imgOneAD = null;
    target.imgTwoAD = null;
    target.imgLaunch = null;
    target.rootView = null;
    target.contentView = null;

    // Removing the listeners stops the views from holding anonymous listeners that refer back to
    // the activity.
    viewNextStepOne.setOnClickListener(null);
    viewNextStepOne = null;
    viewNextStepTwo.setOnClickListener(null);
    viewNextStepTwo = null;
    viewImgOneAd.setOnClickListener(null);
    viewImgOneAd = null;
    viewImgTwoAd.setOnClickListener(null);
    viewImgTwoAd = null;
  }
}
