/*
 * Binds the grid and cover views of MallTopLevelRightFragment from the inflated layout and clears
 * them again. The constructor looks up grid_view and img_cover in source and assigns them to the
 * fragment's fields; findRequiredViewAsType throws, naming the field, if either view is missing or
 * has another type. unbind nulls both fields and the target, so calling it a second time throws
 * IllegalStateException.
 */
package com.fentanix.app.v1.mall.fragment;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.RatioImageView;

public class MallTopLevelRightFragment_ViewBinding implements Unbinder {
    private MallTopLevelRightFragment target;

    @UiThread
    public MallTopLevelRightFragment_ViewBinding(MallTopLevelRightFragment target, View source) {
        this.target = target;

        target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
        target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", RatioImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MallTopLevelRightFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridView = null;
        target.imgCover = null;
    }
}
