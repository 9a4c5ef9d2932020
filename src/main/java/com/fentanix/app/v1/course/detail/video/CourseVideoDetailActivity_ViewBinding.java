/*
 * Connects the course video detail layout to the activity. The constructor looks up fourteen views
 * in the source view and stores them in the activity's fields. Four of them also send clicks to
 * the activity's single onViewClicked handler, which receives the clicked view: the input row, the
 * comment button, the play list icon and the post button. Those four views are kept here as well,
 * because the activity has no other handle this binding can use to detach them. unbind must come
 * after construction and may run only once; it nulls every activity field and removes the four
 * listeners.
 */
package com.fentanix.app.v1.course.detail.video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTButton;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.common.widget.NavigationFloat;
import com.fentanix.app.v1.common.widget.ObservableWebview;

public class CourseVideoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads it to tell whether the bindings were
   * already cleared.
   */
  private CourseVideoDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for the three view fields
   * below.
   */
  private View llInputView;

  private View commentButtonView;

  private View playListView;

  private View postBtnView;

  @UiThread
  public CourseVideoDetailActivity_ViewBinding(final CourseVideoDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted description names the field in that error message.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", JzvdStd.class);
    // One lookup serves both the field and the click binding, so the description names both of
    // them for the error message.
    view = Utils.findRequiredView(source, R.id.ll_input, "field 'llInput' and method 'onViewClicked'");
    target.llInput = Utils.castView(view, R.id.ll_input, "field 'llInput'", LinearLayout.class);
    llInputView = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, which guards against double taps firing onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgComment = Utils.findRequiredViewAsType(source, R.id.img_comment, "field 'imgComment'", ImageView.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'commentText'", TTTextView.class);
    view = Utils.findRequiredView(source, R.id.comment_btn, "field 'commentButton' and method 'onViewClicked'");
    target.commentButton = Utils.castView(view, R.id.comment_btn, "field 'commentButton'", FrameLayout.class);
    commentButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_list, "field 'playList' and method 'onViewClicked'");
    target.playList = Utils.castView(view, R.id.play_list, "field 'playList'", ImageView.class);
    playListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.controlLayout = Utils.findRequiredViewAsType(source, R.id.control_layout, "field 'controlLayout'", LinearLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView_sd, "field 'webView'", ObservableWebview.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et, "field 'editText'", TTEditText.class);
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
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.navi = Utils.findRequiredViewAsType(source, R.id.navi, "field 'navi'", NavigationFloat.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RootView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseVideoDetailActivity target = this.target;
    // A second call to unbind fails here instead of calling setOnClickListener on views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the guard above.
    this.target = null;

    target.videoPlayer = null;
    target.llInput = null;
    target.imgComment = null;
    target.commentText = null;
    target.commentButton = null;
    target.playList = null;
    target.controlLayout = null;
    target.webView = null;
    target.editText = null;
    target.postBtn = null;
    target.addCommentLayout = null;
    target.rl = null;
    target.navi = null;
    target.rootView = null;

    // Removing the listeners drops the anonymous classes, which hold the activity, from views that
    // may outlive it.
    llInputView.setOnClickListener(null);
    llInputView = null;
    commentButtonView.setOnClickListener(null);
    commentButtonView = null;
    playListView.setOnClickListener(null);
    playListView = null;
    postBtnView.setOnClickListener(null);
    postBtnView = null;
  }
}
