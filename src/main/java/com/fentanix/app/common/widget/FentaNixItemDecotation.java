/*
 * Reserves a gap after each list item in the given direction and paints the divider drawable into
 * exactly that gap. getItemOffsets and onDraw share the same skip rule, so painted dividers always
 * match the reserved space.
 */
package com.fentanix.app.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider between the items of a linear list, painted with the given drawable. Its thickness is
 * the drawable's own size, or setDividerWidth's; no divider follows the last item.
 */
public class FentaNixItemDecotation extends RecyclerView.ItemDecoration {

    private final int orientation;

    private final Drawable divider;

    private int dividerWidth;

    public FentaNixItemDecotation(Context context, int orientation, Drawable divider) {
        this.orientation = orientation;
        this.divider = divider;
        // Thickness is measured along the list direction. Drawables without an intrinsic size
        // report -1, as plain colours do, and fall back to 1 pixel.
        int intrinsic = orientation == DividerItemDecoration.HORIZONTAL
                ? divider.getIntrinsicWidth() : divider.getIntrinsicHeight();
        dividerWidth = intrinsic > 0 ? intrinsic : 1;
    }

    /**
     * The new width takes effect at the next layout and draw; no relayout is requested here.
     */
    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items with no adapter position, such as ones being removed, and the last item get no
        // gap.
        if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
            outRect.setEmpty();
        } else if (orientation == DividerItemDecoration.HORIZONTAL) {
            outRect.set(0, 0, dividerWidth, 0);
        } else {
            outRect.set(0, 0, 0, dividerWidth);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
                continue;
            }
            if (orientation == DividerItemDecoration.HORIZONTAL) {
                // The divider spans the child's full cross size and starts at its trailing edge,
                // inside the offset reserved in getItemOffsets.
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + dividerWidth, child.getBottom());
            } else {
                divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + dividerWidth);
            }
            divider.draw(c);
        }
    }
}
