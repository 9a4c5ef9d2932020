/*
 * Finds the view holder's ten widget fields in an item view and assigns them, then clears them
 * again on unbind. The constructor looks up each field by resource id in the source view through
 * the ButterKnife Utils helpers, which fail when a required view is missing or has the wrong type.
 * unbind nulls the same ten fields and drops the stored holder, so a binding can be released only
 * once.
 */
package com.fentanix.app.v1.mall.order.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.fentanix.app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;

public class MallEditOrderActivity$EditMallOrderViewHolder_ViewBinding implements Unbinder {
	/**
	 * The holder being filled; it is set to null by unbind, which is how a second unbind call is
	 * detected.
	 */
	private MallEditOrderActivity.EditMallOrderViewHolder target;

	@UiThread
	public MallEditOrderActivity$EditMallOrderViewHolder_ViewBinding(MallEditOrderActivity.EditMallOrderViewHolder target, View source) {
		this.target = target;

		target.line = Utils.findRequiredView(source, com.fentanix.app.R.id.line, "field 'line'");
		target.cover = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.cover, "field 'cover'", RoundedImageView.class);
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
		target.pattern = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.pattern, "field 'pattern'", TTLightTextView.class);
		target.cannotUseActLabel1 = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.cannot_use_act_label1, "field 'cannotUseActLabel1'", TextView.class);
		target.cannotUseActLabel2 = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.cannot_use_act_label2, "field 'cannotUseActLabel2'", TextView.class);
		target.currentPrice = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.current_price, "field 'currentPrice'", TTTextView.class);
		target.originalPrice = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.original_price, "field 'originalPrice'", TTLightTextView.class);
		target.acount = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.acount, "field 'acount'", TTTextView.class);
		target.exchangeTag = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.exchange_tag, "field 'exchangeTag'", TTTextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MallEditOrderActivity.EditMallOrderViewHolder target = this.target;
		// A repeated unbind throws instead of passing silently, so an unbind that runs twice shows
		// up at once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The reference is cleared before the fields are nulled, so a later unbind fails at the
		// check above.
		this.target = null;

		target.line = null;
		target.cover = null;
		target.title = null;
		target.pattern = null;
		target.cannotUseActLabel1 = null;
		target.cannotUseActLabel2 = null;
		target.currentPrice = null;
		target.originalPrice = null;
		target.acount = null;
		target.exchangeTag = null;
	}
}
