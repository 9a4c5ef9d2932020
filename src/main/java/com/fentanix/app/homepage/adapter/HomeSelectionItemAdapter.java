/*
 * Shows ArticleModel items as rows with a cover image and a title. The base adapter gets the row
 * layout and a new ViewHolder from the two overrides. Each holder binds its views in initView and
 * fills them in bindData.
 */
package com.fentanix.app.homepage.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseAdapter;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.homepage.model.ArticleModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeSelectionItemAdapter extends TTBaseAdapter<ArticleModel> {
    private DisplayImageOptions imageOptions;

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.home_fragment_selection_item;
    }

    @Override
    public TTBaseAdapter.IViewHolder createViewHolder(int viewType) {
        return new HomeSelectionItemAdapter.ViewHolder();
    }

    /**
     * The constructor passes no context to the base adapter, and nothing in this adapter reads
     * one.
     */
    protected HomeSelectionItemAdapter() {
        super(null);
    }

    public class ViewHolder implements TTBaseAdapter.IViewHolder<ArticleModel> {
        @BindView(R.id.img)
        RoundedImageView img;
        @BindView(R.id.title)
        TextView title;

        public ViewHolder() {
        }

        @Override
        public void initView(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(int position, ArticleModel model) {
            ImageLoader.getInstance().displayImage(model.cover, this.img, HomeSelectionItemAdapter.this.imageOptions);
            // The title view shows the article's name field.
            this.title.setText(model.name);
        }
    }
}
