/*
 * Renders CommentV1Model items as comment rows, either a plain comment or a reply that quotes the
 * comment it answers. The base adapter gets the row layout and a holder from the two overrides.
 * Each holder binds its views in initView. For each item it loads the avatar, shows a relative
 * time, and picks one of two layouts based on replyToCommentId.
 */
package com.fentanix.app.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseAdapter;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.DataFormatUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.widget.CircleImageView;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.home.model.CommentV1Model;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CommentAdapter extends TTBaseAdapter<CommentV1Model> {
    private final DisplayImageOptions imageOptions = ImageLoaderOptionFactory.getDefaultOptions();

    public CommentAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.adapter_comment;
    }

    @Override
    public TTBaseAdapter.IViewHolder createViewHolder(int viewType) {
        return new ViewHolder();
    }

    public class ViewHolder implements TTBaseAdapter.IViewHolder<CommentV1Model> {
        @BindView(R.id.avatar)
        CircleImageView avatar;
        @BindView(R.id.nickname)
        TTTextView nickname;
        @BindView(R.id.time)
        TTLightTextView time;
        @BindView(R.id.content)
        TTLightTextView content;
        @BindView(R.id.reply_content)
        TTLightTextView replyContent;
        @BindView(R.id.replay_layout)
        LinearLayout replayLayout;

        public ViewHolder() {
        }

        @Override
        public void initView(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(int position, CommentV1Model model) {
            ImageLoader.getInstance().displayImage(model.commentUserAvatar, this.avatar, CommentAdapter.this.imageOptions);
            this.nickname.setText(model.commentUserNickName);
            // The creation time is first written as text in this pattern, and that text is what
            // the relative-time formatter receives. The pattern and the formatter's expected input
            // must therefore stay in step.
            String createTimeText = DateUtil.getInstance().formatWithPattern(model.createTime, "yyyy年MM月dd日 HH:mm:ss");
            this.time.setText(DataFormatUtil.formatRelativeTime(createTimeText));
            // A replyToCommentId of 0 marks a top-level comment: the reply block is hidden, so the
            // quoted text set into it is never seen.
            if(model.replyToCommentId == 0L) {
                this.replayLayout.setVisibility(View.GONE);
                this.content.setText(model.content);
                this.replyContent.setText(model.replyToCommentContent);
            } else {
                // For a reply, both strings take replyNickName as their first argument. The main
                // line pairs it with this comment's own content, and the quoted block pairs it
                // with the content of the comment being answered.
                this.content.setText(CommentAdapter.this.context.getString(R.string.msg_comment_my_reply, new Object[]{model.replyNickName, model.content}));
                this.replayLayout.setVisibility(View.VISIBLE);
                this.replyContent.setText(CommentAdapter.this.context.getString(R.string.msg_comment_reply, new Object[]{model.replyNickName, model.replyToCommentContent}));
            }

        }
    }
}
