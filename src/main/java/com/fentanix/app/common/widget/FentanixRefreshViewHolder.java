package com.fentanix.app.common.widget;

import android.content.Context;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

/**
 * The app's pull-to-refresh header and load-more footer for BGARefreshLayout: an arrow with the
 * pull/release/refreshing texts, and a footer while more pages load.
 */
public class FentanixRefreshViewHolder extends BGANormalRefreshViewHolder {

    public FentanixRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
        setPullDownRefreshText("下拉刷新");
        setReleaseRefreshText("释放更新");
        setRefreshingText("加载中...");
        setLoadingMoreText("加载中...");
    }
}
