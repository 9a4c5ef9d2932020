/*
 * Generic adapter that takes the layout from the @BindLayout annotation on a ViewHolder class,
 * creates holders by reflection, binds their views with ButterKnife and passes each list item to
 * the holder's updateItemAtPosition. Callers fill the list through getData and must call the
 * notify methods themselves after changing it.
 */
package com.fentanix.app.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.fentanix.app.common.base.annotation.BindLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView的适配器。
 */

public class RecyclerViewAdapter<T, OWNER> extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    private OWNER owner;
    private Class<? extends ViewHolder> viewHolderClass;
    private Context context;
    private int layoutId;
    private List<T> items = new ArrayList<>();


    public RecyclerViewAdapter(Context context, OWNER owner, Class<? extends ViewHolder> viewHolderClass) {
        // 取得ViewHolder类上的布局注解
        this.viewHolderClass = viewHolderClass;
        BindLayout bindLayout = viewHolderClass.getAnnotation(BindLayout.class);
        layoutId = bindLayout.value();
        this.context = context;
        this.owner = owner;
    }

    public static abstract class ViewHolder<T> extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void updateItemAtPosition(Context ctx, T data, int position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updateItemAtPosition(context, items.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder holder = null;

        try {
            View view = LayoutInflater.from(context).inflate(layoutId, parent, false);

            String modifierString = Modifier.toString(viewHolderClass.getModifiers());
            // An inner class needs its enclosing instance as the first constructor argument, and
            // owner supplies it; its runtime class must match the declared outer type exactly.
            // Either way, getConstructor finds only public constructors.
            boolean isStatic = modifierString.contains("static") || viewHolderClass.getDeclaringClass() == null;

            if (isStatic) {
                Constructor<? extends ViewHolder> constructor = viewHolderClass.getConstructor(View.class);
                holder = constructor.newInstance(view);
                ButterKnife.bind(holder, view);
            } else {
                Constructor<? extends ViewHolder> constructor = viewHolderClass.getConstructor(owner.getClass(),
                        View.class);
                holder = constructor.newInstance(owner, view);
                ButterKnife.bind(holder, view);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Rethrows as unchecked, so a misdeclared holder fails at once instead of returning
            // null.
            throw new RuntimeException("Cannot create view holder " + viewHolderClass.getName(), e);
        }

        return holder;
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<T> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
