/*
 * Binds the address form's view fields from the inflated layout and routes clicks on the city,
 * street and confirm views to EditAddressActivity.onClick, and unbind undoes this. Each lookup is
 * required, so a missing id or wrong view type throws with the field name in its message. The
 * three clickable views are held here so unbind can detach their listeners after clearing the
 * activity's fields.
 */
package com.fentanix.app.v1.personal.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTEditText;

public class EditAddressActivity_ViewBinding implements Unbinder {
  private EditAddressActivity target;

  private View viewEditCity;

  private View viewEditStreet;

  /**
   * Kept only so unbind can remove its listener, since the confirm button has no field on the
   * activity.
   */
  private View viewConfirmBtn;

  @UiThread
  public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
    this.target = target;

    View view;
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", TTEditText.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", TTEditText.class);
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editAddress'", TTEditText.class);
    target.genderMale = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'genderMale'", RadioButton.class);
    target.genderFemale = Utils.findRequiredViewAsType(source, R.id.rb_women, "field 'genderFemale'", RadioButton.class);
    // The city view is both a field and a click target, so it is looked up once, cast for the
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.edit_city, "field 'cityInfo' and method 'onClick'");
    target.cityInfo = Utils.castView(view, R.id.edit_city, "field 'cityInfo'", TextView.class);
    viewEditCity = view;
    // The debouncing listener drops a second click that arrives right after the first, which
    // limits duplicate picker launches or submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_street, "field 'street' and method 'onClick'");
    target.street = Utils.castView(view, R.id.edit_street, "field 'street'", TextView.class);
    viewEditStreet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
    viewConfirmBtn = view;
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
    EditAddressActivity target = this.target;
    // Clearing target on the first call makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.editName = null;
    target.rgSex = null;
    target.editPhone = null;
    target.editAddress = null;
    target.genderMale = null;
    target.genderFemale = null;
    target.cityInfo = null;
    target.street = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    viewEditCity.setOnClickListener(null);
    viewEditCity = null;
    viewEditStreet.setOnClickListener(null);
    viewEditStreet = null;
    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;
  }
}
