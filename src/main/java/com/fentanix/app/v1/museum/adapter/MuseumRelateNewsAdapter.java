/*
 * Binds related news rows: a cover loaded through Glide with goodsCoverOptions set as the
 * manager's defaults, then title, subtitle, author name and a formatted view count.
 */
package com.fentanix.app.v1.museum.adapter;

import com.fentanix.app.R;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.museum.model.MuseumRelateNewsModel;

import org.jetbrains.annotations.NotNull;

public class MuseumRelateNewsAdapter extends BaseQuickAdapter<MuseumRelateNewsModel, BaseViewHolder> {

    private RequestManager requestManager;

    public MuseumRelateNewsAdapter(RequestManager glide, int cellLayoutID) {
        super(cellLayoutID);
        glide.applyDefaultRequestOptions(GlideUtils.goodsCoverOptions());
        requestManager = glide;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MuseumRelateNewsModel item) {
        RoundedImageView imageView = helper.getView(com.fentanix.app.R.id.cover);
        // The cover ratio is set on each bind before loading, so a recycled row never keeps an
        // earlier ratio.
        imageView.setRatio(1.68f);
        requestManager.load(item.cover).into(imageView);
        helper.setText(R.id.title, item.title);
        helper.setText(com.fentanix.app.R.id.sub_title, item.subTitle);
        helper.setText(com.fentanix.app.R.id.name, item.authorName);
        // pvNum is shown only after AppUtil.formatCount, not as the raw number.
        helper.setText(com.fentanix.app.R.id.pvNum, AppUtil.formatCount(item.pvNum));
    }

}
