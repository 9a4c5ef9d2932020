/*
 * Shows the brand list in a pull-to-refresh RecyclerView and opens a brand's link in a web
 * activity when it is tapped. initViews creates a MallBrandPresenter, which registers itself back
 * through setData. It also wires refresh, load-more and the error view's retry button to that
 * presenter. initData starts the first load, and becoming visible with an empty list starts it
 * again. The hasMore flag, set by the presenter after each page, decides whether load-more may
 * request another page.
 */
package com.fentanix.app.v1.mall.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.mall.activity.MallDIYWebActivity;
import com.fentanix.app.v1.mall.adapter.MallBrandAdapter;
import com.fentanix.app.v1.mall.model.BrandModel;

import java.util.List;

/**
 * 品牌
 */
public class MallBrandFragment extends TTBaseFragment implements MallBrandContract.View {
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.root_view)
    RootView rootView;

    private MallBrandAdapter adapter;

    private MallBrandContract.Presenter presenter;

    /**
     * Set by the presenter after each page; while false, the load-more delegate requests nothing.
     */
    private boolean hasMore;

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout;
    }

    @Override
    protected void initViews(android.view.View view) {
        // The shared refresh layout has its own navigation bar, which this screen hides.
        navigation.setVisibility(android.view.View.GONE);
        presenter = new MallBrandPresenter(this, context);

        recyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new MallBrandAdapter(R.layout.adapter_mall_brand);
        recyView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                BrandModel brandModel = (BrandModel) adapter.getItem(position);
                Intent intent = new Intent(context, MallDIYWebActivity.class);
                // The web activity reads the brand's link from the "data" extra.
                intent.putExtra("data", brandModel.link);
                startActivity(intent);
            }
        });
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false declines the load-more gesture, so no second request starts
                // while one is running or after a short last page.
                if (refreshLayout.isLoadingMore() || !hasMore) {
                    return false;
                }
                presenter.loadMoreBrands();
                return true;
            }

            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                presenter.loadBrands();
            }
        });

        // Retry from the error view restarts from the first page.
        rootView.refreshButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                presenter.loadBrands();
            }
        });
    }

    @Override
    protected void initData() {
        presenter.loadBrands();
    }

    @Override
    public void showBrands(List<BrandModel> brands) {
        // A null or empty list replaces the list with the blank view. Otherwise the old rows are
        // cleared before adding, so a pull-to-refresh resets the list to page one.
        if (null != brands && brands.size() > 0) {
            bgaRefresh.setVisibility(android.view.View.VISIBLE);
            rootView.setBlankViewWithText(false, "");
            rootView.setErrorViewVisible(false);
            adapter.getData().clear();
            adapter.getData().addAll(brands);
            adapter.notifyDataSetChanged();
        } else {
            bgaRefresh.setVisibility(android.view.View.GONE);
            rootView.setBlankViewWithText(true, "");
        }
    }

    @Override
    public void hideProgress() {
        DialogUtils.dismissProgress();
        // Ends both refresh and load-more indicators, since this one callback closes every
        // request, whichever kind it was.
        stopRefreshAndLoading();
    }

    @Override
    public void showErrorView() {
        bgaRefresh.setVisibility(android.view.View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    public void showProgress() {
        DialogUtils.showProgress(getActivity());
    }

    @Override
    public void showToast(String errorMessage) {
        ToastUtil.showToastOnUiThread(context, errorMessage);
    }

    @Override
    public void appendBrands(List<BrandModel> brandModels, boolean hasMore) {
        // Rows are added only when the flag is true; the presenter passes true for every non-empty
        // page.
        if (hasMore) {
            adapter.getData().addAll(brandModels);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void setData(MallBrandContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private void stopRefreshAndLoading() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads when the tab becomes visible with no rows, for example after an empty or failed
        // first load. The adapter check skips calls that arrive before initViews has run.
        if (isVisibleToUser && null != adapter && (adapter.getData() == null || adapter.getData().size() == 0)) {
            presenter.loadBrands();
        }
    }
}
