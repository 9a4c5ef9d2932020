/*
 * Shows museum search results for a keyword passed in the launching intent, with paged loading as
 * the user scrolls. initData reads the keyword, creates the presenter, which assigns itself back
 * through setPresenter, and starts the first search. The presenter reports results through
 * showResults, clearing or appending, and sets hasMore, which the load-more delegate checks before
 * asking for the next page. On failure the list is swapped for an error view whose refresh button
 * restarts the search, and an empty first page shows a blank view that quotes the keyword.
 */
package com.fentanix.app.v1.museum.activity;

import android.content.Context;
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
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.Grid10SpaceItemDecoration;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.museum.adapter.MuseumAdapter;
import com.fentanix.app.v1.museum.model.MuseumModel;

import java.util.List;

public class MuseumSearchResultActivity extends TTBaseActivity implements MuseumSearchResultConstract.View {
    private MuseumSearchResultConstract.Presenter presenter;

    @BindView(R.id.navigation)
    NavigationBar navigation;

    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.root_view)
    RootView rootView;
    private MuseumAdapter adapter;

    /**
     * Kept so that the refresh button, the refresh delegate and the empty message all reuse the
     * same search term.
     */
    private String keyword;
    /**
     * Starts true so the first load-more is allowed; after each successful page the presenter sets
     * it from that page's size.
     */
    private boolean hasMore = true;

    @Override
    public void showProgressDialog() {
        DialogUtils.showProgress(this.activity);
    }

    @Override
    public void hideProgressDialog() {
        DialogUtils.dismissProgress();
    }

    @Override
    public void showErrorView() {
        recyView.setVisibility(View.GONE);
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
        rootView.setBlankViewWithText(false, "");
    }

    /**
     * The message quotes the keyword, so a null keyword from the intent appears as the text null.
     */
    public void showEmptyView() {
        recyView.setVisibility(View.GONE);
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(false);
        rootView.setBlankViewWithText(true, "未找到与\"" + keyword + "\"相关内容");
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public void stopRefreshing() {
        bgaRefresh.endLoadingMore();
        bgaRefresh.endRefreshing();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout;
    }

    @Override
    protected void initData() {
        // The keyword arrives under the intent extra key data and is used exactly as given.
        keyword = getIntent().getStringExtra("data");

        // The constructor calls setPresenter on this activity, so the presenter field is set
        // before the next line uses it; the order of these two lines matters.
        new MuseumSearchResultPresenter(this);
        presenter.search(keyword);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    protected void initViews() {
        navigation.setTitle("搜索结果");
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        RecyclerView.ItemAnimator itemAnimator = recyView.getItemAnimator();
        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        recyView.setLayoutManager(gridLayoutManager);
        recyView.addItemDecoration(new Grid10SpaceItemDecoration(ScreenUtil.dpToPx(10.0F)));
        adapter = new MuseumAdapter(Glide.with(this), R.layout.adapter_museum);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MuseumModel model = (MuseumModel) adapter.getItem(position);
                // Opens the detail screen for the tapped museum by its id, passing the fixed value
                // 25 through unchanged.
                MuseumDetailActivity.start(context, model.id, 25);
            }
        });
        recyView.setAdapter(adapter);
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        // Pull-down refresh is turned off, so the list is refreshed only through the error view's
        // refresh button or a new search.
        bgaRefresh.setPullDownRefreshEnable(false);
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                // Returning true lets the layout show its loading-more state until stopRefreshing
                // ends it; returning false while a load is running or no pages remain leaves the
                // list as it is, so scrolling again does not fire a duplicate request.
                if (!bgaRefreshLayout.isLoadingMore() && hasMore) {
                    presenter.loadNextPage();
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                presenter.search(keyword);
            }
        });
        // Retrying from the error view runs a fresh search, which starts again from the first
        // page.
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.search(keyword);
            }
        });
    }

    @Override
    public void showResults(List<MuseumModel> models, boolean shouldAppend) {
        recyView.setVisibility(View.VISIBLE);
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setErrorViewVisible(false);

        // A fresh search replaces the list and a next page adds to it; the adapter's backing list
        // is changed in place, so the whole adapter is notified afterwards.
        if (!shouldAppend) {
            adapter.getData().clear();
        }

        adapter.getData().addAll(models);
        adapter.notifyDataSetChanged();

        // The empty view appears only when a fresh search returns nothing. For example, a first
        // page of 0 models clears the list, adds none, and leaves size 0, so the view is shown; an
        // empty next page leaves the earlier results visible.
        if (!shouldAppend && adapter.getData().size() == 0) {
            showEmptyView();
        }
    }

    @Override
    public void setPresenter(MuseumSearchResultConstract.Presenter presenter) {
        this.presenter = presenter;
    }
}
