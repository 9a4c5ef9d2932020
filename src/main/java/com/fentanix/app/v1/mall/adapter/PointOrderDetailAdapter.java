/*
 * Binds each SKU row of a points redemption order: cover, title, spec after "规格：", the point
 * count, an optional "+ cash" part when the price is not zero, and the quantity after "x".
 */
package com.fentanix.app.v1.mall.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.v1.mall.model.PointOrderSkuModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 兑换订单详情Adapter
 */
public class PointOrderDetailAdapter extends BaseQuickAdapter<PointOrderSkuModel, BaseViewHolder> {

    private DisplayImageOptions imageOptions = ImageLoaderOptionFactory.getCoverOptions();

    public PointOrderDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointOrderSkuModel model) {
        //商品封面
        ImageView header_pic = helper.getView(R.id.header_pic);
        // The divider is hidden only on the first row, so dividers appear between rows and never
        // above the first one.
        if (helper.getAdapterPosition() == 0) {
            helper.setGone(R.id.line, true);
        } else {
            helper.setGone(R.id.line, false);
        }
        ImageLoader.getInstance().displayImage(model.cover, header_pic, imageOptions);
        helper.setText(R.id.title, model.productName);
        helper.setText(R.id.pattern, "规格：" + model.skuName);
        String string_point = String.valueOf(model.point);
        AppUtil.identity(string_point);
        helper.setText(R.id.text_point, string_point);

        // The price is a string parsed here; a null or non-numeric value makes parseDouble throw.
        // A price of exactly 0 hides the cash part.
        if (Double.parseDouble(model.price) == 0) {
            helper.setGone(R.id.text_price, true);

        } else {
            helper.setGone(R.id.text_price, false);
            helper.setText(R.id.text_price, " + " + AppUtil.getFormattedString(R.string.price_dollar, StringUtil.formatAmount(model.price)));
        }
        helper.setText(R.id.acount, "x" + String.valueOf(model.num));
    }
}
