/*
 * A linear layout manager whose smooth scrolling brings the target item to the middle of the
 * RecyclerView, not just into view. Each call to smoothScrollToPosition builds a new scroller,
 * gives it the target adapter position and hands it to startSmoothScroll. The scroller then works
 * out the centring offset and sets its own scrolling speed.
 */
package com.fentanix.app.v1.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        centerSmoothScroller.setTargetPosition(position);
        startSmoothScroll(centerSmoothScroller);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {
        CenterSmoothScroller(Context context) {
            super(context);
        }

        // Centers the target view inside the box
        @Override public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the box midpoint minus the view midpoint and ignores snapPreference. For a
            // box of 0..1000 and a view of 100..300 this gives 500 - 200 = 300. Integer division
            // rounds each midpoint down.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // This is the time in milliseconds to scroll one pixel, so a larger numerator scrolls
            // slower. At 400 dpi it is 0.5 ms, so 1000 pixels take about 500 ms.
            return 200f / displayMetrics.densityDpi;
        }
    }

}
