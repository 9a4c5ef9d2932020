/*
 * Shows the list of items waiting for evaluation, with pull-to-refresh and load-more, backed by
 * WaitEvaluatePresenter. The initial load, reload, pull-to-refresh and the error view's retry
 * button all ask for the first page, which replaces the list. Load-more asks for the next page
 * only while hasMore is true, and that page is appended. hasMore is set from the flag the
 * presenter passes with each page. A header view holding the banner image and the empty-state
 * layout is attached only when the model has a banner cover.
 */
package com.fentanix.app.v1.personal.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.personal.activity.PublishEvalActivity;
import com.fentanix.app.v1.personal.adapter.WaitEvalAdapter;
import com.fentanix.app.v1.personal.model.WaitEvalItemModel;
import com.fentanix.app.v1.personal.model.WaitEvalModel;

import java.util.List;

public class WaitEvalFragment extends TTBaseFragment implements WaitEvaluateContract.View {

    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.root_view)
    RootView rootView;

    private RatioImageView bannerCover;
    private View headerView;
    private WaitEvalAdapter adapter;
    /**
     * True when the last page received was full; it gates onBGARefreshLayoutBeginLoadingMore.
     */
    private boolean hasMore;
    private WaitEvaluatePresenter presenter;
    private LinearLayout emptyLayout;

    public static WaitEvalFragment newInstance(long childOrderId) {
        WaitEvalFragment fragment = new WaitEvalFragment();

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout_no_navibar;
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        // The header is inflated once and reused; showEvaluations detaches it and adds it again on
        // each first-page load.
        headerView = View.inflate(context, R.layout.header_wait_evaluate, null);
        bannerCover = headerView.findViewById(R.id.eval_banner_cover);
        emptyLayout = headerView.findViewById(R.id.ll_empty);

        adapter = new WaitEvalAdapter(Glide.with(this), R.layout.adapter_wait_evaluate);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                WaitEvalItemModel waitEvalItemModel = (WaitEvalItemModel) adapter.getItem(position);
                int id = view.getId();
                // Only the evaluate button is handled; it opens PublishEvalActivity for the tapped
                // item.
                if (id == R.id.eval_btn) { // 发表评价
                    PublishEvalActivity.launch(context, waitEvalItemModel);
                }
            }
        });
        recyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyView.setAdapter(adapter);

        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                presenter.loadEvaluations(false);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false tells the layout that no load started. Returning true leaves it
                // loading until hideLoading calls endRefresh.
                if (hasMore) {
                    presenter.loadEvaluations(true);
                    return true;
                }
                return false;
            }
        });

        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadEvaluations(false);
            }
        });
    }

    /**
     * Ends both indicators, since either refreshing or loading more may be active when a load
     * finishes.
     */
    private void endRefresh() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        endRefresh();
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        presenter.loadEvaluations(false);
    }

    @Override
    public void showBlankView() {
        bgaRefresh.setVisibility(View.GONE);
        rootView.setBlankViewWithText(true, getString(R.string.blank_text));
    }

    @Override
    public void appendEvaluations(List<WaitEvalItemModel> evaluations, boolean loadMore) {
        // The new page goes after the existing items, and the header is left as it is.
        hasMore = loadMore;
        adapter.getData().addAll(evaluations);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData() {
        super.loadData();
        presenter.loadEvaluations(false);
    }

    @Override
    public void showEvaluations(WaitEvalModel model, boolean loadMore) {
        hasMore = loadMore;
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);

        // Headers and items are cleared first so that a refresh neither stacks a second banner
        // header nor duplicates items.
        adapter.removeAllHeaderView(); // 重置
        adapter.getData().clear(); // 重置

        if (model.banner != null && !TextUtils.isEmpty(model.banner.cover)) {
            adapter.addHeaderView(headerView);
            RequestManager requestManager = Glide.with(this);
            requestManager.applyDefaultRequestOptions(GlideUtils.defaultGoodsIconOptions());
            requestManager.load(model.banner.cover).into(bannerCover);
        }

        // emptyLayout sits inside the header, so it is on screen only when the banner header was
        // added above.
        if (AppUtil.isEmptyList(model.evaluations)) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            adapter.getData().addAll(model.evaluations);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        // When items are already listed, a failed load keeps them visible; only an empty list
        // gives way to the error view.
        if (adapter != null && adapter.getData().size() > 0) {
            return;
        }

        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter is assigned only here and registers itself with this view. Every load call
        // in this class goes through it.
        presenter = new WaitEvaluatePresenter(context, this);
    }
}
