/*
 * Binds evaluated SKUs as rows with a cover image, a combined name, a star rating and the
 * evaluation text. The cover image is loaded through a caller-supplied Glide RequestManager.
 */
package com.fentanix.app.v1.personal.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.personal.model.HadEvalModel;
import com.willy.ratingbar.BaseRatingBar;

public class HadEvalAdapter extends BaseQuickAdapter<HadEvalModel, BaseViewHolder> {
    private RequestManager requestManager;
    private final RequestOptions requestOptions;

    public HadEvalAdapter(RequestManager requestManager, int layoutResId) {
        super(layoutResId);
        this.requestManager = requestManager;
        // The options are built once and then applied to the manager on each bind.
        this.requestOptions= GlideUtils.defaultAvatarOptions();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HadEvalModel item){
        ImageView imageView = helper.getView(R.id.sku_cover);
        // Re-applying the avatar defaults before each load keeps this adapter's image options even
        // if other code changed the shared manager's defaults.
        requestManager.applyDefaultRequestOptions(requestOptions);
        requestManager.load(item.skuCover).into(imageView);
        // The name is written as spu name followed by the sku name in parentheses; for example Tea
        // and 500g give "Tea(500g)".
        helper.setText(R.id.sku_name, item.spuName+"("+item.skuName+")");
        BaseRatingBar ratingBar= helper.getView(R.id.eval_star);
        ratingBar.setRating(item.star);
        helper.setText(R.id.eval_content,item.content);
    }


}
