/*
 * Supplies a custom loading view for the PullToRefresh library. It inflates its own layout, pins
 * the inner layout to one edge chosen from the pull mode and scroll direction, and starts a frame
 * animation on the header image once a pull begins. The other state hooks do nothing, so nothing
 * in this class stops that animation.
 */
package com.fentanix.app.ext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.fentanix.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * 自定义的刷新和加载的loading
 */
public class CustomRefreshLayout extends LoadingLayout {

    public CustomRefreshLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs, R.layout.custon_refresh_layout);

        // mInnerLayout is inherited from LoadingLayout; when it is null, the gravity from the
        // layout file is left unchanged.
        if (mInnerLayout != null) {
            final FrameLayout.LayoutParams imgLayoutParams = (FrameLayout.LayoutParams) mInnerLayout.getLayoutParams();
            // PULL_FROM_END puts the inner layout at the top (vertical) or the left (horizontal).
            // Every other mode puts it at the bottom or the right.
            switch (mode) {
                case PULL_FROM_END:
                    imgLayoutParams.gravity = scrollDirection == PullToRefreshBase.Orientation.VERTICAL ? Gravity.TOP : Gravity.LEFT;
                    break;
                default:
                    imgLayoutParams.gravity = scrollDirection == PullToRefreshBase.Orientation.VERTICAL ? Gravity.BOTTOM : Gravity.RIGHT;
                    break;
            }
        }
    }

    @Override
    protected void onLoadingDrawableSet(Drawable imageDrawable) {

    }

    @Override
    protected void onPullImpl(float scaleOfLayout) {

    }

    @Override
    protected void pullToRefreshImpl() {
        // Always gets called when the View has been Pulled
        AnimationDrawable animationDrawable = (AnimationDrawable) mHeaderImage.getDrawable();
        animationDrawable.start();
    }

    @Override
    protected void refreshingImpl() {
    }

    @Override
    protected void releaseToRefreshImpl() {

    }

    @Override
    protected void resetImpl() {

    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.refresh_indicator_1;
    }

}
