/*
 * Fills rows of a comment message list from CommentModel items. The adapter only supplies one row
 * layout and a new holder; its base class drives the holder by calling initView once per inflated
 * row and then bindData for each item shown in it. bindData picks one of two sub-layouts depending
 * on whether the comment replies to another user, shows the article cover and title in it, and
 * attaches click handlers chosen by the model's numeric type. The two image option sets are
 * created once per adapter and shared by every holder through the inner class.
 */
package com.fentanix.app.messagepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseAdapter;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.DataFormatUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.CircleImageView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.messagepage.model.CommentModel;
import com.fentanix.app.v1.forum.detail.ForumDetailActivity;
import com.fentanix.app.v1.home.activity.ArticleDetailV1Activity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Every row uses the same layout whatever the view type, so the holder must cope with both comment
 * shapes inside it.
 */
public class MsgCommentAdapter extends TTBaseAdapter<CommentModel> {

    /**
     * Avatar and cover use separate option sets so the circular avatar and the article cover can
     * load with different settings.
     */
    private final DisplayImageOptions avatarOptions;
    private final DisplayImageOptions coverOptions;

    public MsgCommentAdapter(Context ctx) {
        super(ctx);
        avatarOptions = ImageLoaderOptionFactory.getDefaultOptions();
        coverOptions = ImageLoaderOptionFactory.getCoverOptions();
    }

    @Override
    public int getItemLayout(int type) {
        return R.layout.msg_comment_item;
    }

    @Override
    public IViewHolder createViewHolder(int type) {
        return new ViewHolder();
    }

    /**
     * Non-static so it can reach the adapter's context and option fields.
     */
    public class ViewHolder implements IViewHolder<CommentModel>{

        @BindView(R.id.avatar)
        CircleImageView avatar;
        @BindView(R.id.nickname)
        TextView nickname;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.content)
        TTTextView content;
        @BindView(R.id.my_article_layout)
        LinearLayout myArticleLayout;
        @BindView(R.id.reply_content)
        TTTextView replyContent;
        @BindView(R.id.cover)
        ImageView cover;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.reply_cover)
        ImageView replyCover;
        @BindView(R.id.reply_title)
        TextView replyTitle;
        @BindView(R.id.replay_layout)
        LinearLayout replayLayout;

        @Override
        public void initView(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(int position, final CommentModel model) {
            // model.user, model.article and model.articleStatus are dereferenced with no checks,
            // so every item must carry all three.
            ImageLoader.getInstance().displayImage(model.user.avatar, avatar, avatarOptions);
            nickname.setText(model.user.nickName);
            // The timestamp is first formatted with this fixed year-month-day pattern, and that
            // string is what formatRelativeTime receives.
            String theTime = DateUtil.getInstance().formatWithPattern(model.createTime, "yyyy年MM月dd日 HH:mm:ss");
            time.setText(DataFormatUtil.formatRelativeTime(theTime));
            // A null replyUser marks a direct comment: the article layout is shown and the reply
            // layout hidden. Otherwise the reverse holds, and both branches set visibility every
            // time so a reused row never keeps the previous item's layout.
            if (model.replyUser == null) {
                myArticleLayout.setVisibility(View.VISIBLE);
                replayLayout.setVisibility(View.GONE);
                content.setText(model.content);
                ImageLoader.getInstance().displayImage(model.article.cover, cover, coverOptions);
                // An articleStatus of "D" replaces the article title with a deleted-article
                // notice, while the cover is still requested from article.cover.
                if (model.articleStatus.equals("D")) {
                    title.setText("文章已删除");
                } else {
                    title.setText(model.article.title);
                }

            } else {
                // For a reply, content combines the replied-to user's nickname with this comment's
                // text, and replyContent combines the same nickname with the text being replied
                // to.
                content.setText(context.getString(R.string.msg_comment_my_reply, model.replyUser.nickName, model.content));
                myArticleLayout.setVisibility(View.GONE);
                replayLayout.setVisibility(View.VISIBLE);
                replyContent.setText(context.getString(R.string.msg_comment_reply, model.replyUser.nickName, model.replyToCommentContent));
                ImageLoader.getInstance().displayImage(model.article.cover, replyCover, coverOptions);
                if (model.articleStatus.equals("D")) {
                    replyTitle.setText("文章已删除");
                } else {
                    replyTitle.setText(model.article.title);
                }
            }

            // Listeners go on both layouts whatever their visibility. Type 1 opens the article
            // detail screen, type 2 the forum detail screen, and any other type attaches nothing
            // in this call.
            int modelType = model.type;
            switch (modelType) {
                case 1:
                    myArticleLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // model is final and captured, so the click acts on the item bound
                            // when the listener was set.
                            Intent intent = new Intent(context, ArticleDetailV1Activity.class);
                            intent.putExtra("ArticleId", model.article.id);
                            context.startActivity(intent);
                        }
                    });
                    replayLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ArticleDetailV1Activity.class);
                            intent.putExtra("ArticleId", model.article.id);
                            context.startActivity(intent);
                        }
                    });
                    break;

                // Unlike type 1, type 2 checks the deleted status at click time and shows a toast
                // instead of navigating; the article id travels under the "data" key rather than
                // "ArticleId".
                case 2:
                    myArticleLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (model.articleStatus.equals("D")) {
                                ToastUtil.showToastOnUiThread(context, "主题不存在");
                            } else {
                                Intent intent = new Intent(context, ForumDetailActivity.class);
                                intent.putExtra("data", model.article.id);
                                context.startActivity(intent);
                            }
                        }
                    });
                    replayLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (model.articleStatus.equals("D")) {
                                ToastUtil.showToastOnUiThread(context, "主题不存在");
                            } else {
                                Intent intent = new Intent(context, ForumDetailActivity.class);
                                intent.putExtra("data", model.article.id);
                                context.startActivity(intent);
                            }
                        }
                    });
                    break;
            }
        }
    }
}
