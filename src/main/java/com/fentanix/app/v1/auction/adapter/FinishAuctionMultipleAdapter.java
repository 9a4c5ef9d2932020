/*
 * Binds a list of finished lots and sessions in two view types. Lot rows go to an
 * AuctionCommonHolder created with finished = true, so its final-second branch does not post list
 * refreshes. Session rows load a full-screen-width thumbnail at a 1.33 ratio and fill in the name,
 * lot count, sale number, views and duration through formatted string resources.
 */
package com.fentanix.app.v1.auction.adapter;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.auction.model.AuctionItemModel;
import com.fentanix.app.v1.auction.model.FinishMultipleModel;
import com.fentanix.app.v1.auction.model.SessionItemModel;

import java.text.MessageFormat;
import java.util.List;

public class FinishAuctionMultipleAdapter extends BaseMultiItemQuickAdapter<FinishMultipleModel, BaseViewHolder> {

    private RequestManager requestManager;
    private RequestOptions requestOptions;
    private int imageHeight;
    private int imageWidth;
    // 拍品公共部分子Adapter
    private final AuctionCommonHolder commonHolder;

    /**
     * The list is passed straight to the base adapter as its data.
     */
    public FinishAuctionMultipleAdapter(RequestManager requestManager, List<FinishMultipleModel> list) {
        super(list);
        addItemType(FinishMultipleModel.TYPE_AUCTION, R.layout.adapter_week_auction_item);
        addItemType(FinishMultipleModel.TYPE_SESSION, R.layout.adapter_week_session_item);
        this.requestManager = requestManager;
        imageWidth = ScreenUtil.getScreenWidth();
        // Example: a 1080 px wide screen gives 1080 / 1.33 = 812 px of height after truncation.
        imageHeight = (int) (imageWidth / 1.33f);
        requestOptions = new RequestOptions()
                .override(imageWidth, imageHeight)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .centerCrop();
        commonHolder = new AuctionCommonHolder(true, requestManager);
    }

    private void bindAuction(BaseViewHolder helper, final FinishMultipleModel item) {
        // For TYPE_AUCTION rows, item.t must hold an AuctionItemModel, or the cast fails.
        AuctionItemModel model = (AuctionItemModel) item.t;
        //绑定拍品
        commonHolder.bind(model, helper);
    }

    private void bindSession(BaseViewHolder helper, FinishMultipleModel item) {
        // For TYPE_SESSION rows, item.t must hold a SessionItemModel.
        SessionItemModel model = (SessionItemModel) item.t;
        RoundedImageView iv = helper.getView(R.id.cover);
        iv.setRatio(1.33f);
        // String.valueOf stops MessageFormat from grouping digits, so the URL gets 1080x812 rather
        // than 1,080x812.
        String imageUrl = MessageFormat.format("{0}?imageMogr2/thumbnail/{1}x{2}>", model.cover,
                String.valueOf(imageWidth), String.valueOf(imageHeight));
        // These options become the manager's defaults, which the shared holder's lot-cover loads
        // through the same manager then also use.
        requestManager.applyDefaultRequestOptions(requestOptions).load(imageUrl)
                .placeholder(R.drawable.default_goods_icon).into(iv);
        helper.setText(R.id.title, model.name);
        helper.setText(R.id.text_number, AppUtil.getFormattedString(R.string.auction_num, model.productNum));
        helper.setText(R.id.text_sale, AppUtil.getFormattedString(R.string.auction_sale, model.saleNo));
        helper.setText(R.id.text_preview, AppUtil.getFormattedString(R.string.auction_preview, model.pvNum));
        helper.setText(R.id.text_time, AppUtil.getFormattedString(R.string.auction_time, model.auctionHours));
    }

    @Override
    protected void convert(BaseViewHolder helper, FinishMultipleModel item) {
        // Rows of any other view type are left unbound.
        switch (helper.getItemViewType()) {
            case FinishMultipleModel.TYPE_AUCTION:
                bindAuction(helper, item);
                break;
            case FinishMultipleModel.TYPE_SESSION:
                bindSession(helper, item);
                break;
        }
    }
}
