/*
 * Forwards every vertical scroll change of a ScrollView, whether from touch or from code, to one
 * registered callback as the new top offset.
 */
package com.fentanix.app.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its vertical scroll offset to a callback.
 */
public class ObservableScrollView extends ScrollView {

    public interface Callback {
        void onScrollChanged(int scrollHeight);
    }

    private Callback callback;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // No report is sent until setCallback is called, and passing null stops reports. Only the
        // new top offset in pixels is passed on.
        if (callback != null) {
            callback.onScrollChanged(t);
        }
    }
}
