/*
 * Shows a shadowed popup with the cart's discount breakdown: two discount amounts from the cart
 * model's price detail, and their sum, each formatted as a subtracted price. The model is passed
 * in at construction and read only in onCreate, so its priceDetail must be set before the popup is
 * first shown. The close control dismisses the popup.
 */
package com.fentanix.app.v1.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentanix.app.R;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.NumberUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.personal.model.ShopCartModel;
import com.fentanix.app.v1.personal.model.ShopCartPriceDetail;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.math.BigDecimal;

public class ShopBottomSheetView extends PartShadowPopupView {

    /**
     * Holds the cart whose priceDetail supplies all three amounts; it is read only once, when the
     * popup is created.
     */
    private ShopCartModel cartModel;

    public ShopBottomSheetView(@NonNull Context context, ShopCartModel cartModel) {
        super(context);
        this.cartModel = cartModel;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_shop_bottom_sheet;
    }

    @Override
    protected void onCreate() {
        // The layout is already inflated from getImplLayoutId by this point, so findViewById can
        // find the rows.
        super.onCreate();
        ((TextView) findViewById(R.id.total_decrease)).setText(AppUtil.getFormattedString(R.string.price_subtract_dollar,
                StringUtil.formatPrice(cartModel.priceDetail.usablePlummetTotal)));
        ((TextView) findViewById(R.id.full_reduction)).setText(AppUtil.getFormattedString(R.string.price_subtract_dollar,
                StringUtil.formatPrice(cartModel.priceDetail.actDiscounts)));
        // The total row is computed here rather than read from the model: it is the sum of the two
        // amounts shown above it.
        ShopCartPriceDetail shopCartPriceDetail = cartModel.priceDetail;
        BigDecimal totalDiscount = NumberUtil.add(shopCartPriceDetail.actDiscounts, shopCartPriceDetail.usablePlummetTotal);
        // stripTrailingZeros drops zeros after the point, so a sum of 5.50 + 2.00 = 7.50 becomes
        // "7.5". toPlainString keeps a round value such as 100, which strips to 1E+2, printing as
        // "100" instead of exponent form.
        String totalDiscountString = totalDiscount.stripTrailingZeros().toPlainString();
        ((TextView) findViewById(R.id.total_discount)).setText(AppUtil.getFormattedString(R.string.price_subtract_dollar,
                StringUtil.formatPrice(totalDiscountString)));
        // The close control only dismisses the popup; it reports nothing back to the caller.
        findViewById(R.id.dialog_close).setOnClickListener(this::onCloseClick);
        TTTextView title = findViewById(R.id.title);
        // Passing the current typeface keeps its family and only adds the bold style.
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
    }

    private void onCloseClick(View v) {
        dismiss();
    }
}
