/*
 * Shows the results of a mall search for one keyword in a two-column grid, either regular products
 * (type 0) or points products (any other type). The keyword and type arrive as fragment arguments.
 * The presenter built in initData registers itself through setData, fetches page 0, then calls
 * back showProducts or showPointProducts, which replace or append the adapter's list. Scrolling to
 * the end asks for the next page while hasMore is true, and finishLoading closes the footer. A
 * network failure swaps the grid for the error view, whose refresh button restarts the search from
 * page 0; an empty first page shows a blank view naming the keyword.
 */
package com.fentanix.app.v1.mall.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.Grid10SpaceItemDecoration;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.mall.adapter.MallActListAdapter;
import com.fentanix.app.v1.mall.adapter.PointMallClassifyAdapter;
import com.fentanix.app.v1.mall.model.MallProductItemModel;
import com.fentanix.app.v1.mall.model.PointProductModel;
import com.fentanix.app.v1.mall.order.activity.MallDetailActivity;
import com.fentanix.app.v1.mall.order.activity.PointMallDetailActivity;

import java.util.List;

public class MallSearchResultFragment extends TTBaseFragment implements MallSearchResultConstract.View {

    @BindView(R.id.recyView)
    RecyclerView recyView;
    @BindView(R.id.bgaRefresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.rootView)
    RootView rootView;

    /**
     * Only one of the two adapters is created, chosen by type in onViewInflated; the other stays
     * null.
     */
    private PointMallClassifyAdapter classifyAdapter;
    private MallSearchResultConstract.Presenter presenter;
    private MallActListAdapter actListAdapter;

    private String keyword;
    /**
     * Set by the presenter after each page: true when that page held at least 16 items. Checked
     * before each load-more.
     */
    private boolean hasMore = true;//是否有更多数据
    /**
     * Read from the arguments in onViewInflated; until then it is 0, the regular-product mode.
     */
    private int type = 0;

    /**
     * Stores keyword and type as fragment arguments, which the system keeps when it recreates the
     * fragment.
     */
    public static MallSearchResultFragment newInstance(String keyword, int type) {
        MallSearchResultFragment fragment = new MallSearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout_no_navibar;
    }

    @Override
    protected void initData() {
        keyword = getArguments().getString("keyword");
        // The constructor calls setData(this), which fills the presenter field before the search
        // below uses it; search starts again at page 0 with whatever type onViewInflated has
        // stored.
        new MallSearchResultPresenter(this);
        presenter.search(keyword, type);
    }

    @Override
    protected void onViewInflated(View view) {
        type = getArguments().getInt("type");
        // Type 0 lists regular products and opens MallDetailActivity on tap; any other value lists
        // points products and opens PointMallDetailActivity. The click handler casts the item, so
        // each adapter must only ever receive the model type the presenter sends for that mode.
        if (type == 0) {
            actListAdapter = new MallActListAdapter(Glide.with(context), R.layout.adapter_mall_act_list);
            recyView.addItemDecoration(new Grid10SpaceItemDecoration(ScreenUtil.dpToPx(10.0F)));
            recyView.setLayoutManager(new GridLayoutManager(context, 2));
            recyView.setAdapter(actListAdapter);
            actListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    MallProductItemModel itemModel = (MallProductItemModel) adapter.getItem(position);
                    MallDetailActivity.start(context, String.valueOf(itemModel.productId));
                }
            });
        } else {
            classifyAdapter = new PointMallClassifyAdapter(Glide.with(context), R.layout.point_mall_classify_item);
            recyView.addItemDecoration(new Grid10SpaceItemDecoration(ScreenUtil.dpToPx(10.0F)));
            recyView.setLayoutManager(new GridLayoutManager(context, 2));
            recyView.setAdapter(classifyAdapter);
            classifyAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    PointProductModel itemModel = (PointProductModel) adapter.getItem(position);
                    PointMallDetailActivity.start(context, String.valueOf(itemModel.productId));
                }
            });
        }
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        // Pull-down is off, so this layout serves only for its load-more footer.
        bgaRefresh.setPullDownRefreshEnable(false);
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                presenter.search(keyword, type);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                // Returning false keeps the footer from showing: a request already under way, or a
                // last page shorter than 16 items, stops a new one.
                if (bgaRefreshLayout.isLoadingMore())
                    return false;

                if (!hasMore)
                    return false;
                // loadMore moves the presenter to the next page and appends it. finishLoading
                // ends the footer.
                presenter.loadMore(type);
                return true;
            }
        });
        // Retry after a network error: a fresh search from page 0 that replaces the list.
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.search(keyword, type);
            }
        });
    }



    @Override
    public void finishLoading() {
        // The presenter calls this on every response, success or failure, so both the load-more
        // footer and any refresh indicator stop.
        bgaRefresh.endLoadingMore();
        bgaRefresh.endRefreshing();
    }

    @Override
    public void showNetError() {
        // Hides the grid and the blank view together so only the error view shows.
        recyView.setVisibility(View.GONE);
        bgaRefresh.setVisibility(View.GONE);

        rootView.setErrorViewVisible(true);
        rootView.setBlankViewWithText(false, "");
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Fills the regular-product adapter, which exists only for type 0; the presenter calls this
     * method only for that type. A first page (isAppend false) replaces the list, later pages are
     * added after it.
     */
    @Override
    public void showProducts(List<MallProductItemModel> products, boolean isAppend) {
        recyView.setVisibility(View.VISIBLE);
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setErrorViewVisible(false);

        if (!isAppend)
            actListAdapter.getData().clear();
        actListAdapter.getData().addAll(products);
        actListAdapter.notifyDataSetChanged();

        // Only an empty first page counts as no results; an empty later page leaves the earlier
        // items in place.
        if (!isAppend && actListAdapter.getData().size() == 0) {
            showEmpty();
        }
    }

    @Override
    public void showPointProducts(List<PointProductModel> products, boolean isAppend){
        recyView.setVisibility(View.VISIBLE);
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setErrorViewVisible(false);

        if (!isAppend)
            classifyAdapter.getData().clear();
        classifyAdapter.getData().addAll(products);
        classifyAdapter.notifyDataSetChanged();

        if (!isAppend && classifyAdapter.getData().size() == 0) {
            showEmpty();
        }
    }

    /**
     * Replaces the grid with the blank view, its text built from the current keyword.
     */
    public void showEmpty() {
        recyView.setVisibility(View.GONE);
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(false);
        rootView.setBlankViewWithText(true, "未找到与\"" + keyword + "\"相关内容");
    }

    /**
     * Receives the presenter from its constructor.
     */
    @Override
    public void setData(MallSearchResultConstract.Presenter presenter) {
        this.presenter = presenter;
    }
}
