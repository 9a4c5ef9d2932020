/*
 * Binds ConnectRecordActivity's view fields in the way ButterKnife does. The constructor looks up
 * each view by id in the source view and assigns it to the activity, and findRequiredViewAsType
 * fails when a view is missing or has the wrong type. unbind nulls every field and can run only
 * once.
 */
package com.fentanix.app.v1.personal.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;

public class ConnectRecordActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private ConnectRecordActivity target;

  @UiThread
  public ConnectRecordActivity_ViewBinding(ConnectRecordActivity target, View source) {
    this.target = target;

    // The quoted field description is used in the error message when the lookup fails.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
    target.textOpinion = Utils.findRequiredViewAsType(source, R.id.text_opinion, "field 'textOpinion'", TTTextView.class);
    target.textOpinionTime = Utils.findRequiredViewAsType(source, R.id.text_opinion_time, "field 'textOpinionTime'", TTTextView.class);
    target.textReason = Utils.findRequiredViewAsType(source, R.id.text_reason, "field 'textReason'", TTTextView.class);
    target.textReasonTime = Utils.findRequiredViewAsType(source, R.id.text_reason_time, "field 'textReasonTime'", TTTextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.imgContainer = Utils.findRequiredViewAsType(source, R.id.img_container, "field 'imgContainer'", LinearLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", JzvdStd.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectRecordActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binder no longer holds the
    // activity.
    this.target = null;

    target.navigation = null;
    target.textOpinion = null;
    target.textOpinionTime = null;
    target.textReason = null;
    target.textReasonTime = null;
    target.rootView = null;
    target.scrollView = null;
    target.imgContainer = null;
    target.ll = null;
    target.videoPlayer = null;
  }
}
