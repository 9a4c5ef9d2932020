package com.fentanix.app.v1.common.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

// Smooth scroller that snaps the target item to the start on both axes
public class TopSmoothScroller extends LinearSmoothScroller {

    public TopSmoothScroller(Context context) {
        super(context);
    }

    /**
     * Both overrides return SNAP_TO_START; keep them equal when changing either.
     */
    @Override
    protected int getVerticalSnapPreference() {
        return LinearSmoothScroller.SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

}
