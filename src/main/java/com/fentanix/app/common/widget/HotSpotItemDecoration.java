package com.fentanix.app.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps in a grid whose items take different spans (a 60-span grid with full and half width
 * items): each item's side gaps follow its span index and span size.
 */
public class HotSpotItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public HotSpotItemDecoration(Context context, int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)
                || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            outRect.set(space, 0, space, space);
            return;
        }
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int spanIndex = params.getSpanIndex();
        outRect.left = space - spanIndex * space / spanCount;
        outRect.right = (spanIndex + params.getSpanSize()) * space / spanCount;
        outRect.top = 0;
        outRect.bottom = space;
    }
}
