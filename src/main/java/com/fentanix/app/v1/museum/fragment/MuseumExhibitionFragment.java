/*
 * Shows a paged list of exhibitions, with an optional banner header, inside a pull-to-refresh
 * layout. onViewInflated builds the adapter and listeners, and initData creates the presenter and
 * starts the first load. Results come back through showExhibitions, which replaces the list, or
 * appendExhibitions, which adds to it, and the stored hasMore decides whether load-more runs. The
 * scroll distance kept in scrollOffset shows or hides the back-to-top button and is reported to
 * the parent MuseumPageFragment. The fragment registers with EventBus when inflated and
 * unregisters in onDestroy.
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
import com.fentanix.app.v1.museum.adapter.MuseumExhiAdapter;
import com.fentanix.app.v1.museum.model.MuseExhItemModel;
import com.fentanix.app.v1.museum.model.MuseumExihibitionModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MuseumExhibitionFragment extends TTBaseFragment implements MuseumExhibitionContract.View{

    @BindView(R.id.rootView)
    RootView rootView;
    @BindView(R.id.recyView)
    RecyclerView recyView;
    @BindView(R.id.bgaRefresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.floatUpImg)
    ImageView floatUpImg;
    private MuseumExhiAdapter exhibitionAdapter;
    private MuseumExhibitionPresenter presenter;
    /**
     * A running sum of vertical scroll deltas, where positive means scrolled down. Loading new
     * data does not reset it.
     */
    private int scrollOffset = 0;
    /**
     * Inflated once and re-added as the header whenever a refresh brings banners.
     */
    private View bannerView;
    private MuseumPageFragment parentPage;
    /**
     * Holds the value from the latest response and is read by the load-more delegate.
     */
    private boolean hasMore;

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout_no_navibar;
    }

    @Override
    protected void initViews(View view) {

    }

    private void scrollToTop() {
        // Does nothing before the adapter exists or while it has no items.
        if (exhibitionAdapter != null && exhibitionAdapter.getItemCount() != 0) {
            recyView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void showExhibitions(MuseumExihibitionModel exihibitionModel, boolean hasMore) {
        this.hasMore = hasMore;
        bgaRefresh.setVisibility(View.VISIBLE);
        // Clears any blank or error state left by showEmptyView or showError before the list is
        // filled again.
        rootView.setBlankViewWithText(false,"");
        rootView.setErrorViewVisible(false);
        // Headers and data are cleared first so a refresh replaces the list instead of stacking on
        // it. The banner header comes back only when the banners list is not empty.
        exhibitionAdapter.removeAllHeaderView();
        exhibitionAdapter.getData().clear();
        if(!AppUtil.isListEmpty(exihibitionModel.banners)){
            CommonBannerFactory factory = new CommonBannerFactory();
            factory.bindBanner(context,bannerView,exihibitionModel.banners);
            exhibitionAdapter.addHeaderView(bannerView);
        }
        // The data list is changed directly, so a full notifyDataSetChanged is needed to redraw.
        exhibitionAdapter.getData().addAll(exihibitionModel.exhibitions);
        exhibitionAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        // This is null when there is no parent fragment, and each use checks for that.
        parentPage = (MuseumPageFragment) getParentFragment();
        EventBus.getDefault().register(this);
        bannerView = View.inflate(context, R.layout.banner_layout, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        ((SimpleItemAnimator) recyView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyView.setLayoutManager(linearLayoutManager);
        // false selects the subtitle format that shows the museum name.
        exhibitionAdapter = new MuseumExhiAdapter(Glide.with(this),R.layout.adapter_museum_exhibition,false);
        recyView.setAdapter(exhibitionAdapter);
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                presenter.loadExhibitions();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // The return value tells the layout whether loading more started. With no further
                // pages it returns false and the presenter is not called.
                if(hasMore){
                    presenter.loadMoreExhibitions();
                    return true;
                }else{
                    return false;
                }
            }
        });
        exhibitionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MuseExhItemModel itemModel = (MuseExhItemModel) adapter.getItem(position);
                MuseumDetailActivity.start(context, itemModel.id, 28);
            }
        });
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadExhibitions();
            }
        });
        recyView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For example, with screenWidth 1080, scrolling down to 1200 shows the button and
                // scrolling back to 1000 hides it. Every scroll also passes the offset to the
                // parent.
                scrollOffset += dy;
                if (scrollOffset > Constants.screenWidth) {
                    floatUpImg.setVisibility(View.VISIBLE);
                } else {
                    floatUpImg.setVisibility(View.GONE);
                }
                if(parentPage!=null){
                    parentPage.applyScrollStyle(scrollOffset);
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
    public void hideLoading() {
        super.hideLoading();
        // Both end calls run every time loading hides, so whichever of refresh or load-more was
        // active stops.
        finishRefreshing();
    }


    @Override
    protected void reloadData() {
        // Re-sends the current offset so the parent's style matches this page's scroll position.
        super.reloadData();
        if(parentPage!=null){
            parentPage.applyScrollStyle(scrollOffset);
        }
    }

    @Override
    public void showEmptyView() {
        bgaRefresh.setVisibility(View.GONE);
        // Hides the list and shows a fixed blank-state text.
        rootView.setBlankViewWithText(true,"还没有任何内容，敬请期待");
    }

    @Override
    public void appendExhibitions(List<MuseExhItemModel> list, boolean hasMore) {
        this.hasMore = hasMore;
        // Adds items after the existing ones and leaves the header alone.
        exhibitionAdapter.getData().addAll(list);
        exhibitionAdapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData() {
        super.loadData();
        if(parentPage!=null){
            parentPage.applyScrollStyle(scrollOffset);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEvent(Event event) {
        switch (event.getEventType()) {
            case TO_SCROLL_TOP:
                if (exhibitionAdapter != null && exhibitionAdapter.getItemCount() != 0) {
                    // Only a page that is visible inside a visible parent scrolls, so one event
                    // does not move hidden sibling pages.
                    if (getUserVisibleHint() && getParentFragment() != null && getParentFragment().getUserVisibleHint()) {
                        scrollToTop();
                    }
                }
        }
    }

    @Override
    public void showError() {
        super.showError();
        // Hides the list and shows the error view. The refresh button on that view calls
        // loadExhibitions again.
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    public void finishRefreshing() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter must exist before any refresh, retry or load-more listener can call it.
        presenter = new MuseumExhibitionPresenter(this);
        presenter.loadExhibitions();
    }
}
