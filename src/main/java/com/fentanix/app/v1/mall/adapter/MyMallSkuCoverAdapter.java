/*
 * Shows one cover image per item, where each item is an image URL string loaded into header_pic.
 * The order list uses it for the grid of covers on multi-product orders.
 */
package com.fentanix.app.v1.mall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyMallSkuCoverAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Every cover loaded by this adapter shares these display options.
     */
    private final DisplayImageOptions imageOptions = ImageLoaderOptionFactory.getCoverOptions();

    public MyMallSkuCoverAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String skuCoverUrl) {
        RoundedImageView skuCover = helper.getView(R.id.header_pic);
        ImageLoader.getInstance().displayImage(skuCoverUrl, skuCover, imageOptions);
    }
}
