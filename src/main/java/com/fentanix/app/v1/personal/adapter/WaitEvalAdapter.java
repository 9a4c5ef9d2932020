/*
 * Binds each item awaiting evaluation into a list row. The cover image is loaded through the
 * supplied Glide request manager, and the text views show the product name, the sku name formatted
 * with a string pattern, and the bag info. The evaluate button is registered as a child-click
 * view, so the host's child-click listener receives its taps.
 */
package com.fentanix.app.v1.personal.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.personal.model.WaitEvalItemModel;

public class WaitEvalAdapter extends BaseQuickAdapter<WaitEvalItemModel, BaseViewHolder> {

  private         RequestManager requestManager;
  private final   RequestOptions requestOptions;

  public WaitEvalAdapter(RequestManager requestManager, int layoutResId) {
    super(layoutResId);
    this.requestManager = requestManager;
    // Built once per adapter and applied again to the request manager on every bind.
    requestOptions = GlideUtils.defaultAvatarOptions();
    addChildClickViewIds(R.id.eval_btn);
  }

  @Override protected void convert(@NonNull BaseViewHolder baseViewHolder, WaitEvalItemModel item) {
    // This sets the defaults on the whole request manager passed in, so any later load through
    // that manager also gets these options.
    requestManager.applyDefaultRequestOptions(requestOptions);
    requestManager.load(item.skuCover).into((ImageView) baseViewHolder.getView(R.id.sku_cover));
    baseViewHolder.setText(R.id.spu_name , item.spuName);
    baseViewHolder.setText(R.id.sku_name, AppUtil.getFormattedString(R.string.pattern_prefix, item.skuName));
    baseViewHolder.setText(R.id.bag_info, item.bagInfo);
  }
}
