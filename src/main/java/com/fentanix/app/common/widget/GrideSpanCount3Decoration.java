/*
 * Applies the shared equal-gap rule with a fixed three columns. For space 30 the columns get
 * left/right offsets of 30/10, 20/20 and 10/30, so every gap is 30.
 */
package com.fentanix.app.common.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps in a three-column grid (see GridEqualsItemDecoration).
 */
public class GrideSpanCount3Decoration extends RecyclerView.ItemDecoration {

    private final int space;

    public GrideSpanCount3Decoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridEqualsItemDecoration.setEqualOffsets(outRect, parent.getChildAdapterPosition(view), 3, space);
    }
}
