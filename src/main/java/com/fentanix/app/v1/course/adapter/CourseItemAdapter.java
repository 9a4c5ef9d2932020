/*
 * Shows CourseV1Model items in a BaseQuickAdapter list whose row layout the caller chooses. It
 * fills the same fields with the same on-sale rules as CourseAdapter, but loads covers through a
 * Glide RequestManager given by the caller.
 */
package com.fentanix.app.v1.course.adapter;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.course.model.CourseV1Model;

import org.jetbrains.annotations.NotNull;

public class CourseItemAdapter extends BaseQuickAdapter<CourseV1Model, BaseViewHolder> {

    private RequestManager glideManager;

    public CourseItemAdapter(RequestManager glideManager, int layoutResId) {
        super(layoutResId);

        RequestOptions options = GlideUtils.placeholderOptions(R.drawable.default_column_img);

        // Default options are set on the manager itself, so the placeholder applies to every later
        // load through that same manager, here or anywhere else it is used.
        glideManager.applyDefaultRequestOptions(options);

        this.glideManager = glideManager;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, CourseV1Model item) {
        RoundedImageView cover = helper.getView(R.id.cover);
        // The cover shows the placeholder until Glide finishes loading the image.
        glideManager.load(item.cover).into(cover);

        helper.setText(com.fentanix.app.R.id.title, item.title);
        helper.setText(R.id.avatar, item.speaker + "  " + item.speakerTitle);
        helper.setText(R.id.intro, item.nutshell);

        if (item.onSale == 0) {

            helper.setText(R.id.num, "敬请期待");
            helper.setTextColor(R.id.num, AppUtil.getColor(R.color.color_red));
            // A price hidden for an item that is not on sale is shown again in the else branch,
            // because holders are reused for other items.
            helper.setGone(R.id.price, true);
        } else {
            helper.setText(R.id.num, item.courseCount + "课时");
            helper.setTextColor(R.id.num, AppUtil.getColor(R.color.color_666666));
            helper.setGone(R.id.price, false);
            helper.setText(R.id.price, item.price + "刀");
        }
    }
}
