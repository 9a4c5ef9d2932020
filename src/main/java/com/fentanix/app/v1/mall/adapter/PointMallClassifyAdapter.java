/*
 * Binds point mall product tiles: a square cover, the title and a price line of points with
 * optional cash. The text right after the point number is drawn smaller, and a struck-through
 * original price appears when showOriginalPrice is above zero.
 */
package com.fentanix.app.v1.mall.adapter;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.mall.model.PointProductModel;

import org.jetbrains.annotations.NotNull;

public class PointMallClassifyAdapter extends BaseQuickAdapter<PointProductModel, BaseViewHolder> {
    private RequestManager glideManager;

    public PointMallClassifyAdapter(RequestManager glideManager, int layoutResId) {
        super(layoutResId);
        // The default options are applied to the manager that is passed in, so they also affect
        // other requests made through that same manager.
        glideManager.applyDefaultRequestOptions(GlideUtils.defaultAvatarOptions());
        this.glideManager = glideManager;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, PointProductModel model) {
        RoundedImageView cover = helper.getView(R.id.header_pic);
        cover.setRatio(1);
        glideManager.load(model.cover).into(cover);
        helper.setText(R.id.title, model.title);

        String str = "";
        // A price that is non-empty and not zero is cut to its integer part, so "19.9" becomes 19,
        // and is formatted together with the points. Otherwise only the points and "积分" are shown.
        // A non-numeric price string makes parseDouble throw.
        if (!TextUtils.isEmpty(model.price) && Double.parseDouble(model.price) != 0) {
            int i = Double.valueOf(model.price).intValue();
            str = AppUtil.getFormattedString(R.string.point_mall_price, model.point, i);
        } else {
            str = model.point + "积分";
        }
        SpannableString spannableString = new SpannableString(str);
        RelativeSizeSpan sizeSp = new RelativeSizeSpan(0.7f);
        // The smaller size starts right after the point digits and covers up to three characters.
        // For "120积分" (five characters), start is 3 and end is min(6, 5) = 5, so both unit
        // characters are shrunk to 70%.
        int start = model.point.length();
        // 缩小积分数值后的单位文字，不超出文本长度
        int end = Math.min(start + 3, spannableString.length());
        spannableString.setSpan(sizeSp, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        helper.setText(R.id.text_price, spannableString);

        // The original price is shown only when it parses to a value above zero; an empty value
        // hides the view.
        if (!TextUtils.isEmpty(model.showOriginalPrice) && Double.valueOf(model.showOriginalPrice) > 0) {
            helper.setText(R.id.originalprice, AppUtil.getFormattedString(R.string.price_dollar, StringUtil.formatAmount(String.valueOf(model.showOriginalPrice))));
            TextView original_price = helper.getView(R.id.originalprice);
            original_price.getPaint().setAntiAlias(true);//抗锯齿
            // The strikethrough is ORed into the existing paint flags, so the anti-aliasing set
            // just above is kept.
            original_price.getPaint().setFlags(original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//添加删除线
            helper.setGone(R.id.originalprice, false);
        } else {
            helper.setGone(R.id.originalprice, true);
        }

    }
}
