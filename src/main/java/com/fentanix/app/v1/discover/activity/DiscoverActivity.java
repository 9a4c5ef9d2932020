/*
 * Shows a paged list of events with pull-to-refresh and load-more, acting as the view for
 * DiscoverPresenter. The presenter delivers the first page through showDiscover, which stores the
 * model, and later pages through appendActs, which adds to that model's acts list, so showDiscover
 * must run first. Each reply also updates hasMore, which decides whether load-more may start. In
 * the error and empty states the refresh layout is hidden and the root view shows its error or
 * blank view instead.
 */
package com.fentanix.app.v1.discover.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.constants.Constants;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.discover.adapter.DiscoverAdapter;
import com.fentanix.app.v1.discover.fragment.DiscoverConstract;
import com.fentanix.app.v1.discover.fragment.DiscoverPresenter;
import com.fentanix.app.v1.discover.model.DiscoverListModel;
import com.fentanix.app.v1.discover.model.DiscoverModel;

import java.util.List;

@Deprecated
public class DiscoverActivity extends TTBaseActivity implements DiscoverConstract.View, BGARefreshLayout.BGARefreshLayoutDelegate {


    @BindView(R.id.root_view)
    RootView rootView;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.bgaRefresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.floatUpImg)
    ImageView floatUpImg;
    @BindView(R.id.navigation)
    NavigationBar navigation;
    private DiscoverAdapter adapter;
    private DiscoverConstract.Presenter presenter;
    /**
     * Set from every presenter reply; load-more starts only while this is true.
     */
    private boolean hasMore;
    /**
     * Running sum of vertical scroll deltas, used as the list's current offset for the back-to-top
     * button.
     */
    private int scrollY = 0;
    private DiscoverModel discoverModel;

    /**
     * Skips the scroll when there is no adapter or it has no items.
     */
    private void scrollToTop() {
        if (adapter != null && adapter.getItemCount() != 0) {
            recyView.smoothScrollToPosition(0);
        }
    }

    /**
     * 停止刷新动画
     */
    private void hideRefreshing() {
        // Ends both animations because the same presenter callbacks answer both a refresh and a
        // load-more.
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout;
    }

    @Override
    public void showError() {
        hideRefreshing();
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    public void appendActs(List<DiscoverListModel> acts, boolean hasMore) {
        this.hasMore = hasMore;
        if (acts != null && acts.size() > 0) {
            discoverModel.acts.addAll(acts);
            adapter.setModel(discoverModel);
        }
        hideRefreshing();
    }

    @Override
    protected void initData() {
        super.initData();
        // presenter is assigned only in setPresenter, so the next line depends on the
        // DiscoverPresenter constructor having called setPresenter with itself.
        new DiscoverPresenter(this);
        presenter.loadFirstPage();
    }

    @Override
    protected void initViews() {
        navigation.setTitle("活动");
        adapter = new DiscoverAdapter();
        recyView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyView.setAdapter(adapter);
        bgaRefresh.setDelegate(this);
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        // The error view's refresh button retries the first page.
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadFirstPage();
            }
        });
        recyView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Downward scrolls add and upward scrolls subtract. With a 1080-pixel screen
                // width, the button appears once the list is scrolled past 1080 pixels and hides
                // again when scrolled back above that.
                scrollY += dy;

                if (scrollY > Constants.screenWidth) {
                    floatUpImg.setVisibility(View.VISIBLE);
                } else {
                    floatUpImg.setVisibility(View.GONE);
                }
            }
        });
        floatUpImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollToTop();
            }
        });
    }


    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bARefreshLayout) {
        // Returning true tells the layout a load-more is under way. It returns false, and sends no
        // request, when a load is already running or the presenter reported no more pages.
        if (!bARefreshLayout.isLoadingMore() && hasMore) {
            presenter.loadNextPage();
            return true;
        }
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        presenter.loadFirstPage();
    }

    @Override
    public void setPresenter(DiscoverConstract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showDiscover(DiscoverModel discoverModel, boolean hasMore) {
        this.discoverModel = discoverModel;
        // A null model hides the list and shows the blank view with a "nothing here yet" message.
        // A non-null model shows the list and clears both the blank and error states.
        if (discoverModel == null) {
            this.hasMore = hasMore;
            bgaRefresh.setVisibility(View.GONE);
            rootView.setBlankViewWithText(true, "还没有任何内容，敬请期待");
        } else {
            this.hasMore = hasMore;
            bgaRefresh.setVisibility(View.VISIBLE);
            rootView.setBlankViewWithText(false, "");
            rootView.setErrorViewVisible(false);
            adapter.setModel(discoverModel);
        }
        hideRefreshing();
    }
}
