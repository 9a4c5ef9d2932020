/*
 * Fills the four display fields of a ConsumeRecordAdapter row holder from its item view, and nulls
 * them again on unbind.
 */
package com.fentanix.app.personalpage.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.fentanix.app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.TTTextView;

public class ConsumeRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ConsumeRecordAdapter.ViewHolder target;

    @UiThread
    public ConsumeRecordAdapter$ViewHolder_ViewBinding(ConsumeRecordAdapter.ViewHolder target, View source) {
        this.target = target;

        // Every lookup is required, so a deal_record_item layout without title, price, type or
        // time throws here. The fully qualified R ids refer to the same class as the imported R.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.price, "field 'price'", TTTextView.class);
        target.type = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.type, "field 'type'", TTTextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TTTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsumeRecordAdapter.ViewHolder target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.price = null;
        target.type = null;
        target.time = null;
    }
}
