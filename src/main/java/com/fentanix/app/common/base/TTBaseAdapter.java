/*
 * Backs a list view with an in-memory list and the view-holder pattern. getView inflates a row and
 * creates its holder only when no recycled view is given, stores the holder in the view's tag, and
 * binds every row through bindData.
 */
package com.fentanix.app.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 基类
 *
 */
public abstract class TTBaseAdapter<T> extends BaseAdapter {
    private List<T> items;
    protected Context context;
    protected LayoutInflater inflater;

    public TTBaseAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Returns the live list, so changes made through it show only after the adapter is told the
     * data changed.
     */
    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public abstract IViewHolder createViewHolder(int position);

    public abstract int getItemLayout(int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        IViewHolder holder;
        if(convertView == null) {
            view = inflater.inflate(getItemLayout(position), parent, false);
            // Layout and holder are chosen only for fresh rows; a recycled row keeps those of the
            // position that first created it.
            holder = createViewHolder(position);
            holder.initView(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (IViewHolder) view.getTag();
        }
        holder.bindData(position, getItem(position));
        return view;
    }

    public interface IViewHolder<T> {
        void initView(View view);
        void bindData(int position, T item);
    }

}
