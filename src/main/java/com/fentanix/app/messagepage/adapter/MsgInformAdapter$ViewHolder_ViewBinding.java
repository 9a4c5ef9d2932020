/*
 * Binds the widgets of a notification-list row to the matching fields of its holder, and clears
 * them on unbind. The constructor resolves each id in the row's root view with a type check;
 * unbind clears its own reference before nulling the fields, so a repeated call is rejected.
 */
package com.fentanix.app.messagepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.CircleImageView;

public class MsgInformAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MsgInformAdapter.ViewHolder target;

  @UiThread
  public MsgInformAdapter$ViewHolder_ViewBinding(MsgInformAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.informAvatar = Utils.findRequiredViewAsType(source, R.id.inform_avatar, "field 'informAvatar'", CircleImageView.class);
    target.informName = Utils.findRequiredViewAsType(source, R.id.inform_name, "field 'informName'", TextView.class);
    target.informTime = Utils.findRequiredViewAsType(source, R.id.inform_time, "field 'informTime'", TextView.class);
    target.informContent = Utils.findRequiredViewAsType(source, R.id.inform_content, "field 'informContent'", TextView.class);
    // The holder's cover and title fields map to the inform_cover and inform_title ids, and
    // linearLayout maps to the plain layout id, so field names and ids do not line up one to one.
    target.cover = Utils.findRequiredViewAsType(source, R.id.inform_cover, "field 'cover'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.inform_title, "field 'title'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgInformAdapter.ViewHolder target = this.target;
    // Clearing target before the fields means any later unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.informAvatar = null;
    target.informName = null;
    target.informTime = null;
    target.informContent = null;
    target.cover = null;
    target.title = null;
    target.linearLayout = null;
  }
}
