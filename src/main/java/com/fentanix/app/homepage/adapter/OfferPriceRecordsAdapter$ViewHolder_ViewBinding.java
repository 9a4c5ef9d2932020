/*
 * Connects the five views of one price-offer record row to OfferPriceRecordsAdapter.ViewHolder and
 * clears them again on unbind. Every lookup must succeed before bindData runs, since each one
 * throws for a missing id or a view of another type.
 */
package com.fentanix.app.homepage.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTTextView;

public class OfferPriceRecordsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OfferPriceRecordsAdapter.ViewHolder holder;

    @UiThread
    public OfferPriceRecordsAdapter$ViewHolder_ViewBinding(OfferPriceRecordsAdapter.ViewHolder target, View source) {
        // Stored so that unbind can later reach the same holder. unbind sets it to null first, so
        // calling unbind twice throws.
        this.holder = target;
        target.flag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flag'", TTTextView.class);
        // The nickname field is found under the nick_name id, so the layout id and the field name
        // differ.
        target.nickname = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickname'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.timeHMS = Utils.findRequiredViewAsType(source, R.id.time_hms, "field 'timeHMS'", TextView.class);
        target.integral = Utils.findRequiredViewAsType(source, R.id.integral, "field 'integral'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OfferPriceRecordsAdapter.ViewHolder target = this.holder;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            target.flag = null;
            target.nickname = null;
            target.price = null;
            target.timeHMS = null;
            target.integral = null;
        }
    }
}
