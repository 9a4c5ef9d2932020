/*
 * Wires a cart product row holder to the seventeen views its bind logic uses: the selection
 * checkbox, cover image, expired label, name, SKU and price texts, the minus, plus and quantity
 * controls with their tap areas, the limit text, the row container and the discount panel. The
 * constructor stores each lookup in the holder field of the same name. Unbind clears exactly those
 * fields after dropping its own reference, which is why it can run only once.
 */
package com.fentanix.app.v1.personal.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTTextView;

public class MallShopCarAdapter$MallHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled; set in the constructor and cleared at the start of unbind.
     */
    private MallShopCarAdapter.MallHolder target;

    @UiThread
    public MallShopCarAdapter$MallHolder_ViewBinding(MallShopCarAdapter.MallHolder target,
            View source) {
        this.target = target;

        // The lookups throw if any listed id is missing from the inflated row or resolves to a
        // different view class, so the layout must contain every one of them.
        target.cbxCheck = Utils.findRequiredViewAsType(source, R.id.cbxCheck, "field 'cbxCheck'", CheckBox.class);
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
        target.expiredLabel = Utils.findRequiredViewAsType(source, R.id.expiredLabel, "field 'expiredLabel'", TTTextView.class);
        target.productName = Utils.findRequiredViewAsType(source, R.id.productName, "field 'productName'", TTTextView.class);
        target.skuName = Utils.findRequiredViewAsType(source, R.id.skuName, "field 'skuName'", TTTextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TTTextView.class);
        target.originalPrice = Utils.findRequiredViewAsType(source, R.id.originalPrice, "field 'originalPrice'", TTTextView.class);
        target.btnSub = Utils.findRequiredViewAsType(source, R.id.btnSub, "field 'btnSub'", TTTextView.class);
        target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btnAdd, "field 'btnAdd'", TTTextView.class);
        // The RelativeLayout wrappers, not the inner texts, are what the holder attaches its
        // minus, plus and quantity click listeners to.
        target.rlSub = Utils.findRequiredViewAsType(source, R.id.rl_sub, "field 'rlSub'", RelativeLayout.class);
        target.rlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
        target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TTTextView.class);
        target.rlNum = Utils.findRequiredViewAsType(source, R.id.rl_num, "field 'rlNum'", RelativeLayout.class);
        target.textLimit = Utils.findRequiredViewAsType(source, R.id.text_limit, "field 'textLimit'", TextView.class);
        target.productItem = Utils.findRequiredViewAsType(source, R.id.product_item, "field 'productItem'", LinearLayout.class);
        target.nmDiscount = Utils.findRequiredViewAsType(source, R.id.nm_discount, "field 'nmDiscount'", LinearLayout.class);
        target.nmDiscountDesc = Utils.findRequiredViewAsType(source, R.id.nm_discount_desc, "field 'nmDiscountDesc'", TTTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MallShopCarAdapter.MallHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before nulling the fields means a repeated unbind throws rather
        // than touching an already released holder again.
        this.target = null;

        target.cbxCheck = null;
        target.cover = null;
        target.expiredLabel = null;
        target.productName = null;
        target.skuName = null;
        target.price = null;
        target.originalPrice = null;
        target.btnSub = null;
        target.btnAdd = null;
        target.rlSub = null;
        target.rlAdd = null;
        target.num = null;
        target.rlNum = null;
        target.textLimit = null;
        target.productItem = null;
        target.nmDiscount = null;
        target.nmDiscountDesc = null;
    }
}
