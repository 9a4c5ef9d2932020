/*
 * Fills a discount-banner holder's two text lines and its make-up-order text from the inflated row
 * when constructed, and nulls those three fields on unbind. After the first unbind the target
 * reference is gone, so a later call throws.
 */
package com.fentanix.app.v1.personal.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTTextView;

public class MallShopCarAdapter$FullReductionHolder_ViewBinding implements Unbinder {
    private MallShopCarAdapter.FullReductionHolder target;

    @UiThread
    public MallShopCarAdapter$FullReductionHolder_ViewBinding(
            MallShopCarAdapter.FullReductionHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row or its view is not a TTTextView,
        // and the quoted field text is used in the exception message.
        target.textReduction1 = Utils.findRequiredViewAsType(source, R.id.text_reduction1, "field 'textReduction1'", TTTextView.class);
        target.textReduction2 = Utils.findRequiredViewAsType(source, R.id.text_reduction2, "field 'textReduction2'", TTTextView.class);
        target.makeUpOrder = Utils.findRequiredViewAsType(source, R.id.make_up_order, "field 'makeUpOrder'", TTTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MallShopCarAdapter.FullReductionHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textReduction1 = null;
        target.textReduction2 = null;
        target.makeUpOrder = null;
    }
}
