/*
 * Renders a video's parts as rows of title and duration with a divider line. The part flagged
 * isCurrent is drawn in red and the others in black and grey. Changing the playing part means
 * updating those flags and rebinding.
 */
package com.fentanix.app.v1.home.video.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.v1.home.video.model.VideoDetailPart;

import org.jetbrains.annotations.NotNull;

/**
 * 视频详情多条视频切换列表
 */
public class VideoDetailAdapter extends BaseQuickAdapter<VideoDetailPart, BaseViewHolder> {
    public VideoDetailAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(@NotNull BaseViewHolder holder, VideoDetailPart item) {
        View view = holder.getView(R.id.part_line);
        if (holder.getAdapterPosition() == getData().size()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        holder.setText(com.fentanix.app.R.id.title, item.title);
        // The duration is multiplied by 1000 before formatting and prefixed with a hyphen. For
        // example, a part with duration 90 is passed as 90000.
        holder.setText(R.id.duration, "-" + DateUtil.getInstance().formatDuration(item.duration * 1000));
        // Both colours are set in each branch, because a recycled row may still carry the red of
        // an earlier current part.
        if (item.isCurrent) {//处于播放状态
            holder.setTextColor(com.fentanix.app.R.id.title, AppUtil.getColor(R.color.color_red));
            holder.setTextColor(R.id.duration, AppUtil.getColor(R.color.color_red));
        } else {
            holder.setTextColor(com.fentanix.app.R.id.title, AppUtil.getColor(R.color.black));
            holder.setTextColor(R.id.duration, AppUtil.getColor(R.color.color_666666));
        }
    }
}
