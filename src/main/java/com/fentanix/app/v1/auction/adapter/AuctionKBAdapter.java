/*
 * Binds article rows from HomeColumnModel: a cover sized to the screen width less 20 dp at a 1.68
 * ratio, plus title, summary, author, and formatted view, praise and comment counts.
 */
package com.fentanix.app.v1.auction.adapter;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.home.model.HomeColumnModel;

import java.text.MessageFormat;

public class AuctionKBAdapter extends BaseQuickAdapter<HomeColumnModel, BaseViewHolder> {

    private RequestManager requestManager;
    private RequestOptions requestOptions;
    private int imageHeight;
    private int imageWidth;

    public AuctionKBAdapter(RequestManager requestManager, int layoutRes) {
        super(layoutRes);
        this.requestManager = requestManager;
        // Example: a 1080 px screen where 20 dp is 60 px gives a width of 1020 and a height of
        // 1020 / 1.68 = 607 after truncation.
        imageWidth = ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(20.0f);
        imageHeight = (int) (imageWidth / 1.68f);
        // RGB_565 decodes at two bytes per pixel instead of four, and override fixes the decoded
        // size to the computed box.
        requestOptions = new RequestOptions()
                .override(imageWidth, imageHeight)
                .format(DecodeFormat.PREFER_RGB_565)
                .centerCrop();
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeColumnModel item) {
        RoundedImageView iv = helper.getView(R.id.cover);
        iv.setRatio(1.68f);
        // Appends the thumbnail parameters to the cover URL, giving for example
        // cover?imageMogr2/thumbnail/1020x607>. String.valueOf stops MessageFormat from inserting
        // digit grouping such as 1,020.
        String imageUrl = MessageFormat.format("{0}?imageMogr2/thumbnail/{1}x{2}>", item.cover,
                String.valueOf(imageWidth), String.valueOf(imageHeight));
        // applyDefaultRequestOptions changes the shared manager's defaults, which then apply to
        // its other loads as well.
        requestManager.applyDefaultRequestOptions(requestOptions).load(imageUrl)
                .placeholder(R.drawable.default_goods_icon).into(iv);
        helper.setText(R.id.title, item.title);
        helper.setText(R.id.sub_title, item.resume);
        helper.setText(R.id.tv_author, item.author);
        helper.setText(R.id.pv_num, AppUtil.formatCount(item.pvNum));
        helper.setText(R.id.praise_num, AppUtil.formatCount(item.praiseNum));
        helper.setText(R.id.comment_num, AppUtil.formatCount(item.commentNum));
    }
}
