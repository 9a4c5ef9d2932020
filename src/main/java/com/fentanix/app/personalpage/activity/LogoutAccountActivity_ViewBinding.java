/*
 * Butter Knife binding for LogoutAccountActivity. The constructor looks up each annotated view in
 * the inflated layout, assigns it to the activity's package-private field and routes the confirm
 * button's clicks to onViewClicked. unbind reverses this by clearing the fields and the listener,
 * and it may run only once per binding.
 */
package com.fentanix.app.personalpage.activity;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.AgreementTextView;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.TTTextView2;

public class LogoutAccountActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; setting it to null there makes a second unbind throw.
   */
  private LogoutAccountActivity target;

  /**
   * Kept separately so unbind can still remove the click listener after target.confirmLogout has
   * been nulled.
   */
  private View confirmLogoutView;

  @UiThread
  public LogoutAccountActivity_ViewBinding(final LogoutAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // class; the quoted text names the field in that error.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TTTextView2.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TTTextView2.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TTTextView2.class);
    target.text4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'text4'", TTTextView2.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", TTEditText.class);
    target.wordNum = Utils.findRequiredViewAsType(source, R.id.word_num, "field 'wordNum'", TTTextView.class);
    target.cbxAgree = Utils.findRequiredViewAsType(source, R.id.cbx_agree, "field 'cbxAgree'", CheckBox.class);
    target.agreeContent = Utils.findRequiredViewAsType(source, R.id.agree_content, "field 'agreeContent'", AgreementTextView.class);
    // This view serves both the field and the click handler, so it is found once and cast
    // afterwards.
    view = Utils.findRequiredView(source, R.id.confirm_logout, "field 'confirmLogout' and method 'onViewClicked'");
    target.confirmLogout = Utils.castView(view, R.id.confirm_logout, "field 'confirmLogout'", TTTextView.class);
    confirmLogoutView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has passed on, so a
    // fast double tap runs the checks and the captcha dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogoutAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.text4 = null;
    target.editText = null;
    target.wordNum = null;
    target.cbxAgree = null;
    target.agreeContent = null;
    target.confirmLogout = null;

    // After the listener is removed, the button no longer calls into the activity.
    confirmLogoutView.setOnClickListener(null);
    confirmLogoutView = null;
  }
}
