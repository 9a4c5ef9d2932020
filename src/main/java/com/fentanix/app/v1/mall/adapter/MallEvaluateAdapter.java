/*
 * Binds one product review: avatar, nickname, star rating, text, relative time, SKU line, an
 * optional official reply, and a media grid. When the review has a video, its cover goes first in
 * the grid and the photos follow. Tapping a photo opens the photo preview and tapping the video
 * opens the player. The constructor registers eval_repurchase so that its clicks reach the
 * adapter's child-click listener.
 */
package com.fentanix.app.v1.mall.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DataFormatUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.v1.common.activity.PreviewPhotoActivity;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.common.widget.FriendsCircleImageLayout;
import com.fentanix.app.v1.home.activity.VideoDirectPlayActivity;
import com.fentanix.app.v1.mall.model.MallEvaluateModel;
import com.willy.ratingbar.BaseRatingBar;

import java.util.ArrayList;

/**
 * 功能:商城商品评价Adapter
 */

public class MallEvaluateAdapter extends BaseQuickAdapter<MallEvaluateModel, BaseViewHolder> {

    /**
     * Points to the same object as requestManager; used only for avatars.
     */
    private RequestManager backupRequestManager;
    private RequestManager requestManager;

    public MallEvaluateAdapter(RequestManager requestManager, int layoutResId) {
        super(layoutResId);
        this.requestManager=requestManager;
        // Applies the default options to the caller's manager itself, so its other loads get them
        // too.
        this.requestManager.applyDefaultRequestOptions(GlideUtils.defaultAvatarOptions());
        backupRequestManager = requestManager;
        addChildClickViewIds(R.id.eval_repurchase);
    }

    /**
     * 是否含有视频url
     */
    private boolean hasVideo(final MallEvaluateModel model) {
        // A video counts only when both its URL and its cover are non-empty; either one alone
        // leaves the review treated as photos only.
        return !TextUtils.isEmpty(model.video) && !TextUtils.isEmpty(model.videoCover);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final MallEvaluateModel model) {
        ImageView mEvalAvatar = helper.getView(R.id.eval_avatar);
        backupRequestManager
                .load(model.userAvatar)
                .into(mEvalAvatar);
        helper.setText(R.id.eval_name, model.userNickname);

        BaseRatingBar ratingBar = helper.getView(R.id.eval_rating);
        ratingBar.setRating(model.star);

        //评论内容
        helper.setText(R.id.eval_content, model.content);

        //评论时间
        helper.setText(R.id.eval_time, DataFormatUtil.formatRelativeTimeShort(
                DateUtil.getInstance().formatWithPattern(model.createTime
                        , "yyyy年MM月dd日 HH:mm:ss")));

        //商品规格
        helper.setText(R.id.eval_sku, AppUtil.getFormattedString(R.string.pattern_prefix, model.skuName));

        // The reply block appears only when both the service name and the content are non-empty;
        // otherwise it is hidden.
        if (!TextUtils.isEmpty(model.serviceName) && !TextUtils.isEmpty(model.serviceContent)) {
            helper.setGone(R.id.eval_replay_view, false);
            helper.setText(R.id.eval_service_name, model.serviceName);
            helper.setText(R.id.eval_gf_reply, model.serviceContent);
        } else {
            helper.setGone(R.id.eval_replay_view, true);
        }

        FriendsCircleImageLayout imgContainer = helper.getView(R.id.eval_img_container);
        // Only onlyText == 0 shows the grid; any other value hides it.
        if (model.onlyText == 0) {
            imgContainer.setVisibility(View.VISIBLE);
            ArrayList<String> imgs = new ArrayList<>();
            if (hasVideo(model)) {
                imgContainer.setHasVideo(true);
                imgs.add(model.videoCover);
                // model.imgs must not be null, or addAll throws. For example, a video with two
                // photos gives three entries, with the video cover at index 0.
                imgs.addAll(model.imgs);
            } else {
                imgContainer.setHasVideo(false);
                imgs.addAll(model.imgs);
            }
            // A new listener is set on each bind and replaces the one from the row's previous
            // review, so clicks always use the current model.
            imgContainer.setOnItemClickListener(new FriendsCircleImageLayout.onItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    PreviewPhotoActivity.launch(getContext(), model.imgs, position, null);
                }

                @Override
                public void onVideoClick() {
                    VideoDirectPlayActivity.start(getContext(), model.video, model.skuName, model.videoCover);
                }
            });
            imgContainer.loadImages(requestManager, imgs);
        } else {
            imgContainer.setVisibility(View.GONE);
        }
    }
}
