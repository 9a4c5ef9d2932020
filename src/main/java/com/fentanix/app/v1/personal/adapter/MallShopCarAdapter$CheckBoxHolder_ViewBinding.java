/*
 * Connects a cart header holder to its views: the constructor finds the select-all checkbox, the
 * reduce-price tip panel and its dismiss text in the inflated row and stores them in the holder's
 * fields, and unbind later nulls those same fields. The constructor must run first, and unbind may
 * run only once.
 */
package com.fentanix.app.v1.personal.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTTextView;

public class MallShopCarAdapter$CheckBoxHolder_ViewBinding implements Unbinder {
    private MallShopCarAdapter.CheckBoxHolder target;

    @UiThread
    public MallShopCarAdapter$CheckBoxHolder_ViewBinding(MallShopCarAdapter.CheckBoxHolder target,
            View source) {
        this.target = target;

        target.cbxCheckTop = Utils.findRequiredViewAsType(source, R.id.cbxCheckTop, "field 'cbxCheckTop'", CheckBox.class);
        target.rlReduceTips = Utils.findRequiredViewAsType(source, R.id.rl_reduce_tips, "field 'rlReduceTips'", RelativeLayout.class);
        target.textDismissReduceTips = Utils.findRequiredViewAsType(source, R.id.text_dismiss_reduce_tips, "field 'textDismissReduceTips'", TTTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MallShopCarAdapter.CheckBoxHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cbxCheckTop = null;
        target.rlReduceTips = null;
        target.textDismissReduceTips = null;
    }
}
