/*
 * Lists purchased course entries in a dialog. The entry whose isCurrent is set is drawn in red,
 * and the others use black and grey. Each row then shows the entry's title and nickName.
 */
package com.fentanix.app.v1.course.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.v1.course.purchased.PurchasedCourseModel;

public class CourseVideoDialogListAdapter extends BaseQuickAdapter<PurchasedCourseModel, BaseViewHolder> {

    public CourseVideoDialogListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PurchasedCourseModel item) {
        // Both branches set all three colors, so a recycled holder never keeps the red of the item
        // it showed before.
        if (item.isCurrent) {
            holder.setTextColor(R.id.media_name, AppUtil.getColor(R.color.color_red));
            holder.setTextColor(R.id.course_detail, AppUtil.getColor(R.color.color_red));
            holder.setTextColor(R.id.line, AppUtil.getColor(R.color.color_red));
        } else {
            holder.setTextColor(R.id.media_name, AppUtil.getColor(R.color.black));
            holder.setTextColor(R.id.course_detail, AppUtil.getColor(R.color.color_666666));
            holder.setTextColor(R.id.line, AppUtil.getColor(R.color.color_666666));
        }
        holder.setText(R.id.media_name, item.title);
        holder.setText(R.id.course_detail, item.nickName);
    }
}
