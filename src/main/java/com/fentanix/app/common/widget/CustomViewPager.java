/*
 * Lets the pager's swipe paging be switched off. While pagingEnabled is false, both touch hooks
 * return false, so the pager neither intercepts nor handles touches and they reach its children
 * and parents instead.
 */
package com.fentanix.app.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止滑动翻页的ViewPager
 */
public class CustomViewPager extends ViewPager {

    /**
     * Defaults to false, so swiping stays off until setPagingEnabled(true) is called.
     */
    private boolean pagingEnabled;

    protected CustomViewPager() {
        super(null);
    }

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}
