/*
 * Wires AboutUsActivity's view fields to the inflated layout and routes taps on the two link views
 * to its onViewClicked. The constructor looks up and casts each view, keeping the clickable ones
 * so unbind can detach their listeners; unbind then clears every field and may run only once.
 */
package com.fentanix.app.personalpage.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTTextView;

public class AboutUsActivity_ViewBinding implements Unbinder {
  private AboutUsActivity activity;

  /**
   * Held only so unbind can remove the click listeners from these views.
   */
  private View userAgreementView;
  private View privacyPolicyView;

  @UiThread
  public AboutUsActivity_ViewBinding(AboutUsActivity activity, View view) {
    this.activity = activity;

    activity.navigation = Utils.findRequiredViewAsType(view, R.id.navigation, "field 'navigation'", com.fentanix.app.common.widget.NavigationBar.class);
    // findRequiredView throws when the id is missing from the layout, naming this field and method
    // in the message.
    View view2 = Utils.findRequiredView(view, R.id.user_agreement, "field 'userAgreement' and method 'onViewClicked'");
    activity.userAgreement = Utils.castView(view2, R.id.user_agreement, "field 'userAgreement'", com.fentanix.app.common.widget.TTTextView.class);
    userAgreementView = view2;
    // The debouncing listener drops further taps until the main thread has run its reset, so a
    // quick double tap opens one page.
    view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.copyrightText = Utils.findRequiredViewAsType(view, R.id.copyright_text, "field 'copyrightText'", com.fentanix.app.common.widget.TTTextView.class);
    activity.version = Utils.findRequiredViewAsType(view, R.id.version, "field 'version'", com.fentanix.app.common.widget.TTTextViewWithFangZheng.class);
    View view3 = Utils.findRequiredView(view, R.id.privacy_policy, "field 'privacyPolcy' and method 'onViewClicked'");
    activity.privacyPolcy = Utils.castView(view3, R.id.privacy_policy, "field 'privacyPolcy'", TTTextView.class);
    privacyPolicyView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutUsActivity activity = this.activity;
    // A second unbind fails loudly instead of touching cleared state.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.activity = null;

    activity.navigation = null;
    activity.userAgreement = null;
    activity.copyrightText = null;
    activity.version = null;
    activity.privacyPolcy = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the activity.
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
