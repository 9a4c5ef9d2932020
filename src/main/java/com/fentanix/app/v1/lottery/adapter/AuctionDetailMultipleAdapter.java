/*
 * Binds the image rows of a multi-type list. Each row's model payload is cast to a String and used
 * twice: once to parse a display ratio (defaulting to 1.33), and once as the image address loaded
 * into a ratio-sized Sketch view. Only TYPE_IMG is registered here, so any other view type falls
 * through to the empty default branch.
 */
package com.fentanix.app.v1.lottery.adapter;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.widget.SketchRatioImageView;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.lottery.model.AuctionMultipleModel;

import java.util.List;

import me.panpf.sketch.request.DisplayOptions;

public class AuctionDetailMultipleAdapter extends BaseMultiItemQuickAdapter<AuctionMultipleModel, BaseViewHolder> {
  /**
   * Built once and shared by every row, so all images get the same placeholder for loading and for
   * errors, and the same ARGB_8888 bitmap config.
   */
  private final DisplayOptions displayOptions;

  public AuctionDetailMultipleAdapter(RequestManager requestManager, List<AuctionMultipleModel> data) {
    super(data);
    GlideUtils.defaultGoodsIconOptions();
    displayOptions = new DisplayOptions();
    displayOptions.setLoadingImage(R.drawable.default_goods_icon);
    displayOptions.setErrorImage(R.drawable.default_goods_icon);
    displayOptions.setBitmapConfig(Bitmap.Config.ARGB_8888);
    // item type 1: detail image
    addItemType(AuctionMultipleModel.TYPE_IMG, R.layout.adapter_auction_detail_img_item);
  }

  @Override
  protected void convert(@NonNull BaseViewHolder baseViewHolder, AuctionMultipleModel model) {
    switch (baseViewHolder.getItemViewType()) {
      case AuctionMultipleModel.TYPE_IMG:
        // 1.33f is the fallback ratio handed to parseRatioFromName when it finds none in the
        // string.
        float sourceRatio = AppUtil.parseRatioFromName((String) model.model, 1.33f);
        SketchRatioImageView img = baseViewHolder.getView(R.id.img);
        // The ratio is set before the image is displayed, so the view is sized before the load
        // starts.
        img.setRatio(sourceRatio);
        img.setOptions(displayOptions);
        img.displayImage((String) model.model);
        break;
      default:
        break;
    }
  }
}
