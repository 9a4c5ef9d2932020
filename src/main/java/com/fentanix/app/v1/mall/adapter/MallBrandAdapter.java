/*
 * Shows each brand as a rounded cover image loaded by Universal Image Loader at a fixed ratio of
 * 2.17; nothing else from the model is bound.
 */
package com.fentanix.app.v1.mall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.mall.model.BrandModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 功能:品牌专区adapter
 */

public class MallBrandAdapter extends BaseQuickAdapter<BrandModel, BaseViewHolder> {

    /**
     * Built once per adapter and shared by every row.
     */
    private final DisplayImageOptions options;

    public MallBrandAdapter(int layoutResId) {
        super(layoutResId);
        options = ImageLoaderOptionFactory.defaultOptions();
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandModel model) {
        RoundedImageView cover = helper.getView(R.id.cover);
        // Set on every bind, so a recycled view always gets the same ratio.
        cover.setRatio(2.17f);
        ImageLoader.getInstance().displayImage(model.cover, cover, options);
    }
}
