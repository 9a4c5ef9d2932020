/*
 * Builds and drives the auction home list. A presenter, handed in through setPresenter, loads an
 * AuctionModel, and showAuction turns it into typed grid rows in populateAdapter. Pull-to-refresh,
 * the blank view's refresh button, the lazy first load and becoming visible again all reach the
 * presenter through requestData. An EventBus refresh event also reloads, throttled by
 * isLoadingData and lastRefreshTime. The summed scroll offset shows or hides a back-to-top button
 * and is passed to the parent page fragment. The EventBus subscription and the adapter countdown
 * are active only between onStart and onStop.
 */
package com.fentanix.app.v1.auction.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.constants.Constants;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.auction.activity.AllSessionsActivity;
import com.fentanix.app.v1.auction.adapter.AuctionAdapter;
import com.fentanix.app.v1.auction.adapter.AuctionItemDecoration;
import com.fentanix.app.v1.auction.model.AuctionItemModel;
import com.fentanix.app.v1.auction.model.AuctionModel;
import com.fentanix.app.v1.auction.model.AuctionMultiModel;
import com.fentanix.app.v1.common.factory.CommonBannerFactory;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.fentanix.app.v1.lottery.activity.AuctionDetailActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AuctionFragment extends TTBaseFragment implements AuctionContract.View {

    private static final String logTag = AuctionFragment.class.getSimpleName();

    @BindView(R.id.recyclerview)
    RecyclerView recyView;
    @BindView(R.id.refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.common_float_up)
    ImageView floatUpImg;
    @BindView(R.id.root_view)
    RootView rootView;
    /**
     * Set only through setPresenter. requestData and onEvent call it without a null check, so it
     * must be set before any load starts.
     */
    private AuctionContract.Presenter presenter;
    /**
     * Time in milliseconds of the last reload started by an event. Starting at 0 lets the first
     * event pass the 1000 ms check in onEvent.
     */
    private long lastRefreshTime = 0;

    private AuctionAdapter adapter;
    private AuctionPageFragment parentPageFragment;
    /**
     * Holds the last value given to setRefreshing. onEvent skips reloads while it is true.
     */
    private boolean isLoadingData;
    /**
     * Running sum of vertical scroll deltas in pixels. It is not reset when the rows are rebuilt.
     */
    private int scrollOffset = 0;

    @Override
    public void setPresenter(AuctionContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auction;
    }

    /**
     * Left empty because all view setup is done in onViewInflated.
     */
    @Override
    protected void initViews(View view) {

    }

    /**
     * Rebuilds every row from the model in a fixed order: an optional banner header, the
     * recommend-banner row, at most two notice cards, the section title, the sales row, then a
     * title row for each day followed by that day's items.
     */
    private void populateAdapter(AuctionModel auction) {
        // The data list and the headers are cleared first, so repeated refreshes do not duplicate
        // rows.
        adapter.getData().clear();
        adapter.removeAllHeaderView();

        if (!AppUtil.isListEmpty(auction.banners)) {
            CommonBannerFactory factory = new CommonBannerFactory();
            factory.setAspectRatio(1.33f);
            // The banner is added as a header view, not as a data item, so adapter positions run
            // ahead of data indices by the header count.
            adapter.addHeaderView(factory.bindBanner(context, null, auction.banners), 0);
        }

        if (!AppUtil.isListEmpty(auction.recommendBanners)) {
            AuctionMultiModel multiModel = new AuctionMultiModel(AuctionMultiModel.TYPE_SMALL_BANNER, AuctionMultiModel.SPAN_SIZE_ONE,
                    auction.recommendBanners, AuctionMultiModel.LOCATION_ONE_LINE);
            adapter.getData().add(multiModel);
        }

        List<BannerV1Model> noticeList = auction.recommendMessages;
        if (!AppUtil.isListEmpty(noticeList)) {
            for (int i = 0; i < noticeList.size(); i++) {
                // Only the first two messages are used. Index 0 goes on the left and index 1 on
                // the right, each with SPAN_SIZE_TWO. For example, three messages add two cards.
                if (i >= 2) {
                    break;
                }
                AuctionMultiModel multiModel = (i == 0) ? new AuctionMultiModel(AuctionMultiModel.TYPE_ARTICLE_AD, AuctionMultiModel.SPAN_SIZE_TWO,
                        noticeList.get(i), AuctionMultiModel.LOCATION_LEFT) : new AuctionMultiModel(AuctionMultiModel.TYPE_ARTICLE_AD, AuctionMultiModel.SPAN_SIZE_TWO,
                        noticeList.get(i), AuctionMultiModel.LOCATION_RIGHT);
                adapter.getData().add(multiModel);
            }
        }

        // The title row and the sales row are added on every call, even when the sales list is
        // empty.
        AuctionMultiModel saleLabel = new AuctionMultiModel(AuctionMultiModel.TYPE_SECTION_MORE, AuctionMultiModel.SPAN_SIZE_ONE, "拍卖专场", AuctionMultiModel.LOCATION_ONE_LINE);
        adapter.getData().add(saleLabel);
        AuctionMultiModel specialField = new AuctionMultiModel(AuctionMultiModel.TYPE_SECTION_AUCTION, AuctionMultiModel.SPAN_SIZE_ONE, auction.sales, AuctionMultiModel.LOCATION_ONE_LINE);
        adapter.getData().add(specialField);

        if (!AppUtil.isListEmpty(auction.auction)) {
            for (int i = 0; i < auction.auction.size(); i++) {
                AuctionMultiModel dayItem = new AuctionMultiModel(AuctionMultiModel.TYPE_AUCTION_DAY_TITLE, AuctionMultiModel.SPAN_SIZE_ONE, auction.auction.get(i).dateTime, AuctionMultiModel.LOCATION_ONE_LINE);
                adapter.getData().add(dayItem);
                if (i == 0) {
                    // Stores the adapter position of the first day title, which is its data index
                    // plus the header count. For example, with one banner header and the title at
                    // data index 4, the stored position is 5.
                    adapter.setFirstTimedPosition(adapter.getData().indexOf(dayItem) + adapter.getHeaderLayoutCount());
                }
                List<AuctionItemModel> itemModels = auction.auction.get(i).auctions;
                if (!AppUtil.isListEmpty(itemModels)) {
                    for (int k = 0; k < itemModels.size(); k++) {
                        AuctionMultiModel detailItem = new AuctionMultiModel(AuctionMultiModel.TYPE_AUCITON, AuctionMultiModel.SPAN_SIZE_ONE, itemModels.get(k), 5);
                        adapter.getData().add(detailItem);
                    }
                }
            }
        }
        // A full refresh is needed here because the data list was edited directly, without
        // item-level notifications.
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens a screen chosen by row type and does nothing for any other type. The casts assume that
     * model.model holds the object that matches the type.
     */
    private void handleItemClick(AuctionMultiModel model) {
        if (model == null) return;
        switch (model.getItemType()) {
            case AuctionMultiModel.TYPE_SECTION_MORE:
                AllSessionsActivity.launch(context);
                break;
            case AuctionMultiModel.TYPE_ARTICLE_AD:
                BannerV1Model bannerV1Model = (BannerV1Model) model.model;
                new CommonBannerFactory().dispatchBannerAction(context, bannerV1Model);
                break;
            case AuctionMultiModel.TYPE_AUCITON:
                AuctionItemModel itemModel = (AuctionItemModel) model.model;
                AuctionDetailActivity.start(context, itemModel.productId, AuctionFragment.class.getSimpleName());
                break;
        }
    }

    private void requestData() {
        presenter.loadAuctions();
    }

    private void scrollToTop() {
        if (adapter == null || adapter.getItemCount() == 0)
            return;
        // Scrolls only when both this fragment and its parent report a visible hint, so a hidden
        // tab does not move.
        if (getUserVisibleHint() && getParentFragment() != null
                && getParentFragment().getUserVisibleHint()) {
            recyView.smoothScrollToPosition(0);
        }
    }

    private void finishRefreshing() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Records the loading state and pauses the adapter while a load is in progress.
        isLoadingData = refreshing;
        if (adapter != null) {
            adapter.setPaused(refreshing);
        }
        LogUtil.logError(logTag, "isLoadingData--->" + refreshing);
    }

    @Override
    protected void onViewInflated(View parent) {
        super.onViewInflated(parent);
        // The parent must be an AuctionPageFragment or null; any other type makes this cast throw.
        parentPageFragment = (AuctionPageFragment) getParentFragment();
        adapter = new AuctionAdapter(context, Glide.with(this));
        AuctionItemDecoration itemDecoration = new AuctionItemDecoration(context, ScreenUtil.dpToPx(10));
        // The grid has SPAN_SIZE_NUM columns. Each row's spanSize sets how many columns it covers.
        GridLayoutManager layoutManager = new GridLayoutManager(context, AuctionMultiModel.SPAN_SIZE_NUM);


        recyView.addItemDecoration(itemDecoration);
        recyView.setLayoutManager(layoutManager);
        // Change animations are turned off so in-place item updates redraw without the change
        // cross-fade.
        if (recyView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        adapter.setGridSpanSizeLookup(new GridSpanSizeLookup() {
            @Override
            public int getSpanSize(@NonNull GridLayoutManager gridLayoutManager, int viewType, int position) {
                // Reads the span size from the row at this position in the data list, as set in
                // populateAdapter.
                return adapter.getData().get(position).spanSize;
            }
        });
        recyView.setAdapter(adapter);


        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context,
                false));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                requestData();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                // Returning false means load-more never starts; only pull-to-refresh triggers a
                // reload.
                return false;
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AuctionMultiModel model = (AuctionMultiModel) adapter.getItem(position);
                handleItemClick(model);
            }
        });
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        recyView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
                // Shows the button once the total scroll passes one screen width. For example,
                // with a width of 1080, an offset of 1081 shows it and 1080 hides it.
                if (scrollOffset > Constants.screenWidth) {
                    floatUpImg.setVisibility(View.VISIBLE);
                } else
                    floatUpImg.setVisibility(View.GONE);
                // The parent is sent the offset on every scroll event.
                if (parentPageFragment != null)
                    parentPageFragment.updateScroll(scrollOffset);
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
        new AuctionPresenter(this, context);
    }

    @Override
    protected void loadData() {
        // Runs on the lazy first load. The parent gets the current offset before the data is
        // requested.
        super.loadData();
        if (parentPageFragment != null)
            parentPageFragment.updateScroll(scrollOffset);
        requestData();
        LogUtil.logError(logTag, "--->onLazy");
    }

    @Override
    protected void reloadData() {
        // Runs when the fragment becomes visible again after loading, with the same steps as
        // loadData.
        super.reloadData();
        if (parentPageFragment != null)
            parentPageFragment.updateScroll(scrollOffset);
        requestData();
        LogUtil.logError(logTag, "--->afterLoadAndReVisible");
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(getActivity());
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
        // Hiding the progress dialog also ends both the refresh indicator and the load-more
        // indicator.
        finishRefreshing();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToastOnUiThread(context, message);
    }

    @Override
    public void showNetworkError() {
        // On a network error the list is hidden and the blank view is shown with the blank text.
        bgaRefresh.setVisibility(View.GONE);
        rootView.setBlankViewWithText(true, getString(R.string.blank_text));
    }

    @Override
    public void showEmptyState() {
        // Rows that are already shown stay in place; the error view is shown only when the list is
        // empty.
        if (adapter != null && adapter.getData().size() > 0) {
            return;
        }
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    public void showAuction(AuctionModel auction) {
        // Undoes both the blank state and the error state before filling the list.
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        populateAdapter(auction);
    }

    @Override
    public void onDestroy() {
        LogUtil.logError(logTag, "--->onDestroy");
        // The adapter timer is stopped before the fragment is torn down.
        if (adapter != null)
            adapter.stopTimer();
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(Event event) {
        switch (event.getEventType()) {
            case AUCTION_LIST_FRESH:
                LogUtil.logError(logTag, "接收事件---AUCTION_LIST_FRESH");
                // Reloads only when no load is running and more than 1000 ms have passed since the
                // last event reload. For events at t and t+500 ms, the second is ignored.
                // lastRefreshTime is updated only when a request is actually made.
                if (!isLoadingData && System.currentTimeMillis() - lastRefreshTime > 1000) {
                    presenter.loadAuctions();
                    lastRefreshTime = System.currentTimeMillis();
                    LogUtil.logError(logTag, "接收事件---并请求新数据");
                }
                break;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.logError(logTag, "--->onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logError(logTag, "--->onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.logError(logTag, "--->onStart");
        // Registration here is paired with unregistration in onStop, so events arrive only while
        // the fragment is started.
        EventBus.getDefault().register(this);
        // The countdown runs only while the fragment is started and is turned off again in onStop.
        if (adapter != null)
            adapter.setCountdownEnabled(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.logError(logTag, "--->onStop");
        EventBus.getDefault().unregister(this);
        if (adapter != null)
            adapter.setCountdownEnabled(false);
    }
}
