/*
 * Shows recommended mall products in a grid through the base adapter. Each holder binds its views
 * and builds its image options in initView. bindData then loads the square cover and sets the
 * title and both prices. The original price is struck through and is shown only when it differs
 * from the preferred price.
 */
package com.fentanix.app.v1.lottery.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseAdapter;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.mall.model.MallProductItemModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RecommendGridAdapter extends TTBaseAdapter<MallProductItemModel> {
    public RecommendGridAdapter(Context context) {
        super(context);
    }

    @Override
    public IViewHolder createViewHolder(int viewType) {
        return new ViewHolder();
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_recommend;
    }

    public class ViewHolder implements IViewHolder<MallProductItemModel>{

        @BindView(R.id.cover)
        RatioImageView cover;
        @BindView(R.id.title)
        TTTextView title;
        @BindView(R.id.current_price)
        TTTextView currentPrice;
        @BindView(R.id.original_price)
        TTTextView originalPrice;
        /**
         * Each holder builds its own options in initView, unlike the category grid, which shares
         * one set per adapter.
         */
        private DisplayImageOptions imageOptions;

        @Override
        public void initView(View view) {
            ButterKnife.bind(this, view);
            imageOptions = ImageLoaderOptionFactory.createDisplayImageOptions();
        }

        @Override
        public void bindData(int position, MallProductItemModel data) {
            // A ratio of 1 gives a square cover.
            cover.setRatio(1);
            // setFlags replaces all paint flags with just anti-aliasing and strike-through, so any
            // other flags the view had set are dropped.
            originalPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            ImageLoader.getInstance().displayImage(data.cover, cover, imageOptions);
            title.setText(data.title);
            // The currency sign is prepended to the value as it stands, e.g. a preferPrice of 88
            // shows as ¥88.
            currentPrice.setText("¥" + data.preferPrice);
            originalPrice.setText("¥" + data.price);


            // Compares with equals, so the two prices must match as objects, not only as printed
            // text; a null preferPrice throws here. INVISIBLE keeps the tile layout fixed where
            // GONE would collapse it.
            if (data.preferPrice.equals(data.price)) {
                originalPrice.setVisibility(View.INVISIBLE);
            } else {
                originalPrice.setVisibility(View.VISIBLE);
            }
        }
    }
}
