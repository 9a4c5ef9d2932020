/*
 * Adds spacing around feed items based on each item's spanSize and location, which are read from
 * the adapter's data. Header rows get zero offsets. It expects the RecyclerView's adapter to be a
 * MuseumNewsAdapter.
 */
package com.fentanix.app.v1.museum.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentanix.app.v1.museum.model.MuseumNewsMultipleModel;

import java.util.List;

public class MuseumNewsDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public MuseumNewsDecoration(Context context, int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // If there is no adapter, the method returns and keeps the zero offsets set by super.
        BaseQuickAdapter adapter = (MuseumNewsAdapter) parent.getAdapter();
        if(adapter == null) return;
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // Adapter positions include header rows, so the header count is subtracted to index the
        // data. For example, with one header, adapter position 3 maps to data index 2.
        int headerLayoutCount = adapter.getHeaderLayoutCount();
        if (childAdapterPosition < headerLayoutCount) {
            outRect.set(0, 0, 0, 0);
        } else {
            List data = adapter.getData();
            int realPosition = childAdapterPosition - headerLayoutCount;
            int location = ((MuseumNewsMultipleModel) data.get(realPosition)).location;
            int spanSize = ((MuseumNewsMultipleModel) data.get(realPosition)).spanSize;
            // With spanSize two, a left item gets full spacing on its outer side and half on the
            // inner side, and a right item the reverse. With spacing 20 that gives 20 | 10+10 |
            // 20, so all three gaps are 20. A full-width item gets spacing on the left, top and
            // right. Any other spanSize keeps the offsets from super.
            switch (spanSize){
                case MuseumNewsMultipleModel.SPAN_SIZE_TWO:
                    if(location==MuseumNewsMultipleModel.LOCATION_LEFT){
                        outRect.set(spacing, 0, spacing/2, 0);
                    }else{
                        outRect.set(spacing/2, 0, spacing, 0);
                    }
                    break;
                case MuseumNewsMultipleModel.SPAN_SIZE_ONE:
                    outRect.set(spacing, spacing, spacing, 0);
                    break;
            }
        }
    }
}
