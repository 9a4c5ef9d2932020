/*
 * Connects a LoginDialog to its views. The constructor looks up each bound view in source, stores
 * it in the dialog's fields, and routes every clickable id to LoginDialog.onClick. unbind reverses
 * this by clearing those fields and listeners, and it can succeed only once for each binding.
 */
package com.fentanix.app.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTTextView;

public class LoginDialog_ViewBinding implements Unbinder {
  private LoginDialog target;

  /**
   * Each click view is kept so that unbind can remove its listener.
   */
  private View clearNameView;

  private View clearPasswordView;

  private View selectCountryView;

  private View registView;

  private View forgetPasswordView;

  private View mobileLoginView;

  private View wxLoginView;

  private View closeImgView;

  /**
   * The findRequired lookups throw an exception naming the field or method when an id is missing,
   * and the typed lookups also throw when the view has the wrong type, so a layout mismatch shows
   * up at bind time.
   */
  @UiThread
  public LoginDialog_ViewBinding(LoginDialog target, View source) {
    this.target = target;

    View view;
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", TTEditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", TTEditText.class);
    // clear_name is both a field and a click target, so it is found once and then cast; ids used
    // only for clicks are found without a cast.
    view = Utils.findRequiredView(source, R.id.clear_name, "field 'clearName' and method 'onClick'");
    target.clearName = Utils.castView(view, R.id.clear_name, "field 'clearName'", ImageView.class);
    clearNameView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so one tap
    // cannot, for example, send the login request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_password, "field 'clearPassword' and method 'onClick'");
    target.clearPassword = Utils.castView(view, R.id.clear_password, "field 'clearPassword'", ImageView.class);
    clearPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.countryNumber = Utils.findRequiredViewAsType(source, R.id.country_number, "field 'countryNumber'", TTTextView.class);
    target.countryName = Utils.findRequiredViewAsType(source, R.id.country_name, "field 'countryName'", TTTextView.class);
    view = Utils.findRequiredView(source, R.id.select_country, "method 'onClick'");
    selectCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.regist, "method 'onClick'");
    registView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "method 'onClick'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mobile_login, "method 'onClick'");
    mobileLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_login, "method 'onClick'");
    wxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_img, "method 'onClick'");
    closeImgView = view;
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
    LoginDialog target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumber = null;
    target.password = null;
    target.clearName = null;
    target.clearPassword = null;
    target.countryNumber = null;
    target.countryName = null;

    // Removing the listeners stops clicks from reaching the dialog after unbinding.
    clearNameView.setOnClickListener(null);
    clearNameView = null;
    clearPasswordView.setOnClickListener(null);
    clearPasswordView = null;
    selectCountryView.setOnClickListener(null);
    selectCountryView = null;
    registView.setOnClickListener(null);
    registView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    mobileLoginView.setOnClickListener(null);
    mobileLoginView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
    closeImgView.setOnClickListener(null);
    closeImgView = null;
  }
}
