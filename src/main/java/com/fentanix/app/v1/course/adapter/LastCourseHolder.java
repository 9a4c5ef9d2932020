/*
 * Binds one entry of a course detail's recent updates to the adapter_last_course layout, declared
 * through @BindLayout. Each row shows the article name, its description and how long ago it was
 * created.
 */
package com.fentanix.app.v1.course.adapter;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.fentanix.app.R;
import com.fentanix.app.common.base.RecyclerViewAdapter;
import com.fentanix.app.common.base.annotation.BindLayout;
import com.fentanix.app.common.utils.DataFormatUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.course.model.CourseDetailModel;

@BindLayout(R.layout.adapter_last_course)
public class LastCourseHolder extends RecyclerViewAdapter.ViewHolder<CourseDetailModel.LastUpdatesModel> {

    @BindView(com.fentanix.app.R.id.title)
    TTTextView title;
    @BindView(com.fentanix.app.R.id.content)
    TTLightTextView content;
    @BindView(com.fentanix.app.R.id.time)
    TTLightTextView time;

    public LastCourseHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void updateItemAtPosition(Context context, CourseDetailModel.LastUpdatesModel model, int position) {
        title.setText(model.articleName);
        content.setText(model.articleDesc);

        // The timestamp is first formatted into the "yyyy年MM月dd日 HH:mm:ss" pattern, and that
        // string is then passed to formatRelativeTime. Both utilities must therefore agree on this
        // pattern.
        String createTime = DateUtil.getInstance().formatWithPattern(model.createTime, "yyyy年MM月dd日 HH:mm:ss");
        time.setText(DataFormatUtil.formatRelativeTime(createTime));
    }
}
