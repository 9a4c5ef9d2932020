/*
 * Binds each MuseumCollectProModel to a cell that shows a cover image and a title. The cover is
 * loaded through the supplied Glide RequestManager, whose default request options are set once in
 * the constructor.
 */
package com.fentanix.app.v1.museum.adapter;

import androidx.annotation.NonNull;

import com.fentanix.app.R;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.museum.model.MuseumCollectProModel;

public class MuseumCollectAdapter extends BaseQuickAdapter<MuseumCollectProModel, BaseViewHolder> {

    private final RequestManager requestManager;

    public MuseumCollectAdapter(RequestManager glide, int cellLayoutID) {
        super(cellLayoutID);

        glide.applyDefaultRequestOptions(GlideUtils.defaultAvatarOptions());
        requestManager = glide;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MuseumCollectProModel item) {
        RoundedImageView imageView = helper.getView(com.fentanix.app.R.id.cover);
        // The ratio is set on every bind, before the image load, so a recycled cell always gets
        // 1.0 whatever it held before.
        imageView.setRatio(1.0F);
        requestManager.load(item.cover).into(imageView);
        helper.setText(R.id.title, item.title);
    }


}
