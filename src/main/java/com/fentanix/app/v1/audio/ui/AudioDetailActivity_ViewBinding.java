/*
 * Connects an AudioDetailActivity to the views of its layout. The constructor looks up each
 * required view in source, casts it to the expected class and stores it in the activity's field.
 * Clicks on seven of those views go to the activity's single onViewClicked through a
 * DebouncingOnClickListener, which filters out rapid repeat clicks. unbind must be called exactly
 * once: it nulls those fields and removes the listeners, and a second call throws.
 */
package com.fentanix.app.v1.audio.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTButton;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.common.widget.NavigationFloat;
import com.fentanix.app.v1.common.widget.ObservableWebview;

public class AudioDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how unbind detects a second call.
   */
  private AudioDetailActivity target;

  /**
   * Each click view is kept so unbind can remove its listener; the six fields below serve the same
   * role.
   */
  private View onOffView;

  private View postBtnView;

  private View audioListView;

  private View backView;

  private View llInputView;

  private View previousItemView;

  private View nextItemView;

  @UiThread
  public AudioDetailActivity_ViewBinding(final AudioDetailActivity target, View source) {
    this.target = target;

    View view;
    // MediaSeekBar is not imported, so it resolves to the class in this package.
    target.seekBarAudio = Utils.findRequiredViewAsType(source, R.id.seekbar_audio, "field 'seekBarAudio'", MediaSeekBar.class);
    target.currentPosition = Utils.findRequiredViewAsType(source, R.id.current_position, "field 'currentPosition'", TTTextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TTTextView.class);
    // One lookup serves both the onOff field and its click handler.
    view = Utils.findRequiredView(source, R.id.on_off, "field 'onOff' and method 'onViewClicked'");
    target.onOff = Utils.castView(view, R.id.on_off, "field 'onOff'", ImageView.class);
    onOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each handler passes the clicked view, so the single method can tell the sources apart by
        // ID.
        target.onViewClicked(v);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ObservableWebview.class);
    target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
    target.navi = Utils.findRequiredViewAsType(source, R.id.navi, "field 'navi'", NavigationFloat.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'editText'", TTEditText.class);
    view = Utils.findRequiredView(source, R.id.post_btn, "field 'postBtn' and method 'onViewClicked'");
    target.postBtn = Utils.castView(view, R.id.post_btn, "field 'postBtn'", TTButton.class);
    postBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.addCommentLayout = Utils.findRequiredViewAsType(source, R.id.add_comment_layout, "field 'addCommentLayout'", LinearLayout.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'commentText'", TTTextView.class);
    // These click views have no activity field, only a handler.
    view = Utils.findRequiredView(source, R.id.audio_list, "method 'onViewClicked'");
    audioListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_input, "method 'onViewClicked'");
    llInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.previous_item, "method 'onViewClicked'");
    previousItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_item, "method 'onViewClicked'");
    nextItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioDetailActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding the views after unbind.
    target.seekBarAudio = null;
    target.currentPosition = null;
    target.duration = null;
    target.onOff = null;
    target.webView = null;
    target.bgaRefresh = null;
    target.rootView = null;
    target.navi = null;
    target.editText = null;
    target.postBtn = null;
    target.addCommentLayout = null;
    target.commentText = null;

    // Listeners are removed because each anonymous handler captures the activity and would keep it
    // reachable from the view.
    onOffView.setOnClickListener(null);
    onOffView = null;
    postBtnView.setOnClickListener(null);
    postBtnView = null;
    audioListView.setOnClickListener(null);
    audioListView = null;
    backView.setOnClickListener(null);
    backView = null;
    llInputView.setOnClickListener(null);
    llInputView = null;
    previousItemView.setOnClickListener(null);
    previousItemView = null;
    nextItemView.setOnClickListener(null);
    nextItemView = null;
  }
}
