// Stand-in for Android-PullToRefresh's LoadingLayout (in the form the app's CustomRefreshLayout extends, with a layout
// id): a pull header built from the given layout, whose views with the ids fl_inner and pull_to_refresh_image become
// mInnerLayout and mHeaderImage; the image starts with getDefaultDrawableResId(). Subclasses fill the state hooks.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public abstract class LoadingLayout extends FrameLayout {
    protected FrameLayout mInnerLayout;
    protected ImageView mHeaderImage;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection,
                         TypedArray attrs, int layoutId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this);
        String pkg = context.getPackageName();
        mInnerLayout = findViewById(getResources().getIdentifier("fl_inner", "id", pkg));
        mHeaderImage = findViewById(getResources().getIdentifier("pull_to_refresh_image", "id", pkg));
        if (mHeaderImage != null) {
            mHeaderImage.setImageResource(getDefaultDrawableResId());
            onLoadingDrawableSet(mHeaderImage.getDrawable());
        }
    }

    protected abstract int getDefaultDrawableResId();

    protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

    protected abstract void onPullImpl(float scaleOfLayout);

    protected abstract void pullToRefreshImpl();

    protected abstract void refreshingImpl();

    protected abstract void releaseToRefreshImpl();

    protected abstract void resetImpl();
}
