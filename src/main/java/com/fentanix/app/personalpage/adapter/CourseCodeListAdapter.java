/*
 * Lists course codes in course_code_list_item rows and styles each row as used or unused from the
 * item's used flag.
 */
package com.fentanix.app.personalpage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseAdapter;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.personalpage.model.MyCourseCodeModel;

public class CourseCodeListAdapter extends TTBaseAdapter<MyCourseCodeModel> {

    public CourseCodeListAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.course_code_list_item;
    }

    @Override
    public IViewHolder<MyCourseCodeModel> createViewHolder(int viewType) {
        return new ViewHolder();
    }

    public class ViewHolder implements IViewHolder<MyCourseCodeModel> {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.course_name)
        TextView courseName;
        @BindView(R.id.rl)
        RelativeLayout bg;
        @BindView(R.id.state_icon)
        ImageView stateIcon;
        @BindView(R.id.share)
        TTTextView share;

        @Override
        public void initView(View view) {
            // Must run before bindData, which writes to all six bound fields.
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(int i, MyCourseCodeModel myCourseCodeModel) {
            // The title view shows courseName, and the view bound as courseName shows channel;
            // description is always the same string resource.
            title.setText(myCourseCodeModel.courseName);
            courseName.setText(myCourseCodeModel.channel);
            description.setText(context.getString(R.string.course_copun_rule));
            // Only used == 1 selects the used look; 0 or any other value gets the unused look with
            // share visible.
            if (myCourseCodeModel.used == 1) { // 已经使用了
                // Each branch sets share, stateIcon and bg, so a row's look depends only on the
                // current item and not on what the holder showed before.
                share.setVisibility(View.GONE);
                bg.setBackgroundResource(R.drawable.course_ticket_used_bg);
                stateIcon.setVisibility(View.VISIBLE);
                stateIcon.setBackgroundResource(R.drawable.course_icon_used);
            } else {
                share.setVisibility(View.VISIBLE);
                stateIcon.setVisibility(View.GONE);
                bg.setBackgroundResource(R.drawable.course_ticket_not_used_bg);
                // The not-used icon is set even though the icon is hidden in this branch.
                stateIcon.setBackgroundResource(R.drawable.course_icon_not_used);
            }
        }
    }
}
