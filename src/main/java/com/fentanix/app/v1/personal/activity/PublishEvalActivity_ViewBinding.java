/*
 * Connects the review screen's annotated view fields to its layout: the constructor finds each
 * view by id in the given root view and assigns it to the matching field, failing at once if a
 * view is missing or has the wrong type. unbind clears all of those fields and the stored target,
 * and a second call throws, so it can run only once per binding.
 */
package com.fentanix.app.v1.personal.activity;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.common.widget.PublishImageLayout;
import com.willy.ratingbar.ScaleRatingBar;

public class PublishEvalActivity_ViewBinding implements Unbinder {

    private PublishEvalActivity target;

    @UiThread
    public PublishEvalActivity_ViewBinding(PublishEvalActivity target, View source) {
        this.target = target;

        // Each lookup names its field in the failure message, which points to the missing id when
        // a layout changes.
        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RoundedImageView.class);
        target.spuName = Utils.findRequiredViewAsType(source, R.id.spu_name, "field 'spuName'", TTTextView.class);
        target.skuName = Utils.findRequiredViewAsType(source, R.id.sku_name, "field 'skuName'", TTTextView.class);
        target.evalStar = Utils.findRequiredViewAsType(source, R.id.eval_star, "field 'evalStar'", ScaleRatingBar.class);
        target.starDesc = Utils.findRequiredViewAsType(source, R.id.star_desc, "field 'starDesc'", TTTextView.class);
        target.editEval = Utils.findRequiredViewAsType(source, R.id.edit_eval, "field 'editEval'", TTEditText.class);
        target.imgContainer = Utils.findRequiredViewAsType(source, R.id.img_container, "field 'imgContainer'", PublishImageLayout.class);
        target.cbxAnnoymous = Utils.findRequiredViewAsType(source, R.id.cbx_annoymous, "field 'cbxAnnoymous'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishEvalActivity target = this.target;
        // A null target means unbind has already run, so repeated calls fail rather than passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigation = null;
        target.cover = null;
        target.spuName = null;
        target.skuName = null;
        target.evalStar = null;
        target.starDesc = null;
        target.editEval = null;
        target.imgContainer = null;
        target.cbxAnnoymous = null;
    }
}
