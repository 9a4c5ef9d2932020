/*
 * Shows a list of image URLs, each loaded into eval_img by a Glide manager that is created when
 * the adapter attaches to its RecyclerView. Attaching also installs a span-size lookup on that
 * list's layout manager.
 */
package com.fentanix.app.v1.mall.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;

public class MallEvalImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Stays null until onAttachedToRecyclerView runs, so convert relies on that call coming first.
     */
    private RequestManager requestManager;
    @Override
    protected void convert(@NonNull BaseViewHolder holder, String s) {
        requestManager.load(s)
                .into((ImageView) holder.getView(R.id.eval_img));
    }

    protected MallEvalImgAdapter() {
        super(0);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Glide.with on a view ties these loads to the lifecycle of the screen that holds the
        // list.
        requestManager = Glide.with(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return 0;
            }
        });
    }
}
