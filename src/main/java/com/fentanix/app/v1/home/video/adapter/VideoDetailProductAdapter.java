/*
 * Binds MallProductItemModel entries to product cards showing a cover, a title and a formatted
 * price. Each card is sized to two-thirds of the screen width. Covers load through one
 * RequestManager, created on the first bind.
 */
package com.fentanix.app.v1.home.video.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.v1.mall.model.MallProductItemModel;

import org.jetbrains.annotations.NotNull;

public class VideoDetailProductAdapter extends BaseQuickAdapter<MallProductItemModel, BaseViewHolder> {
    private RequestManager glide;

    @Override
    protected void convert(@NotNull BaseViewHolder holder, MallProductItemModel item) {
        View itemView = holder.itemView;
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        int screenWidth = ScreenUtil.getScreenWidth();
        // Integer math multiplies before dividing, so a 1080 px screen gives 1080 * 2 / 3 = 720
        // px.
        layoutParams.width = screenWidth * 2 / 3;
        ImageView imageView = holder.getView(R.id.video_product_cover);
        // The RequestManager is created from the first bound ImageView and reused for every later
        // row, so all loads follow that view's lifecycle owner.
        if (glide == null) {
            glide = Glide.with(imageView);
        }
        glide.load(item.cover).into(imageView);
        holder.setText(R.id.video_product_title, item.title);
        // The price is passed as a format argument to the price_dollar_and_buy string resource.
        holder.setText(R.id.video_product_price, AppUtil.getFormattedString(R.string.price_dollar_and_buy, item.price));
    }

    protected VideoDetailProductAdapter() {
        super(0);
    }
}
