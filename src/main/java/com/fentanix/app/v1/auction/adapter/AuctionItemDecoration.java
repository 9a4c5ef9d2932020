/*
 * Adds horizontal spacing around auction-list rows according to each model's location field: full
 * spacing on outer edges and half spacing between neighbours. The model is read from the
 * AuctionAdapter attached to the RecyclerView.
 */
package com.fentanix.app.v1.auction.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentanix.app.v1.auction.model.AuctionMultiModel;

public class AuctionItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;//间距

    public AuctionItemDecoration(Context context, int space) {
        super();
        this.spacing = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Position 0 and views without an adapter position get no offsets. Other positions read data
        // index position - 1, so the adapter is expected to show one row ahead of its data.
        if (position == 0 || position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
        } else {
            // The cast requires the RecyclerView's adapter to be an AuctionAdapter.
            AuctionAdapter adapter = (AuctionAdapter) parent.getAdapter();
            AuctionMultiModel model = adapter.getData().get(position - 1);
            // With spacing 20, a left item gets 20 and 10, a middle item 10 and 10, and a right
            // item 10 and 20, so neighbours meet with 10 + 10 = 20 between them. An odd spacing
            // such as 15 halves to 7.
            switch (model.location) {
                case AuctionMultiModel.LOCATION_LEFT:
                    // 最左侧左边距为整倍间距，右边距减半
                    outRect.set(spacing, 0, spacing / 2, 0);
                    break;
                case AuctionMultiModel.LOCATION_MIDDLE:
                    // item在中间是左右边距一致
                    outRect.set(spacing / 2, 0, spacing / 2, 0);
                    break;
                case AuctionMultiModel.LOCATION_RIGHT:
                    // 最右侧有双倍右边距
                    outRect.set(spacing / 2, 0, spacing, 0);
                    break;
                case AuctionMultiModel.LOCATION_ONE_LINE:
                    // 居中有双倍边距
                    outRect.set(spacing, 0, spacing, 0);
                    break;
                // Rows with any other location get no offsets.
                default:
                    outRect.set(0, 0, 0, 0);
            }
        }
    }
}
