/*
 * Shows the user's favourited articles in a paged, pull-to-refresh list. loadData creates a
 * FaveInfoPresenter and requests the first page. Refresh and retry call loadFaves(false), and
 * load-more calls loadFaves(true) only while hasMore is set. The presenter answers through
 * showItems, appendItems, showEmpty, showError and hideLoading, and the hasMore flag that comes
 * with each list gates the next page.
 */
package com.fentanix.app.v1.personal.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.home.activity.ArticleDetailV1Activity;
import com.fentanix.app.v1.personal.adapter.FaveInfoAdapter;
import com.fentanix.app.v1.personal.adapter.FaveInfoModel;

import java.util.List;

/**
 * 收藏资讯
 */
public class FaveInfoFragment extends TTBaseFragment implements FaveInfoContract.View {

    /**
     * Created in loadData, so the refresh delegate and retry button reach a null presenter if they
     * fire earlier.
     */
    private FaveInfoPresenter faveInfoPresenter;
    /**
     * Replaced with whatever value arrives with each showItems or appendItems call.
     */
    private boolean hasMore;

    @BindView(R.id.recy_view)
    RecyclerView recyView;

    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;

    @BindView(R.id.root_view)
    RootView rootView;

    private FaveInfoAdapter adapter;

    public static FaveInfoFragment newInstance() {
        FaveInfoFragment faveInfoFragment = new FaveInfoFragment();
        return faveInfoFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout_no_navibar;
    }

    @Override
    protected void initViews(View view) {

    }

    private void finishRefreshing() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        ((SimpleItemAnimator) recyView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyView.setLayoutManager(linearLayoutManager);

        adapter = new FaveInfoAdapter(context, Glide.with(this), R.layout.item_fave_new_info);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                FaveInfoModel faveInfoModel = (FaveInfoModel) adapter.getItem(position);
                // Opens the article by its articleId.
                ArticleDetailV1Activity.launch(context, faveInfoModel.articleId);
            }
        });
        recyView.setAdapter(adapter);

        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                faveInfoPresenter.loadFaves(false);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning hasMore tells the layout whether a load-more actually started, so no
                // spinner appears at the end of the list.
                if (hasMore) {
                    faveInfoPresenter.loadFaves(true);
                }
                return hasMore;
            }
        });
        rootView.refreshButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                faveInfoPresenter.loadFaves(false);
            }
        });
    }

    @Override
    public void hideLoading() {
        // The base class ends its own loading state, and then both refresh indicators are stopped.
        super.hideLoading();
        finishRefreshing();
    }

    @Override
    public void showEmpty() {
        // An empty result is ignored once rows exist, so an empty later page does not wipe the
        // list; only an initially empty list shows the blank view.
        if (adapter != null && adapter.getData().size() > 0) {
            return;
        }
        bgaRefresh.setVisibility(View.GONE);
        rootView.setBlankViewWithText(true, getString(R.string.blank_text));
        rootView.blankImageView.setImageResource(R.drawable.fave_blank);
    }

    @Override
    public void appendItems(List<FaveInfoModel> faveInfoModelList, boolean hasMore) {
        this.hasMore = hasMore;
        adapter.getData().addAll(faveInfoModelList);
        adapter.notifyDataSetChanged();
    }

    /**
     * A first page replaces any rows and hides the blank and error views left by an earlier
     * result.
     */
    @Override
    public void showItems(List<FaveInfoModel> faveInfoModelList, boolean hasMore) {
        this.hasMore = hasMore;
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        adapter.getData().clear();
        adapter.getData().addAll(faveInfoModelList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Each call builds a new presenter and starts again from the first page.
        faveInfoPresenter = new FaveInfoPresenter(context, this);

        faveInfoPresenter.loadFaves(false);

    }

    @Override
    public void showError() {
        super.showError();
        // Same guard as showEmpty: a failure while rows are shown keeps them visible instead of
        // switching to the error view.
        if (adapter != null && adapter.getData().size() > 0) {
            return;
        }
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    protected void initData() {
        super.initData();
    }
}
