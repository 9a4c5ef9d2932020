/*
 * Gives each RecyclerView item space pixels on its left and right only, so neighbours end up 2 ×
 * space apart and outer items sit space from the edge.
 */
package com.fentanix.app.common.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class Grid10SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public Grid10SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(space, 0, space, 0);
    }
}
