/*
 * Binds one promotional product row. It loads the cover through the shared Glide manager, rebuilds
 * the pipe-separated activity tags as chips, labels activity types 1 and 2 in the top-right
 * corner, and decides which of the two price strings to show and how. RecyclerView reuses rows, so
 * each branch in convert both shows and hides views; a branch that only shows would leave views
 * from an earlier product visible.
 */
package com.fentanix.app.v1.mall.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.mall.model.MallProductItemModel;
import com.fentanix.libcommon.TagLayout;

import org.jetbrains.annotations.NotNull;

public class MallActListAdapter extends BaseQuickAdapter<MallProductItemModel,BaseViewHolder> {
    /**
     * Glide manager that gets the default avatar options in the constructor; every cover in this
     * list loads through it.
     */
    private RequestManager requestManager;


    public MallActListAdapter(RequestManager requestManager, int layoutResId) {
        super(layoutResId);
        // The options are applied to the caller's manager itself, so other loads through the same
        // manager also get these defaults.
        requestManager.applyDefaultRequestOptions(GlideUtils.defaultAvatarOptions());
        this.requestManager = requestManager;

    }

    @Override
    protected void convert(@NotNull final BaseViewHolder helper, final MallProductItemModel product) {
        final TagLayout tagLayout = helper.getView(R.id.taglayout);
        ImageView cover = helper.getView(R.id.cover);
        TextView mTvPrice = helper.getView(R.id.price);
        requestManager
                .load(product.cover)
                .into(cover);
        helper.setText(R.id.title, product.title);
        if (!TextUtils.isEmpty(product.actTag)){
            tagLayout.setVisibility(View.VISIBLE);
            tagLayout.setHorizontalSpace(ScreenUtil.dpToPx(2.0f));
            tagLayout.setVerticalSpace(ScreenUtil.dpToPx(2.0f));
            // A recycled row still holds the chips of its previous product, so they are cleared
            // before new ones are added; without this, tags would pile up.
            tagLayout.removeAllViews();
            // 拆分
            String[] tags = product.actTag.split("\\|");
            if (tags.length > 0) {
                for (int i = 0; i < tags.length; i++) {
                    // 添加
                    String tag = tags[i];
                    // Inflated without a parent, so the chip root's layout params are not applied
                    // and the TagLayout decides the chip's placement.
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.mall_tag_item, null);
                    TextView tv_tag = (TextView) view.findViewById(R.id.text_tag);
                    tv_tag.setText(tag);
                    tagLayout.addView(view);
                }
            }
        }else {
            tagLayout.setVisibility(View.GONE);
        }
        // Only actType 1 and 2 get a corner label; any other value hides it.
        if (product.actType==1) {
            helper.setVisible(R.id.right_top_tag, true);
            helper.setText(R.id.right_top_tag, "直降优惠");
        }else if (product.actType==2){
            helper.setVisible(R.id.right_top_tag, true);
            helper.setText(R.id.right_top_tag, "折扣优惠");
        }else {
            helper.setGone(R.id.right_top_tag, true);
        }
        // Red is the default colour here; types 0 and 3 recolour it black further down.
        helper.setText(R.id.preferPrice, "¥" + StringUtil.formatPrice(product.preferPrice));
        helper.setTextColor(R.id.preferPrice, getContext().getResources().getColor(R.color.color_red));
        if (TextUtils.isEmpty(product.preferPrice) || TextUtils.isEmpty(product.price)) {
            /**
             * 当一个值为空时，显示原价
             */
            helper.setVisible(R.id.price, true);
            // setFlags replaces every paint flag, so anti-aliasing is set again together with
            // strike-through.
            mTvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mTvPrice.setText("¥" + StringUtil.formatPrice(product.price));
        } else {
            // The two values are compared as strings, not numbers, so "10" and "10.00" count as
            // different and both prices are shown.
            if (product.preferPrice.equals(product.price)) {
                helper.setGone(R.id.price, true);
            } else {
                helper.setVisible(R.id.price, true);
                mTvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                mTvPrice.setText("¥" + StringUtil.formatPrice(product.price));
            }
        }
        // The skus flag alone decides text_start here; the actType check below can still hide it.
        if (product.skus) {
            helper.setVisible(R.id.text_start, true);
        } else {
            helper.setGone(R.id.text_start, true);
        }
        // Runs after the skus check, so types 0 and 3 hide text_start whatever skus says.
        if (product.actType==3||product.actType==0){
            helper.setTextColor(R.id.preferPrice, getContext().getResources().getColor(R.color.black));
            helper.setGone(R.id.text_start, true);
        }


    }
}
