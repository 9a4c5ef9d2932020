/*
 * Ties the widgets of a new-follower row to the fields of its holder and releases them again.
 * Construction resolves and type-checks each id in the row's root view; unbind clears the holder
 * reference first, then every field, and a second unbind throws.
 */
package com.fentanix.app.messagepage.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.CircleImageView;

public class MsgNewFocusAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MsgNewFocusAdapter.ViewHolder target;

  @UiThread
  public MsgNewFocusAdapter$ViewHolder_ViewBinding(MsgNewFocusAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.focusAvatar = Utils.findRequiredViewAsType(source, R.id.focus_avatar, "field 'focusAvatar'", CircleImageView.class);
    target.focusName = Utils.findRequiredViewAsType(source, R.id.focus_name, "field 'focusName'", TextView.class);
    target.focusTime = Utils.findRequiredViewAsType(source, R.id.focus_time, "field 'focusTime'", TextView.class);
    // The button field focusBtn is bound to the vig_focus_btn id, so renaming that id in the
    // layout breaks this lookup.
    target.focusBtn = Utils.findRequiredViewAsType(source, R.id.vig_focus_btn, "field 'focusBtn'", Button.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgNewFocusAdapter.ViewHolder target = this.target;
    // The exception marks a repeated unbind on an instance whose fields are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.focusAvatar = null;
    target.focusName = null;
    target.focusTime = null;
    target.focusBtn = null;
    target.rl = null;
  }
}
