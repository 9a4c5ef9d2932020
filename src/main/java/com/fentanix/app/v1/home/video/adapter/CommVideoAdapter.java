/*
 * Binds HomeColumnModel items to a video card: cover, title, author, and formatted view, like and
 * comment counts. An item with lastVideos shows up to two of their titles as tappable sections;
 * any other item shows its resume text instead. One RequestManager, passed to the constructor,
 * loads every cover.
 */
package com.fentanix.app.v1.home.video.adapter;

import androidx.annotation.NonNull;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.home.model.HomeColumnModel;

import java.util.List;

/**
 * 分类列表-视频类型
 */
public class CommVideoAdapter extends BaseQuickAdapter<HomeColumnModel, BaseViewHolder> {
    private final RequestManager glide;

    public CommVideoAdapter(RequestManager glide, int layoutResId) {
        super(layoutResId);
        // The default options are applied to the passed RequestManager itself, before any load in
        // convert, so other users of that same instance get them too.
        glide.applyDefaultRequestOptions(GlideUtils.defaultGoodsIconOptions());
        this.glide = glide;
        // The two section views are registered for child clicks, so the adapter's child-click
        // listener receives them and can tell which section was tapped by its view id.
        addChildClickViewIds(R.id.section_video1, R.id.section_video2);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeColumnModel item) {
        RoundedImageView cover = (RoundedImageView) helper.getView(R.id.comm_video_cover);
        cover.setRatio(1.68f);
        glide.load(item.cover).into(cover);
        helper.setText(R.id.title, item.title);
        helper.setText(R.id.video_author, item.author);
        helper.setText(R.id.video_view_times, AppUtil.formatCount(item.pvNum));//浏览
        helper.setText(R.id.comm_dig, AppUtil.formatCount(item.praiseNum));//点赞
        helper.setText(R.id.comm_coment, AppUtil.formatCount(item.commentNum));//评论

        List<HomeColumnModel> lastVideos = item.lastVideos;
        // Holders are recycled, so each branch must set every view's visibility again. Only lists
        // of two or more entries show the first two titles.
        if (null != lastVideos && lastVideos.size() > 0) {
            // With any last videos the resume line is hidden, so resume never shows alongside
            // section titles.
            helper.setGone(R.id.video_up_title, true);
            // A single entry hides the second section, so a recycled holder does not keep an
            // earlier item's second title. Entries past index 1 are never shown.
            if (item.lastVideos.size() == 1) {
                helper.setVisible(R.id.section_video1, true);
                helper.setGone(R.id.section_video2, true);
                helper.setText(R.id.section_video1, item.lastVideos.get(0).title);
            } else {
                helper.setVisible(R.id.section_video1, true);
                helper.setVisible(R.id.section_video2, true);
                helper.setText(R.id.section_video1, item.lastVideos.get(0).title);
                helper.setText(R.id.section_video2, item.lastVideos.get(1).title);
            }
        } else {
            // A null list and an empty list both take this branch, showing resume in place of the
            // sections.
            helper.setVisible(R.id.video_up_title, true);
            helper.setText(R.id.video_up_title, item.resume);
            helper.setGone(R.id.section_video1, true);
            helper.setGone(R.id.section_video2, true);
        }
    }
}
