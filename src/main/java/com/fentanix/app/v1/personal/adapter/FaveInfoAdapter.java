/*
 * Shows info items as rows with a cover loaded through a caller-supplied Glide RequestManager, a
 * title and an author plus view-count line. The model fields come from FaveInfoModel.
 */
package com.fentanix.app.v1.personal.adapter;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.common.util.GlideUtils;

import org.jetbrains.annotations.NotNull;

public class FaveInfoAdapter extends BaseQuickAdapter<FaveInfoModel,BaseViewHolder> {
    private RequestManager requestManager;
    public FaveInfoAdapter(Context context, RequestManager requestManager, int layoutResId) {
        super(layoutResId);
        // Applying the goods-icon defaults changes the shared manager, so later loads through that
        // same manager also get these options.
        requestManager.applyDefaultRequestOptions(GlideUtils.defaultGoodsIconOptions());
        this.requestManager = requestManager;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, FaveInfoModel item) {
        RoundedImageView imageView = helper.getView(R.id.new_info_img);
        // The image width is set to one third of the screen width on every bind, and the 1.68
        // ratio is passed to the image view.
        imageView.getLayoutParams().width = ScreenUtil.getScreenWidth() / 3;
        imageView.setRatio(1.68f);
        requestManager.load(item.cover).into(imageView);
        helper.setText(R.id.new_info_title,item.title);
        // The author name and pvNum fill the two placeholders of one formatted string.
        helper.setText(R.id.author_pvnum, AppUtil.getFormattedString(R.string.new_info_author_pvnum,item.authorName,item.pvNum));
    }
}
