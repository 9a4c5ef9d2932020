/*
 * Gives each grid item offsets so the outer edges and the gaps between columns all come to space
 * pixels, splitting each inner gap between its two neighbours by column. Items outside a
 * StaggeredGridLayoutManager get space on both sides and below instead.
 */
package com.fentanix.app.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Equal gaps in a staggered grid: the side gaps follow the column the item landed in.
 */
public class StaggeredGridEqualsItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public StaggeredGridEqualsItemDecoration(Context context, int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof StaggeredGridLayoutManager)
                || !(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)) {
            outRect.set(space, 0, space, space);
            return;
        }
        int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        // With 2 columns and space 10, column 0 gets left 10 and right 5 and column 1 gets left 5
        // and right 10, so every gap totals 10.
        outRect.left = space - column * space / spanCount;
        outRect.right = (column + 1) * space / spanCount;
        outRect.top = parent.getChildAdapterPosition(view) < spanCount ? space : 0;
        outRect.bottom = space;
    }
}
