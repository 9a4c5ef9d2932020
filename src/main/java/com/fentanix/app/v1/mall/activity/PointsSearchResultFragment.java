/*
 * Shows point-mall search results in a two-column grid, with load-more paging and no pull-down
 * refresh. initData reads the keyword and category id from the arguments, creates a
 * PointsSearchResultPresenter that registers itself through setData, and starts the first search.
 * Scrolling to the end asks for the next page while hasMore allows it. The presenter answers
 * through showResults, setLoadMoreEnabled, finishRefreshing and showError, and the error view's
 * refresh button restarts from the first page.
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
import com.fentanix.app.v1.mall.adapter.PointMallClassifyAdapter;
import com.fentanix.app.v1.mall.model.PointProductModel;
import com.fentanix.app.v1.mall.order.activity.PointMallDetailActivity;

import java.util.List;

public class PointsSearchResultFragment extends TTBaseFragment implements PointsSearchResultContract.View {

    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.root_view)
    RootView rootView;
    private PointMallClassifyAdapter adapter;
    private PointsSearchResultContract.Presenter presenter;
    private String keyword;
    /**
     * Starts true so load-more is allowed until the presenter reports a short page through
     * setLoadMoreEnabled.
     */
    private boolean hasMore = true;
    private long classifyId;

    /**
     * The arguments are stored under "keyword" and "id", and initData reads the same keys, so both
     * places must change together.
     */
    public static PointsSearchResultFragment newInstance(String keyword, long classifyId) {
        PointsSearchResultFragment fragment = new PointsSearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        bundle.putLong("id", classifyId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View rootView) {
    }

    @Override
    protected void onViewInflated(View view) {
        adapter = new PointMallClassifyAdapter(Glide.with(context), R.layout.point_mall_classify_item);
        recyView.addItemDecoration(new Grid10SpaceItemDecoration(ScreenUtil.dpToPx(10.0F)));
        recyView.setLayoutManager(new GridLayoutManager(context, 2));
        recyView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> basequickadapter, @NonNull View view, int position) {
                // The cast holds because showResults is the only code that fills the adapter, and
                // it adds PointProductModel items.
                PointProductModel model = (PointProductModel) basequickadapter.getItem(position);
                PointMallDetailActivity.start(context, String.valueOf(model.productId));
            }
        });
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        // With pull-down disabled, a pull gesture does not trigger the begin-refreshing callback
        // below, so searches restart only from initData or the refresh button.
        bgaRefresh.setPullDownRefreshEnable(false);
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                presenter.search(keyword, classifyId);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false declines the load-more when one is already running or the last
                // page was short. Returning true leaves the footer loading until finishRefreshing
                // ends it.
                if (refreshLayout.isLoadingMore() || !hasMore) return false;
                presenter.loadNextPage(classifyId);
                return true;
            }
        });
        // The refresh button calls search, which resets paging to the first page instead of
        // retrying the failed page.
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.search(keyword, classifyId);
            }
        });
    }

    /**
     * Hides both the list and its refresh layout, so the error view is the only thing shown, and
     * clears any blank-state text.
     */
    @Override
    public void showError() {
        recyView.setVisibility(View.GONE);
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
        rootView.setBlankViewWithText(false, "");
    }

    /**
     * The blank text quotes the current keyword. It is shown only when a first page comes back
     * empty.
     */
    public void showEmpty(){
        recyView.setVisibility(View.GONE);
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(false);
        rootView.setBlankViewWithText(true, "未找到与\"" + keyword + "\"相关内容");
    }


    @Override
    public void finishRefreshing() {
        // Ends both states because the same presenter callback serves first searches and next
        // pages.
        bgaRefresh.endLoadingMore();
        bgaRefresh.endRefreshing();
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        hasMore = enabled;
    }

    @Override
    public void showResults(List<PointProductModel> results, boolean isLoadMore) {
        recyView.setVisibility(View.VISIBLE);
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setErrorViewVisible(false);
        // A first page replaces the list and a next page appends to it. With [x] shown and results
        // [a,b], a load-more gives [x,a,b], while a new search gives [a,b].
        if(!isLoadMore){
            adapter.getData().clear();
        }
        adapter.getData().addAll(results);
        adapter.notifyDataSetChanged();
        // Only an empty first page switches to the empty state. An empty load-more page leaves the
        // items already shown.
        if(!isLoadMore && adapter.getData().size() == 0){
            showEmpty();
        }
    }

    @Override
    public void setData(PointsSearchResultContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void initData() {
        keyword = getArguments().getString("keyword");
        classifyId = getArguments().getLong("id");
        // The presenter's constructor calls setData, which assigns the presenter field, so the
        // search on the next line has a target.
        new PointsSearchResultPresenter(this);
        presenter.search(keyword, classifyId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout_no_navibar;
    }
}
