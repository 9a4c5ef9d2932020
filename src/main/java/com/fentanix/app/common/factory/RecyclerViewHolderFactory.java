/*
 * Builds the pull-to-refresh view holder, returning the app's own subclass while callers see only
 * the library's BGARefreshViewHolder type.
 */
package com.fentanix.app.common.factory;

import android.content.Context;

import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.fentanix.app.common.widget.FentanixRefreshViewHolder;

public class RecyclerViewHolderFactory {
    /**
     * A new holder is built on every call; the flag is passed straight to the constructor.
     */
    public static BGARefreshViewHolder createRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        return new FentanixRefreshViewHolder(context, isLoadingMoreEnabled);
    }
}
