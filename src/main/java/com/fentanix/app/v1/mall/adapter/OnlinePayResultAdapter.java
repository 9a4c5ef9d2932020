/*
 * Binds product cards: a square cover loaded with Glide, the title, the discounted and original
 * prices, and a promotion label chosen by actType (0 none, 1 straight reduction, 2 discount). With
 * no promotion, the original price becomes the main price without a strikethrough, and the
 * discounted-price view is made invisible. The "start" markers for products with several SKUs
 * check that visibility, so the actType switch must run before the skus check.
 */
package com.fentanix.app.v1.mall.adapter;

import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.v1.mall.model.MallProductItemModel;

import org.jetbrains.annotations.NotNull;

public class OnlinePayResultAdapter extends BaseQuickAdapter<MallProductItemModel, BaseViewHolder> {

    /**
     * The Glide manager is created from the adapter's context on the first bind and reused for
     * every later row.
     */
    private RequestManager glideManager;


    @Override
    protected void convert(@NotNull BaseViewHolder helper, MallProductItemModel model) {
        RatioImageView cover = helper.getView(R.id.header_pic);
        // A ratio of 1 makes the cover square.
        cover.setRatio(1);
        if (glideManager == null) {
            glideManager = Glide.with(getContext());
        }
        glideManager.load(model.cover).into(cover);
        final TextView original_price = helper.getView(R.id.original_price);
        // setFlags replaces the paint flags with just strikethrough and anti-aliasing. Case 0
        // below clears the strikethrough again.
        original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //删除线
        helper.setText(R.id.title, model.title);//标题
        // Both prices are the model's strings with "¥" in front and are not reformatted.
        helper.setText(R.id.current_price, "¥" + model.preferPrice);//优惠后价格
        original_price.setText("¥" + model.price);//原价
        switch (model.actType) {
            //优惠类型，0无，1直降优惠,2折价优惠
            case 0:
                //无活动
                original_price.setPaintFlags(original_price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);//去除删除线

                // With no promotion, the original price is the only price shown, so it gets the
                // larger font and black text.
                original_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.default_font_size_larger16));
                original_price.setTextColor(AppUtil.getColor(R.color.black));
                // setVisible(false) makes the view INVISIBLE rather than GONE, so its space is
                // kept. The skus check below relies on that state.
                helper.setVisible(R.id.current_view, false);
                helper.setGone(R.id.text_onsale, true);
                helper.setGone(R.id.onsale_mark, true);
                break;
            case 1:
                //直降
                original_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.default_font_size_smallest));
                original_price.setTextColor(AppUtil.getColor(R.color.color_999999));
                helper.setVisible(R.id.current_view, true);
                helper.setVisible(R.id.text_onsale, true);
                helper.setText(R.id.text_onsale, "直降优惠");
                helper.setVisible(R.id.onsale_mark, true);
                helper.setText(R.id.onsale_mark, "直降");
                break;
            case 2:
                //折扣
                original_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.default_font_size_smallest));
                original_price.setTextColor(AppUtil.getColor(R.color.color_999999));
                helper.setVisible(R.id.current_view, true);
                helper.setVisible(R.id.text_onsale, true);
                // The discount label is built from saleOff, formatted by StringUtil.formatTenths,
                // followed by the discount wording.
                helper.setText(R.id.text_onsale, StringUtil.formatTenths(model.saleOff) + "折优惠");//折扣
                helper.setVisible(R.id.onsale_mark, true);
                helper.setText(R.id.onsale_mark, StringUtil.formatTenths(model.saleOff) + "折");
                break;
        }
        // For products with several SKUs, text_start is always shown. text_start_original is shown
        // only when the discounted-price view is INVISIBLE, which this switch sets only for
        // actType 0.
        if (model.skus) {
            helper.setVisible(R.id.text_start, true);
            if (helper.getView(R.id.current_view).getVisibility() == View.INVISIBLE)
                helper.setVisible(R.id.text_start_original, true);
            else
                helper.setVisible(R.id.text_start_original, false);

        } else {
            helper.setGone(R.id.text_start, true);
            helper.setVisible(R.id.text_start_original, false);
        }
    }

    /**
     * The only constructor is protected and passes layout id 0 to the base class.
     */
    protected OnlinePayResultAdapter() {
        super(0);
    }
}
