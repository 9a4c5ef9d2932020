/*
 * Attaches the four row views of a follow-list item to a FocusAdapter.ViewHolder and detaches them
 * again. The constructor looks up each view by id in the inflated row and casts it to the field's
 * type. A missing id or a wrong type raises an exception whose message names the field. unbind
 * nulls every field so the holder no longer references the views.
 */
package com.fentanix.app.personalpage.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.CircleImageView;

public class FocusAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FocusAdapter.ViewHolder target;

  @UiThread
  public FocusAdapter$ViewHolder_ViewBinding(FocusAdapter.ViewHolder target, View source) {
    this.target = target;

    target.focusAvatar = Utils.findRequiredViewAsType(source, R.id.focus_avatar, "field 'focusAvatar'", CircleImageView.class);
    target.focusName = Utils.findRequiredViewAsType(source, R.id.focus_name, "field 'focusName'", TextView.class);
    target.focusBtn = Utils.findRequiredViewAsType(source, R.id.focus_btn, "field 'focusBtn'", Button.class);
    target.focusDescription = Utils.findRequiredViewAsType(source, R.id.focus_description, "field 'focusDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference before the fields means a second unbind call fails the check above.
    this.target = null;

    target.focusAvatar = null;
    target.focusName = null;
    target.focusBtn = null;
    target.focusDescription = null;
  }
}
