/*
 * Feeds a list view with one plain text row per photo folder, showing the folder's name and its
 * photo count.
 */
package com.fentanix.app.startup.model;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The photo picker's folder list: each row names a folder and how many photos it holds.
 */
public class FloderAdapter extends BaseAdapter {
    private final Context context;
    private final List<PhotoFloder> floders;

    public FloderAdapter(Context context, List<PhotoFloder> floders) {
        this.context = context;
        this.floders = floders;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never asks getItem or getView for a row of
        // it.
        return floders == null ? 0 : floders.size();
    }

    @Override
    public PhotoFloder getItem(int position) {
        return floders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a TextView; anything else is replaced by a new
        // one.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 12dp is converted to pixels for the current screen and truncated, so at density 2 this
        // is 24px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        PhotoFloder floder = getItem(position);
        // Example: a folder named Camera with 24 photos shows "Camera (24)", and a null photo list
        // shows 0.
        int count = floder.getPhotoList() == null ? 0 : floder.getPhotoList().size();
        row.setText(floder.getName() + " (" + count + ")");
        return row;
    }
}
