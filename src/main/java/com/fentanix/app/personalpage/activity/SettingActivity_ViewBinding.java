/*
 * Wires SettingActivity to its layout: it fills three view fields and attaches a click listener to
 * eight views, all forwarding to the activity's single onClick, which switches on the view id.
 * Lookups are required, so a missing id fails at bind time and names the field or method. Each
 * clickable view is also kept in a field of this binding, so unbind can detach its listener later.
 */
package com.fentanix.app.personalpage.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * These fields exist only so unbind can remove the listeners; apart from clearCache, the clicked
   * views have no field in the activity.
   */
  private View viewClearCache;

  private View viewQuestion;

  private View viewLogout;

  private View viewCustomerContact;

  private View viewAboutUs;

  private View viewShareApp;

  private View viewAppUpdate;

  private View viewPapersApp;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    // clear_cache is both a field and a click target, so it is looked up once and then cast,
    // rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.clear_cache, "field 'clearCache' and method 'onClick'");
    target.clearCache = Utils.castView(view, R.id.clear_cache, "field 'clearCache'", RelativeLayout.class);
    viewClearCache = view;
    // The debouncing listener drops a click that follows too closely on another, so a quick double
    // tap opens a dialog or screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textCache = Utils.findRequiredViewAsType(source, R.id.text_cache, "field 'textCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.q_a, "method 'onClick'");
    viewQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'onClick'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_contact, "method 'onClick'");
    viewCustomerContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "method 'onClick'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_app, "method 'onClick'");
    viewShareApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_update, "method 'onClick'");
    viewAppUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.papers_app, "method 'onClick'");
    viewPapersApp = view;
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
    SettingActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.clearCache = null;
    target.textCache = null;

    // Each listener is removed before the reference is dropped, so a view that outlives the
    // binding no longer calls into the activity.
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewQuestion.setOnClickListener(null);
    viewQuestion = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewCustomerContact.setOnClickListener(null);
    viewCustomerContact = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewShareApp.setOnClickListener(null);
    viewShareApp = null;
    viewAppUpdate.setOnClickListener(null);
    viewAppUpdate = null;
    viewPapersApp.setOnClickListener(null);
    viewPapersApp = null;
  }
}
