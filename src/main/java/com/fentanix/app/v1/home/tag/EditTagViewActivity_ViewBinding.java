/*
 * Connects EditTagViewActivity to its layout. The constructor looks up the three containers by id
 * and assigns them to the activity's fields. It also routes clicks on the close image and the
 * finish button to onComponentsClick through Butterknife's debouncing listener. unbind reverses
 * this by nulling the fields and detaching both listeners.
 */
package com.fentanix.app.v1.home.tag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;

public class EditTagViewActivity_ViewBinding implements Unbinder {
    private EditTagViewActivity target;

    /**
     * Views kept only so that unbind can clear their click listeners.
     */
    private View closeImgView;
    private View finishBtnView;

    @UiThread
    public EditTagViewActivity_ViewBinding(final EditTagViewActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups fail when the id is absent or has another type, and name the field
        // in the error message.
        target.myTagContainer = Utils.findRequiredViewAsType(source, R.id.my_tags_container, "field 'myTagContainer'", LinearLayout.class);
        target.recommendTagContainer = Utils.findRequiredViewAsType(source, R.id.recommend_tags_container, "field 'recommendTagContainer'", LinearLayout.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.close_img, "method 'onComponentsClick'");
        closeImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onComponentsClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.finish_btn, "method 'onComponentsClick'");
        finishBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onComponentsClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditTagViewActivity target = this.target;
        // A second unbind throws because target has already been cleared; target is nulled before
        // the fields, so this check holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myTagContainer = null;
        target.recommendTagContainer = null;
        target.container = null;

        closeImgView.setOnClickListener(null);
        closeImgView = null;
        finishBtnView.setOnClickListener(null);
        finishBtnView = null;
    }
}
