/*
 * Wires an ArticleDetailV1Activity to its inflated layout with ButterKnife. The constructor looks
 * up each required view in source by id and assigns fourteen of them to the activity's fields. It
 * also attaches debouncing click listeners to seven views, and every one of them forwards to the
 * activity's single onClick(View). The views that carry listeners are also held in this object's
 * own fields so that unbind() can detach them later. Construction runs on the UI thread once the
 * layout exists; unbind() clears the activity's fields and listeners, and a second call throws.
 */
package com.fentanix.app.v1.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.common.widget.ObservableWebview;

public class ArticleDetailV1Activity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind() sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private ArticleDetailV1Activity target;

  /**
   * Views that got click listeners are kept here only so unbind() can remove those listeners. Each
   * anonymous listener captures the activity, so the view would keep referencing it until the
   * listener is removed.
   */
  private View viewBackImg;

  private View viewShareImg;

  private View viewPostBtn;

  private View viewPraiseLayout;

  private View viewCommentLayout;

  private View viewInput;

  private View viewFaveButton;

  @UiThread
  public ArticleDetailV1Activity_ViewBinding(final ArticleDetailV1Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if back_img is missing from source, and the description string names
    // what was being bound in the error. The same view is then cast to ImageView for the field and
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    viewBackImg = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double tap
    // reaches the activity's onClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_img, "field 'shareImg' and method 'onClick'");
    target.shareImg = Utils.castView(view, R.id.share_img, "field 'shareImg'", ImageView.class);
    viewShareImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views needed only as fields are looked up and cast in one step. A missing id or a wrong view
    // type fails here rather than later inside the activity.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ObservableWebview.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
    target.praiseIcon = Utils.findRequiredViewAsType(source, R.id.praise_icon, "field 'praiseIcon'", ImageView.class);
    target.faveIcon = Utils.findRequiredViewAsType(source, R.id.fave_icon, "field 'faveIcon'", ImageView.class);
    target.praiseText = Utils.findRequiredViewAsType(source, R.id.praise_text, "field 'praiseText'", TTTextView.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'commentText'", TTTextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.controlLayout = Utils.findRequiredViewAsType(source, R.id.control_layout, "field 'controlLayout'", LinearLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", TTEditText.class);
    target.addCommentLayout = Utils.findRequiredViewAsType(source, R.id.add_comment, "field 'addCommentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.post_btn, "field 'postBtn' and method 'onClick'");
    target.postBtn = Utils.castView(view, R.id.post_btn, "field 'postBtn'", Button.class);
    viewPostBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", RelativeLayout.class);
    // praise_button, comment_button, ll_input and fave_button are bound for clicks only. The
    // activity has no field for them, so only the listener-holding fields here refer to them.
    view = Utils.findRequiredView(source, R.id.praise_button, "method 'onClick'");
    viewPraiseLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_button, "method 'onClick'");
    viewCommentLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_input, "method 'onClick'");
    viewInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fave_button, "method 'onClick'");
    viewFaveButton = view;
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
    ArticleDetailV1Activity target = this.target;
    // Clearing this.target before anything else makes any later call throw here instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.shareImg = null;
    target.webView = null;
    target.rootView = null;
    target.praiseIcon = null;
    target.faveIcon = null;
    target.praiseText = null;
    target.commentText = null;
    target.rl = null;
    target.controlLayout = null;
    target.editText = null;
    target.addCommentLayout = null;
    target.postBtn = null;
    target.navigation = null;

    // Removing each listener drops that view's reference to the activity captured inside the
    // listener.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewShareImg.setOnClickListener(null);
    viewShareImg = null;
    viewPostBtn.setOnClickListener(null);
    viewPostBtn = null;
    viewPraiseLayout.setOnClickListener(null);
    viewPraiseLayout = null;
    viewCommentLayout.setOnClickListener(null);
    viewCommentLayout = null;
    viewInput.setOnClickListener(null);
    viewInput = null;
    viewFaveButton.setOnClickListener(null);
    viewFaveButton = null;
  }
}
