package com.fentanix.app.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps in a grid: the same space between columns, between rows and at the outer edges, with
 * every column equally wide.
 */
public class GridEqualsItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public GridEqualsItemDecoration(Context context, int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        setEqualOffsets(outRect, parent.getChildAdapterPosition(view), spanCount, space);
    }

    /**
     * Column c of n gets left = space - c * space / n and right = (c + 1) * space / n, so each
     * column loses the same width and neighbours are exactly space apart.
     */
    static void setEqualOffsets(Rect outRect, int position, int spanCount, int space) {
        if (position < 0) {
            outRect.setEmpty();
            return;
        }
        int column = position % spanCount;
        outRect.left = space - column * space / spanCount;
        outRect.right = (column + 1) * space / spanCount;
        outRect.top = position < spanCount ? space : 0;
        outRect.bottom = space;
    }
}
