/*
 * Shows the museum list in a pull-to-refresh RecyclerView, with an optional banner header, and
 * drives a MuseumPresenter. initData creates the presenter and loads the first page; pull-down and
 * the error view's refresh button reload it, and pull-up loads more only while hasMoreData is set.
 * showIndex, appendMuseums, showError, showEmptyView and hideLoading switch between the list,
 * blank and error views and end the refresh animations. A running scroll offset is shared with the
 * parent MuseumPageFragment, which restyles itself from it, and it also controls a float-up
 * button. That button and EventBus scroll-to-top events both bring the list back to the top.
 */
package com.fentanix.app.v1.museum.fragment;

import android.view.View;
import android.widget.ImageView;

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
import com.fentanix.app.common.constants.Constants;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.common.factory.CommonBannerFactory;
import com.fentanix.app.v1.museum.activity.MuseumDetailActivity;
import com.fentanix.app.v1.museum.adapter.MuseumAdapter;
import com.fentanix.app.v1.museum.model.MuseumIndexModel;
import com.fentanix.app.v1.museum.model.MuseumModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MuseumFragment extends TTBaseFragment implements MuseumContract.View {
    @BindView(R.id.root_view)
    RootView rootView;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.float_up_img)
    ImageView floatUpImg;

    /**
     * Inflated once and reused as the list header; each showIndex rebinds it with the current
     * banners.
     */
    private View bannerView;

    //博物馆
    private MuseumPresenter presenter;

    private MuseumAdapter adapter;

    /**
     * Set by each showIndex or appendMuseums call and read by the load-more delegate; it stays
     * false until the first page arrives.
     */
    private boolean hasMoreData;

    /**
     * The parent fragment, or null when there is none; each scroll-style update checks it first.
     */
    private MuseumPageFragment pageFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout_no_navibar;
    }

    @Override
    protected void initViews(View rootView) {

    }

    /**
     * Running sum of vertical scroll deltas in pixels; it rises when scrolling down and falls when
     * scrolling up.
     */
    private int scrollOffset = 0;

    @Override
    protected void onViewInflated(View rootView) {
        super.onViewInflated(rootView);

        // The cast means this fragment must sit inside a MuseumPageFragment or have no parent; any
        // other parent type throws ClassCastException.
        pageFragment = (MuseumPageFragment) getParentFragment();

        // Registered here and unregistered in onDestroy, so TO_SCROLL_TOP events reach onEvent for
        // the fragment's whole lifetime.
        EventBus.getDefault().register(this);

        bannerView = View.inflate(context, R.layout.banner_layout, null);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        ((SimpleItemAnimator) recyView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyView.setLayoutManager(layoutManager);

        adapter = new MuseumAdapter(Glide.with(this), R.layout.adapter_museum);
        recyView.setAdapter(adapter);

        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                presenter.loadMuseums();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false tells BGARefreshLayout not to enter load-more state, so no
                // footer spinner appears after the last page.
                if (hasMoreData) {
                    presenter.loadMoreMuseums();
                    return true;
                }

                return false;
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MuseumModel model = (MuseumModel) adapter.getItem(position);
                //to detail here
                MuseumDetailActivity.start(context, model.id, 25);
            }
        });

        this.rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadMuseums();
            }
        });

        recyView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: with a 1080 px screen width, 1100 px of net downward scroll shows the
                // float button, and scrolling back above 1080 hides it.
                scrollOffset += dy;
                if (scrollOffset > Constants.screenWidth) {
                    floatUpImg.setVisibility(View.VISIBLE);
                } else {
                    floatUpImg.setVisibility(View.GONE);
                }

                // The parent gets the same offset on every scroll, so its style follows this list.
                if (pageFragment != null) {
                    pageFragment.applyScrollStyle(scrollOffset);
                }
            }
        });

        floatUpImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        presenter = new MuseumPresenter(this);
        presenter.loadMuseums();
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // Reapplies this list's current offset to the parent, so the parent's style matches where
        // this list is scrolled.
        if (pageFragment!=null){
            pageFragment.applyScrollStyle(scrollOffset);
        }
    }

    @Override
    public void showIndex(MuseumIndexModel result, boolean hasMore) {
        // Replaces everything: the header and rows are cleared before new banners and museums are
        // added, so a refresh never duplicates items.
        this.hasMoreData = hasMore;

        bgaRefresh.setVisibility(View.VISIBLE);
        // Hides the blank and error overlays that showEmptyView or showError may have left
        // visible.
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);

        adapter.removeAllHeaderView();
        adapter.getData().clear();

        // The header is re-added only when banners exist; with none, the list starts directly with
        // museums.
        if (!AppUtil.isListEmpty(result.banners)) {
            new CommonBannerFactory().bindBanner(context, bannerView, result.banners);
            adapter.addHeaderView(bannerView);
        }

        adapter.getData().addAll(result.museums);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (pageFragment!=null){
            pageFragment.applyScrollStyle(scrollOffset);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void appendMuseums(List<MuseumModel> museums, boolean hasMore) {
        // Adds to the end without clearing, so a call with an empty list only updates hasMoreData.
        this.hasMoreData = hasMore;

        adapter.getData().addAll(museums);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        super.showError();

        // Hiding the refresh layout leaves only the error view and its refresh button on screen.
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    public void showEmptyView() {
        bgaRefresh.setVisibility(View.GONE);
        rootView.setBlankViewWithText(true, "还没有任何内容，敬请期待");
    }

    @Override
    public void hideLoading() {
        super.hideLoading();

        // Ending both animations covers whichever of refresh or load-more started the request.
        stopRefreshing();
    }

    /**
     * do stop refreshing action here
     */
    public void stopRefreshing() {
        bgaRefresh.endRefreshing();//stops the pull down
        bgaRefresh.endLoadingMore();//stops the footer
    }

    @Subscribe
    public void onEvent(Event event) {
        switch (event.getEventType()) {
            case TO_SCROLL_TOP:
                //先保证异常不进去，且recyView不为空，且为可见的fragment
                if (adapter != null && adapter.getItemCount() != 0 && getUserVisibleHint()
                        && getParentFragment() != null && getParentFragment().getUserVisibleHint()) {
                    scrollToTop();
                }
                break;
        }
    }

    /**
     * Does nothing on an empty list; the smooth scroll fires onScrolled, which lowers scrollOffset
     * as the list moves up.
     */
    private void scrollToTop() {
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }

        recyView.smoothScrollToPosition(0);
    }
}
