/*
 * Supplies the rows of a course video play list from the video_play_list_item layout, with one
 * PurchasedCourseModel per row. Each row's holder binds its views in initView. In bindData it then
 * sets the title and nickname, and colours all three labels by whether the entry is flagged
 * current.
 */
package com.fentanix.app.v1.course.detail.video;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseAdapter;
import com.fentanix.app.v1.course.purchased.PurchasedCourseModel;

public class VideoPlayListAdapter extends TTBaseAdapter<PurchasedCourseModel> {

    public VideoPlayListAdapter(Context context) {
        super(context);
    }

    @Override
    public IViewHolder createViewHolder(int viewType) {
        // Each call returns a new holder, and its views stay unset until initView binds them.
        return new ViewHolder();
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.video_play_list_item;
    }

    /**
     * Holder for one row. ButterKnife fills its fields in initView, so initView must run before
     * bindData.
     */
    public class ViewHolder implements IViewHolder<PurchasedCourseModel> {

        @BindView(R.id.media_name)
        TextView mediaName;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.line)
        TextView line;

        @Override
        public void initView(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(int i, PurchasedCourseModel model) {
            //当前选中元素改为红色
            if (model.isCurrent) {
                mediaName.setTextColor(context.getResources().getColor(R.color.color_red));
                name.setTextColor(context.getResources().getColor(R.color.color_red));
                line.setTextColor(context.getResources().getColor(R.color.color_red));
            } else {
                // Colours are set on both branches, so a recycled row that was once current loses
                // its red: black for the title and grey for the other two labels.
                mediaName.setTextColor(context.getResources().getColor(R.color.black));
                name.setTextColor(context.getResources().getColor(R.color.color_666666));
                line.setTextColor(context.getResources().getColor(R.color.color_666666));
            }
            // Only two labels get text, and the line label keeps whatever text the layout gives
            // it.
            mediaName.setText(model.title);
            name.setText(model.nickName);
        }
    }
}
