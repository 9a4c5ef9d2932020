/*
 * Binds the category row holder's tag, name and ll fields to views in the row by id and clears
 * them on unbind. tag is taken as a plain View, while name and ll are checked as TTTextView and
 * LinearLayout, failing with a message naming the field if the type differs. A second unbind
 * throws IllegalStateException.
 */
package com.fentanix.app.v1.mall.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTTextView;

public class MallCategoryFragment$ViewHolder_ViewBinding implements Unbinder {
    private MallCategoryFragment.ViewHolder target;

    @UiThread
    public MallCategoryFragment$ViewHolder_ViewBinding(MallCategoryFragment.ViewHolder target, View source) {
        this.target = target;

        target.tag = Utils.findRequiredView(source, R.id.tag, "field 'tag'");
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TTTextView.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MallCategoryFragment.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tag = null;
        target.name = null;
        target.ll = null;
    }
}
