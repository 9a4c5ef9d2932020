/*
 * Lists CourseHeaderModel.LastCoursesModel items as rows with a title, a subtitle and a relative
 * creation time. The base adapter gets the layout and the holders from the two overrides. Each
 * holder binds its views once and then fills them for each item.
 */
package com.fentanix.app.homepage.adapter;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseAdapter;
import com.fentanix.app.common.utils.DataFormatUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.homepage.model.CourseHeaderModel;

public class LastCourseAdapter extends TTBaseAdapter<CourseHeaderModel.LastCoursesModel> {

    /**
     * No context is passed to the base adapter; binding here uses only the model fields and the
     * date helpers.
     */
    protected LastCourseAdapter() {
        super(null);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.adapter_last_course;
    }

    @Override
    public TTBaseAdapter.IViewHolder createViewHolder(int viewType) {
        return new LastCourseAdapter.ViewHolder();
    }

    public class ViewHolder implements TTBaseAdapter.IViewHolder<CourseHeaderModel.LastCoursesModel> {
        @BindView(R.id.title)
        TTTextView title;
        @BindView(R.id.content)
        TTTextView content;
        @BindView(R.id.time)
        TTTextView time;

        public ViewHolder() {
        }

        @Override
        public void initView(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(int position, CourseHeaderModel.LastCoursesModel model) {
            this.title.setText(model.title);
            this.content.setText(model.subTitle);
            // The timestamp is turned into text in this pattern first, and that text is the input
            // to formatRelativeTime. The comment rows follow the same two-step path.
            String createTimeText = DateUtil.getInstance().formatWithPattern(model.createTime, "yyyy年MM月dd日 HH:mm:ss");
            this.time.setText(DataFormatUtil.formatRelativeTime(createTimeText));
        }
    }
}
