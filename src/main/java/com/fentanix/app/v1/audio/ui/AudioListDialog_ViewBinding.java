/*
 * Wires AudioListDialog's annotated fields and its close button to views inside a given root view,
 * and undoes that wiring on unbind.
 */
package com.fentanix.app.v1.audio.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;

public class AudioListDialog_ViewBinding implements Unbinder {

    private AudioListDialog target;

    private View closeView;

    @UiThread
    public AudioListDialog_ViewBinding(final AudioListDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is missing or has another view type, naming the field in
        // the message, so a layout without these views fails as soon as it is bound.
        target.mediaList = Utils.findRequiredViewAsType(source, R.id.media_list, "field 'mediaList'", RecyclerView.class);
        target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.product_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
        // The close view is kept in a field so unbind can detach its listener; taps are forwarded
        // to closeClicked.
        view = Utils.findRequiredView(source, R.id.close, "method 'closeClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioListDialog target = this.target;
        // Because target is set to null on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mediaList = null;
        target.bgaRefresh = null;
        target.count = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
