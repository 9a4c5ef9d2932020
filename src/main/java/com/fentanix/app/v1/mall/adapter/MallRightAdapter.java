/*
 * Category grid in the right-hand pane, built on TTBaseAdapter. Every position uses
 * item_mall_right and a single ViewHolder type: initView binds the annotated fields through
 * ButterKnife, and bindData sets the cover ratio, loads the cover through Universal Image Loader's
 * shared instance and sets the title.
 */
package com.fentanix.app.v1.mall.adapter;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseAdapter;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.mall.model.MallCategoryModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 功能:商城分类右边adapter
 */

public class MallRightAdapter extends TTBaseAdapter<MallCategoryModel> {
    public MallRightAdapter(Context context) {
        super(context);
    }

    @Override
    public IViewHolder createViewHolder(int itemType) {

        // itemType is ignored, since there is only one kind of holder.
        return new ViewHolder();
    }

    @Override
    public int getItemLayout(int position) {
        // The same layout for every position, whatever the model.
        return R.layout.item_mall_right;
    }

    class ViewHolder implements IViewHolder<MallCategoryModel> {

        //封面
        @BindView(R.id.cover)
        RatioImageView cover;
        //标题
        @BindView(R.id.title)
        TTTextView title;
        /**
         * Built per holder in initView, so each holder has its own copy rather than one shared by
         * the adapter.
         */
        private DisplayImageOptions options;

        @Override
        public void initView(View itemView) {
            // Must run before bindData; until then cover and title are null.
            ButterKnife.bind(this, itemView);
            options = ImageLoaderOptionFactory.defaultOptions();
        }

        @Override
        public void bindData(int position, MallCategoryModel product) {
            // Set on every bind, so a recycled holder keeps a ratio of 1.0.
            cover.setRatio(1.0f);
            ImageLoader.getInstance().displayImage(product.cover, cover, options);
            title.setText(product.title);
        }
    }
}
