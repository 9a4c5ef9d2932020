/*
 * Binds a product row in the right-hand category list: cover through Glide, title, pipe-separated
 * activity tags as chips, and a price block. Both prices are parsed as doubles. When the original
 * price is higher, the preferred price is shown and the original is made smaller, grey and struck
 * through; otherwise only the original shows, in red at the normal size. Each branch resets the
 * size, colour and paint flags that the other branch changes, since rows are recycled.
 */
package com.fentanix.app.v1.mall.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.mall.model.MallProductItemModel;
import com.fentanix.libcommon.TagLayout;

import org.jetbrains.annotations.NotNull;

/**
 * 功能:商城分类右边list adapter
 */

public class MallCategoryRightAdapter extends BaseQuickAdapter<MallProductItemModel, BaseViewHolder> {
    private RequestManager requestManager;


    public MallCategoryRightAdapter(RequestManager requestManager, int layoutResId) {
        super(layoutResId);
        // This changes the caller's manager, so its other loads also get these default options.
        requestManager.applyDefaultRequestOptions(GlideUtils.defaultAvatarOptions());
        this.requestManager = requestManager;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MallProductItemModel product) {
        ImageView cover = helper.getView(R.id.cover);
        TextView mTvPrice = helper.getView(R.id.price);
        requestManager
                .load(product.cover)
                .into(cover);
        helper.setText(R.id.title, product.title);

        TagLayout tagLayout = helper.getView(R.id.taglayout);

        if (!TextUtils.isEmpty(product.actTag)) {
            tagLayout.setVisibility(View.VISIBLE);
            tagLayout.setHorizontalSpace(ScreenUtil.dpToPx(2.0f));
            // The vertical gap is 1dp here, against 2dp in the activity list.
            tagLayout.setVerticalSpace(ScreenUtil.dpToPx(1.0f));
            // Clears the chips left from the row's previous product before new ones are added.
            tagLayout.removeAllViews();
            // 拆分
            String[] tags = product.actTag.split("\\|");
            if (tags.length > 0) {
                for (int i = 0; i < tags.length; i++) {
                    // 添加
                    String tag = tags[i];
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.mall_tag_item, null);
                    TextView tv_tag = (TextView) view.findViewById(R.id.text_tag);
                    tv_tag.setText(tag);
                    tagLayout.addView(view);
                }
            }
        }else {
            tagLayout.setVisibility(View.GONE);
        }

        // Both strings must parse as numbers: Double.valueOf throws NullPointerException on null
        // and NumberFormatException on text such as "". For example, price "99" with preferPrice
        // "79" gives 99 > 79, so "¥79" is shown and "¥99" is struck through.
        double price = Double.valueOf(product.price);
        double preferPrice = Double.valueOf(product.preferPrice);
        // The raw string is shown without formatting, so "99" shows as "¥99".
        mTvPrice.setText("¥" + product.price);
        //原价高于优惠价时显示优惠价
        if (price > preferPrice) {
            helper.setVisible(R.id.preferPrice, true);
            helper.setText(R.id.preferPrice, "¥" + product.preferPrice);
            // setFlags replaces every flag, so anti-aliasing is set again together with
            // strike-through.
            mTvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            mTvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.default_font_size_smallest));
            mTvPrice.setTextColor(AppUtil.getColor(R.color.color_999999));
        } else {
            // Equal prices also land here; "50" and "50.0" parse to the same value, so only the
            // original is shown.
            helper.setGone(R.id.preferPrice, true);
            // Clears only the strike-through bit and keeps the other flags. This undoes what the
            // first branch did on a recycled row.
            mTvPrice.setPaintFlags(mTvPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));

            mTvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.default_font_size_small));
            mTvPrice.setTextColor(AppUtil.getColor(R.color.color_red));
        }
    }
}
