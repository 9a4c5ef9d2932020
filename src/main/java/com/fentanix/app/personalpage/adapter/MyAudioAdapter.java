/*
 * Lists audio items. Each row shows the title, the course name, the formatted duration, how much
 * has been played as a whole percent, and a play icon on the item that equals the app's current
 * media. The base adapter inflates adapter_my_audio for every row, and the holder binds and fills
 * it.
 */
package com.fentanix.app.personalpage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseAdapter;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.homepage.model.ArticleModel;

public class MyAudioAdapter extends TTBaseAdapter<ArticleModel> {


    public MyAudioAdapter(Context context) {
        super(context);
    }

    @Override
    public IViewHolder createViewHolder(int viewType) {
        return new ViewHodler();
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.adapter_my_audio;
    }


    public class ViewHodler implements IViewHolder<ArticleModel> {


        @BindView(R.id.media_name)
        TTTextView mediaName;
        @BindView(R.id.play_icon)
        ImageView playIcon;
        @BindView(R.id.media_duration)
        TTTextView mediaDuration;
        @BindView(R.id.course_name)
        TTTextView courseName;
        @BindView(R.id.percent)
        TTTextView percent;

        @Override
        public void initView(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(int position, ArticleModel item) {
            mediaName.setText(item.title);
            courseName.setText("课程 " + item.courseName);
            mediaDuration.setText(DateUtil.getInstance().formatDuration(item.duration));
            // A zero duration is caught here so the percentage never divides by zero.
            if (item.duration == 0) {
                percent.setText("已播 0%");
            } else {
                // Multiplying by 1.0 forces double division, and the cast truncates. For example,
                // playedSize 45 and duration 180 give 0.25 × 100 = 25, shown as 已播 25%.
                percent.setText("已播 " + (int) (item.playedSize / ((item.duration * 1.0)) * 100) + "%");
            }
            // Visibility is set in both branches so a recycled row does not keep the icon.
            if (item.equals(TTApplication.getCurrentMediaInfo(context))) {
                playIcon.setVisibility(View.VISIBLE);
            } else {
                playIcon.setVisibility(View.GONE);
            }
        }
    }

}
