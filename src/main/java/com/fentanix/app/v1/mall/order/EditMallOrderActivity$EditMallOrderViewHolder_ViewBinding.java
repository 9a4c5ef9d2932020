/*
 * Connects each view field of EditMallOrderViewHolder to its view in the item layout, and releases
 * them again. The constructor looks up all nine fields by id in the given source view. unbind
 * nulls the same nine fields and the stored target.
 */
package com.fentanix.app.v1.mall.order;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.fentanix.app.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;

public class EditMallOrderActivity$EditMallOrderViewHolder_ViewBinding implements Unbinder {
    private EditMallOrderActivity.EditMallOrderViewHolder target;

    @UiThread
    public EditMallOrderActivity$EditMallOrderViewHolder_ViewBinding(EditMallOrderActivity.EditMallOrderViewHolder target, View source) {
        this.target = target;

        // findRequiredView throws when the id is missing from source, and the quoted field name
        // goes into that error message. The typed variant also casts the view to the given class.
        target.line = Utils.findRequiredView(source, com.fentanix.app.R.id.line, "field 'line'");
        target.cover = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.cover, "field 'cover'", RoundedImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
        target.pattern = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.pattern, "field 'pattern'", TTLightTextView.class);
        target.btnOnsaleMark = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.btn_onsale_mark, "field 'btnOnsaleMark'", TextView.class);
        target.onsaleMark = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.onsale_mark, "field 'onsaleMark'", TextView.class);
        target.currentPrice = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.current_price, "field 'currentPrice'", TTTextView.class);
        target.originalPrice = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.original_price, "field 'originalPrice'", TTLightTextView.class);
        target.acount = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.acount, "field 'acount'", TTTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditMallOrderActivity.EditMallOrderViewHolder target = this.target;
        // The target is cleared before the fields, so a second unbind call fails here instead of
        // clearing again. Subclasses that override unbind must call it, as @CallSuper marks.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.line = null;
        target.cover = null;
        target.title = null;
        target.pattern = null;
        target.btnOnsaleMark = null;
        target.onsaleMark = null;
        target.currentPrice = null;
        target.originalPrice = null;
        target.acount = null;
    }
}
