/*
 * Product picker list for a dialog. Each row has a checkbox, cover, name, preferred price, and the
 * original price struck through when it differs. The selection lives in selectedProducts: the
 * constructor seeds it with products whose preferPrice is 0, checkbox clicks update it, and the
 * listener gets it after each change. Each bind restores the checked state from that list.
 */
package com.fentanix.app.v1.mall.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.mall.model.ProductModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 功能:商品选择弹窗adapter
 */

public class MallExchangeDialogAdapter extends BaseQuickAdapter<ProductModel, BaseViewHolder> {

    private RequestManager requestManager;
    private onProductSelectListener listener;
    /**
     * Kept apart from the adapter's data. getSelectedProducts returns this same list, so changes
     * the caller makes show up here.
     */
    private List<ProductModel> selectedProducts;

    public MallExchangeDialogAdapter(RequestManager requestManager, int layoutResId, List<ProductModel> list) {
        super(layoutResId);
        selectedProducts = new ArrayList<>();
        requestManager.applyDefaultRequestOptions(GlideUtils.defaultAvatarOptions());
        this.requestManager = requestManager;
        //将优惠价为0的商品选中
        for (ProductModel model : list) {
            if (model.preferPrice == 0) {
                selectedProducts.add(model);
            }
        }
    }

    @Override
    protected void convert(@NotNull final BaseViewHolder helper, final ProductModel product) {
        final CheckBox checkBox = helper.getView(R.id.cbxCheck);
        // The check state comes from the selection list and is restored on every bind.
        checkBox.setChecked(selectedProducts.contains(product));
        // Replaced on each bind, so the listener always holds the product now bound to this row.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox has already toggled when this runs, so isChecked gives the new
                // state and sel mirrors it as 1 or 0.
                product.sel = checkBox.isChecked() ? 1 : 0;
                if (checkBox.isChecked()) {
                    // A product already in the list is not added again.
                    if (!selectedProducts.contains(product)) {
                        selectedProducts.add(product);
                    }
                } else {
                    // Removing a product that is not in the list leaves the list unchanged.
                    selectedProducts.remove(product);
                }
                if (listener != null) {
                    // The listener gets the live list, so changes it makes affect the adapter's
                    // selection.
                    listener.onProductSelected(product, selectedProducts);
                }

            }
        });

        ImageView cover = helper.getView(R.id.cover);
        requestManager
                .load(product.cover)
                .into(cover);
        helper.setText(R.id.productName, product.name);
        helper.setText(R.id.price, "¥" + StringUtil.formatPrice(String.valueOf(product.preferPrice)));
        // When the prices are equal the original is hidden; the else branch makes it visible again
        // on a recycled row.
        if (product.preferPrice == product.price) {
            helper.setGone(R.id.originalPrice, true);
        } else {
            TextView mTvDescription = (TTTextView) helper.getView(R.id.originalPrice);
            mTvDescription.setVisibility(View.VISIBLE);
            mTvDescription.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            helper.setText(R.id.originalPrice, "¥" + StringUtil.formatPrice(String.valueOf(product.price)));
        }
    }

    public List<ProductModel> getSelectedProducts() {
        return selectedProducts;
    }

    public void setOnProductSelectListener(onProductSelectListener listener) {
        this.listener = listener;
    }

    public interface onProductSelectListener {
        void onProductSelected(ProductModel selectedProduct, List<ProductModel> list);
    }
}
