/*
 * Pads every RecyclerView item by space pixels on all four sides, so items are 2 × space apart and
 * space from each edge; e.g. a space of 8 gives 16-pixel gaps.
 */
package com.fentanix.app.common.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridEqualSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public GridEqualSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(space, space, space, space);
    }
}
