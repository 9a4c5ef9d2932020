/*
 * Lists articles with a cover image, a title, a subtitle and a short relative time. The base
 * adapter inflates topic_detail_item. The holder binds its views in initView and fills them in
 * bindData, loading the cover through the universal image loader.
 */
package com.fentanix.app.personalpage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseAdapter;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.DataFormatUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.homepage.model.ArticleModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TopicDetailAdapter extends TTBaseAdapter<ArticleModel> {


    /**
     * Cover display options, built once and shared by every row.
     */
    private final DisplayImageOptions displayOptions;

    public TopicDetailAdapter(Context context) {
        super(context);
        this.displayOptions = ImageLoaderOptionFactory.createCoverOptions();
    }

    @Override
    public IViewHolder createViewHolder(int viewType) {
        return new ViewHolder();
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.topic_detail_item;
    }


    public class ViewHolder implements IViewHolder<ArticleModel> {
        @BindView(R.id.cover)
        ImageView cover;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.time)
        TextView time;

        /**
         * A scratch value overwritten on every bind and read only inside bindData.
         */
        private long favTime;

        @Override
        public void initView(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(int position, ArticleModel item) {
            ImageLoader.getInstance().displayImage(item.cover, cover, displayOptions);
            title.setText(item.title);
            content.setText(item.subTitle);
            // Show the favourite time when set, otherwise the creation time
            if (item.favTime != 0) {
                favTime = item.favTime;
            } else {
                favTime = item.createTime;
            }
            // The chosen time is turned into a pattern string first, and the short relative
            // formatter works from that string.
            time.setText(DataFormatUtil.formatRelativeTimeShort(
                    DateUtil.getInstance().formatWithPattern(favTime, "yyyy年MM月dd日 HH:mm:ss")));
        }

    }

}
