/*
 * Connects the six view fields of one comment row to CommentAdapter.ViewHolder, including the
 * layout that holds the quoted reply. The constructor fills the holder from the row's root view
 * and must finish before bindData uses any field. unbind nulls every field and the holder
 * reference, so a binding is released once.
 */
package com.fentanix.app.homepage.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.fentanix.app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.CircleImageView;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;

public class CommentAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CommentAdapter.ViewHolder holder;

    @UiThread
    public CommentAdapter$ViewHolder_ViewBinding(CommentAdapter.ViewHolder target, View source) {
        // Keeping the target lets unbind reach the same holder later without the caller passing it
        // again.
        this.holder = target;
        // The fully qualified R here is the same class as the imported R used for the time and
        // content lookups.
        target.avatar = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.avatar, "field 'avatar'", CircleImageView.class);
        target.nickname = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.nickname, "field 'nickname'", TTTextView.class);
        // Each lookup throws if the item layout has no view with that id or the view has another
        // type.
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TTLightTextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TTLightTextView.class);
        target.replyContent = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.reply_content, "field 'replyContent'", TTLightTextView.class);
        target.replayLayout = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.replay_layout, "field 'replayLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentAdapter.ViewHolder target = this.holder;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling the holder first means a repeated unbind throws instead of clearing the
            // fields a second time.
            this.holder = null;
            target.avatar = null;
            target.nickname = null;
            target.time = null;
            target.content = null;
            target.replyContent = null;
            target.replayLayout = null;
        }
    }
}
