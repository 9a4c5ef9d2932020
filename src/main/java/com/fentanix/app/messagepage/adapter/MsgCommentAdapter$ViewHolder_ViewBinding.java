/*
 * Connects each view field of a comment-list row holder to its widget inside the inflated row, and
 * later clears those fields again. The constructor looks up every id in the given root view,
 * checks it against the field's declared type and stores it straight into the holder. unbind drops
 * its own holder reference first and then nulls each field, so each binding instance can be
 * unbound exactly once.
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
import com.fentanix.app.common.widget.TTTextView;

public class MsgCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MsgCommentAdapter.ViewHolder target;

  @UiThread
  public MsgCommentAdapter$ViewHolder_ViewBinding(MsgCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing from source
    // or the widget has another type, so removing or retyping any of these ids in the row layout
    // makes binding fail at construction rather than at first use.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TTTextView.class);
    target.myArticleLayout = Utils.findRequiredViewAsType(source, R.id.my_article_layout, "field 'myArticleLayout'", LinearLayout.class);
    target.replyContent = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'replyContent'", TTTextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.replyCover = Utils.findRequiredViewAsType(source, R.id.reply_cover, "field 'replyCover'", ImageView.class);
    target.replyTitle = Utils.findRequiredViewAsType(source, R.id.reply_title, "field 'replyTitle'", TextView.class);
    target.replayLayout = Utils.findRequiredViewAsType(source, R.id.replay_layout, "field 'replayLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgCommentAdapter.ViewHolder target = this.target;
    // The null check turns a second unbind on the same instance into an exception instead of a
    // silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.nickname = null;
    target.time = null;
    target.content = null;
    target.myArticleLayout = null;
    target.replyContent = null;
    target.cover = null;
    target.title = null;
    target.replyCover = null;
    target.replyTitle = null;
    target.replayLayout = null;
  }
}
