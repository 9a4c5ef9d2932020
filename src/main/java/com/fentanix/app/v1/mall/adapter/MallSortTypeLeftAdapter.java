/*
 * Lists categories in two row styles: level-1 entries use a header layout and every other level
 * uses the plain category row. getItemViewType chooses the style, and onCreateViewHolder and
 * onBindViewHolder act on that choice. Each row shows only the entry's title.
 */
package com.fentanix.app.v1.mall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.mall.model.SortType;

import java.util.ArrayList;
import java.util.List;

public class MallSortTypeLeftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SortType> items = new ArrayList<>();

    public static class NormalViewHolder extends RecyclerView.ViewHolder {

        TTTextView textView;

        public NormalViewHolder(View itemView) {
            super(itemView);
            textView = (TTTextView) itemView.findViewById(R.id.time);
        }
    }

    public static class TopViewHolder extends RecyclerView.ViewHolder {

        TTTextView textView;

        public TopViewHolder(View itemView) {
            super(itemView);
            textView = (TTTextView) itemView.findViewById(R.id.top_name);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for level 1 and 0 for every other level, level 2 included; onCreateViewHolder
        // maps these codes to layouts.
        if (items.get(position).level == 1) {
            return 1;
        }

        if (items.get(position).level == 2) {

        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SortType i = items.get(position);
        if (holder != null) {
            // The holder's class decides which text view gets the title, since the two styles look
            // up their title views under different ids.
            if (holder instanceof NormalViewHolder) {
                ((NormalViewHolder) holder).textView.setText(i.title);
            } else if (holder instanceof TopViewHolder) {
                ((TopViewHolder) holder).textView.setText(i.title);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only 1 or 0, so these two branches cover every code it produces.
        if (viewType == 1) {
            // 大标题
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_record_top_item, parent, false);
            return new TopViewHolder(v);
        } else if (viewType == 0) {
            // 非大标题
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_category_left, parent, false);
            return new NormalViewHolder(v);
        }
        return null;
    }
}
