package com.fentanix.app.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A 10 dp gap above each shop cart item, so the items stand apart as cards.
 */
public class ShopCartItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public ShopCartItemDecoration(Context context) {
        space = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, space, 0, 0);
    }
}
