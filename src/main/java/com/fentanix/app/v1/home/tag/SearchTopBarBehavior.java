/*
 * Layout behavior for a scrolling view that expands or collapses the app bar when a touch gesture
 * over the view is mainly vertical, while still passing every event on to the standard scrolling
 * behavior.
 */
package com.fentanix.app.v1.home.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class SearchTopBarBehavior extends AppBarLayout.ScrollingViewBehavior {
    private int downX;
    private int downY;

    public SearchTopBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int deltaX = (int) Math.abs(downX - event.getX());
                int deltaY = (int) Math.abs(downY - event.getY());
                // Acts only when vertical travel exceeds horizontal travel; a downward drag
                // expands and an upward drag collapses. Example: down at (50,100) and a move to
                // (55,130) give 5 < 30 and 130 > 100, so the bar expands. The parent's first child
                // must be the AppBarLayout.
                if (deltaX < deltaY) {
                    AppBarLayout layout = (AppBarLayout) parent.getChildAt(0);
                    if ((int) event.getY() > downY) {
                        layout.setExpanded(true, true);
                    } else {
                        layout.setExpanded(false, true);
                    }
                }
                break;
        }

        return super.onInterceptTouchEvent(parent, child, event);
    }
}
