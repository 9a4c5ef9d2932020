/*
 * Connects PhotoChooseActivity's annotated fields to views in its layout and sends clicks on the
 * back, folder, preview and next-step views to its onClick, in Butter Knife's binding form. The
 * constructor finds each view by id in source and throws, using the given description, if the view
 * is missing or of the wrong type. The four clickable views are also kept here so unbind can
 * detach their listeners. unbind then clears the target's fields and is allowed only once.
 */
package com.fentanix.app.v1.common.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTTextView;

public class PhotoChooseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private PhotoChooseActivity target;

  private View btnBackView;

  private View photoPreviewView;

  private View openFolderView;

  private View nextStepView;

  @UiThread
  public PhotoChooseActivity_ViewBinding(final PhotoChooseActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view gets a DebouncingOnClickListener, which drops repeat clicks that arrive
    // too quickly before forwarding to target.onClick.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handling are only found and cast, so no reference to them is kept here.
    target.textFolder = Utils.findRequiredViewAsType(source, R.id.text_folder, "field 'textFolder'", TTTextView.class);
    target.imgOpenFolder = Utils.findRequiredViewAsType(source, R.id.img_open_folder, "field 'imgOpenFolder'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.open_folder, "field 'openFolder' and method 'onClick'");
    target.openFolder = Utils.castView(view, R.id.open_folder, "field 'openFolder'", LinearLayout.class);
    openFolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.photoGridview = Utils.findRequiredViewAsType(source, R.id.photo_gridview, "field 'photoGridview'", GridView.class);
    view = Utils.findRequiredView(source, R.id.photo_preview, "field 'photoPreview' and method 'onClick'");
    target.photoPreview = Utils.castView(view, R.id.photo_preview, "field 'photoPreview'", TTTextView.class);
    photoPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onClick'");
    target.nextStep = Utils.castView(view, R.id.next_step, "field 'nextStep'", TTTextView.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bottomTabBar = Utils.findRequiredViewAsType(source, R.id.bottom_tab_bar, "field 'bottomTabBar'", RelativeLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoChooseActivity target = this.target;
    // A second call throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.textFolder = null;
    target.imgOpenFolder = null;
    target.openFolder = null;
    target.photoGridview = null;
    target.photoPreview = null;
    target.nextStep = null;
    target.bottomTabBar = null;
    target.bottomBar = null;

    // Detaching the listeners stops these views from holding the anonymous listeners, which
    // reference the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    openFolderView.setOnClickListener(null);
    openFolderView = null;
    photoPreviewView.setOnClickListener(null);
    photoPreviewView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
