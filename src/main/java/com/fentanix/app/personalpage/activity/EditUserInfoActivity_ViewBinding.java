/*
 * Connects EditUserInfoActivity's annotated fields and click handler to its layout. The
 * constructor looks up each view by id in source, stores it in the activity's field, and routes
 * clicks on four of those views to target.onClick through debouncing listeners. unbind undoes all
 * of this once: it clears the fields, removes the listeners and drops the references. The four
 * clickable views are kept in their own fields so their listeners can be removed later.
 */
package com.fentanix.app.personalpage.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.CircleImageView;
import com.fentanix.app.common.widget.NavigationBar;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private EditUserInfoActivity target;

  private View viewInfoAvatar;

  private View viewModifyAvatar;

  private View viewRootEdit;

  private View viewDeleteName;

  @UiThread
  public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails with the given description if the id is missing from source or the view is
    // not of the given type.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_edit_info, "field 'navigationBar'", NavigationBar.class);
    view = Utils.findRequiredView(source, R.id.info_avatar, "field 'infoAvatar' and method 'onClick'");
    target.infoAvatar = Utils.castView(view, R.id.info_avatar, "field 'infoAvatar'", CircleImageView.class);
    viewInfoAvatar = view;
    // The debouncing listener drops repeated clicks in quick succession, so a double tap does not
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_avatar, "field 'modifyAvatar' and method 'onClick'");
    target.modifyAvatar = Utils.castView(view, R.id.modify_avatar, "field 'modifyAvatar'", TextView.class);
    viewModifyAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.infoName = Utils.findRequiredViewAsType(source, R.id.info_name, "field 'infoName'", EditText.class);
    target.cboxMan = Utils.findRequiredViewAsType(source, R.id.cbox_man, "field 'cboxMan'", CheckBox.class);
    target.cboxWoman = Utils.findRequiredViewAsType(source, R.id.cbox_woman, "field 'cboxWoman'", CheckBox.class);
    target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", EditText.class);
    target.wordNum = Utils.findRequiredViewAsType(source, R.id.word_num, "field 'wordNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.root_edit, "field 'rootEdit' and method 'onClick'");
    target.rootEdit = Utils.castView(view, R.id.root_edit, "field 'rootEdit'", LinearLayout.class);
    viewRootEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_name, "field 'deleteName' and method 'onClick'");
    target.deleteName = Utils.castView(view, R.id.delete_name, "field 'deleteName'", ImageView.class);
    viewDeleteName = view;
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
    EditUserInfoActivity target = this.target;
    // Calling unbind twice throws an IllegalStateException instead of clearing fields that are
    // already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.infoAvatar = null;
    target.modifyAvatar = null;
    target.infoName = null;
    target.cboxMan = null;
    target.cboxWoman = null;
    target.introduction = null;
    target.wordNum = null;
    target.rootEdit = null;
    target.deleteName = null;

    // Removing each listener stops the views from keeping a reference to the activity after
    // unbinding.
    viewInfoAvatar.setOnClickListener(null);
    viewInfoAvatar = null;
    viewModifyAvatar.setOnClickListener(null);
    viewModifyAvatar = null;
    viewRootEdit.setOnClickListener(null);
    viewRootEdit = null;
    viewDeleteName.setOnClickListener(null);
    viewDeleteName = null;
  }
}
