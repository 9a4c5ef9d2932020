/*
 * Fills a grid of mall products, each cell showing a cover, a title and prices. The price area is
 * laid out according to the product's promotion type. The adapter supplies one layout and a new
 * ViewHolder. That holder binds its views and image options once in initView, then rewrites them
 * in bindData for whichever product it is given. Because a holder can show different products,
 * bindData resets strike-through, text size, colour and visibility for each promotion type it
 * handles.
 */
package com.fentanix.app.v1.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseAdapter;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.mall.model.MallProductItemModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MallRecommendGridAdapter extends TTBaseAdapter<MallProductItemModel> {

  public MallRecommendGridAdapter(Context context) {
    super(context);
  }

  @Override public int getItemLayout(int position) {
    return R.layout.item_mall_recommend;
  }

  @Override public IViewHolder createViewHolder(int position) {
    return new ViewHolder();
  }

  public class ViewHolder implements IViewHolder<MallProductItemModel> {

    @BindView(R.id.cover) RatioImageView cover;
    @BindView(R.id.title) TTTextView title;
    @BindView(R.id.current_price) TextView currentPrice;
    @BindView(R.id.original_price) TextView originalPrice;
    @BindView(R.id.text_onsale) TTTextView textOnSale;
    @BindView(R.id.onsale_mark) TextView onsaleMark;
    @BindView(R.id.text_start) TextView textStart;
    @BindView(R.id.text_start_original) TextView textStartOriginal;
    @BindView(R.id.original_view) LinearLayout originalView;
    @BindView(R.id.current_view) LinearLayout currentView;

    private DisplayImageOptions displayOptions;

    @Override public void initView(View view) {
      ButterKnife.bind(this, view);
      displayOptions = ImageLoaderOptionFactory.getCoverImageOptions();
    }

    @Override public void bindData(int position, final MallProductItemModel model) {
      cover.setRatio(1.0F);
      ImageLoader.getInstance().displayImage(model.cover, cover, displayOptions);
      title.setText(model.title);

      // The original price starts struck through. The actType 0 branch below removes the strike
      // again, because that case shows the original price alone.
      originalPrice.setPaintFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      originalPrice.setText("¥" + model.price);
      currentPrice.setText("¥" + model.preferPrice);

      // actType 0 shows only the original price, in larger black text without a strike, and hides
      // the current-price row and both promotion labels. actType 1 and 2 shrink the struck price
      // to grey and show the current price plus labels. Any other actType keeps the sizes, colours
      // and visibilities from the holder's previous product.
      if (model.actType == 0) {
        originalPrice.setPaintFlags(originalPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        originalPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            context.getResources().getDimension(R.dimen.default_font_size_larger16));
        originalPrice.setTextColor(AppUtil.getColor(R.color.black));
        // INVISIBLE rather than GONE keeps the row's space, and the skus check below tests for
        // exactly INVISIBLE.
        currentView.setVisibility(View.INVISIBLE);
        textOnSale.setVisibility(View.GONE);
        onsaleMark.setVisibility(View.GONE);
      } else if (model.actType == 1) {
        originalPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            context.getResources().getDimension(R.dimen.default_font_size_smallest));
        originalPrice.setTextColor(AppUtil.getColor(R.color.color_999999));
        currentView.setVisibility(View.VISIBLE);
        textOnSale.setVisibility(View.VISIBLE);
        textOnSale.setText("直降优惠");
        onsaleMark.setVisibility(View.VISIBLE);
        onsaleMark.setText("直降");
      } else if (model.actType == 2) {
        originalPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            context.getResources().getDimension(R.dimen.default_font_size_smallest));
        originalPrice.setTextColor(AppUtil.getColor(R.color.color_999999));
        currentView.setVisibility(View.VISIBLE);
        textOnSale.setVisibility(View.VISIBLE);
        // Both labels use the same formatted saleOff value, with a longer suffix on the banner
        // text and a short one on the mark.
        textOnSale.setText(StringUtil.formatTenths(model.saleOff) + "折优惠");
        onsaleMark.setVisibility(View.VISIBLE);
        onsaleMark.setText(StringUtil.formatTenths(model.saleOff) + "折");
      }

      // For a product with skus, textStart is shown, and textStartOriginal is shown only when the
      // current-price row is INVISIBLE. For example, actType 0 hides currentView, so
      // textStartOriginal becomes VISIBLE, while actType 1 or 2 leaves it INVISIBLE.
      if (model.skus) {
        textStart.setVisibility(View.VISIBLE);
        if (currentView.getVisibility() == View.INVISIBLE) {
          textStartOriginal.setVisibility(View.VISIBLE);
        } else {
          textStartOriginal.setVisibility(View.INVISIBLE);
        }
      } else {
        textStart.setVisibility(View.GONE);
        textStartOriginal.setVisibility(View.INVISIBLE);
      }

    }
  }
}
