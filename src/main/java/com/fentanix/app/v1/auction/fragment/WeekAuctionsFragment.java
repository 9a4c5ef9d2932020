/*
 * Shows the weekly auction list, switchable between grouping by session and by time, with a banner
 * header and a toggle header above the rows. Loading goes through requestData, which picks the
 * presenter call from displayType, and the presenter answers through the View methods. The chosen
 * mode is saved to shared preferences only when a list is shown, so loadData restores it next
 * time. Pull-to-refresh, the error view's button, reloadData and the AUCTION_LIST_FRESH event all
 * reload, and between onStart and onStop the fragment listens to the event bus and keeps the
 * adapter's countdowns running.
 */
package com.fentanix.app.v1.auction.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.auction.activity.SessionOfAuctionActivity;
import com.fentanix.app.v1.auction.adapter.WeekAuctionMultipleAdapter;
import com.fentanix.app.v1.auction.model.AuctionItemModel;
import com.fentanix.app.v1.auction.model.SessionItemModel;
import com.fentanix.app.v1.auction.model.WeekAuctionMultipleModel;
import com.fentanix.app.v1.common.factory.NewCommonBannerFactory;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.fentanix.app.v1.lottery.activity.AuctionDetailActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class WeekAuctionsFragment extends TTBaseFragment implements WeekAuctionsContract.View {

    @BindView(R.id.navigation)
    NavigationBar navigation;

    @BindView(R.id.recy_view)
    RecyclerView recyView;

    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;

    @BindView(R.id.rootview)
    RootView rootView;

    @BindView(R.id.float_up_img)
    ImageView floatUpImg;

    private WeekAuctionMultipleAdapter adapter;
    private WeekAuctionsContract.Presenter presenter;
    private View headerView;

    // 1: by session, 2: by time
    private int displayType;
    private TextView sessionTypeText;

    /**
     * Set by the presenter through setLoadingState; while true, AUCTION_LIST_FRESH events are
     * ignored.
     */
    private boolean isLoadingData;
    private static final String TAG = WeekAuctionsFragment.class.getSimpleName();

    /**
     * Time of the last reload started by AUCTION_LIST_FRESH; starting at 0 lets the first event
     * through.
     */
    private long lastRefreshTime = 0;

    private void updateList(List<WeekAuctionMultipleModel> items, List<BannerV1Model> bannerModelList) {
        // Headers are removed and re-added on every update, so the banner is rebuilt from the new
        // banner list and stays above the toggle header at index 1.
        adapter.removeAllHeaderView();
        adapter.addHeaderView(NewCommonBannerFactory.bindBanner(context, null, bannerModelList), 0);
        adapter.addHeaderView(headerView, 1);
        // The adapter's own data list is replaced in place and a full notify follows, so no rows
        // survive from the previous mode.
        adapter.getData().clear();
        adapter.getData().addAll(items);
        adapter.notifyDataSetChanged();
    }

    private void requestData() {
        // Any value other than 2, including the 0 held before loadData runs, loads by session.
        if (displayType == 1) {
            presenter.loadSessionAuctions();
        } else if (displayType == 2) {
            presenter.loadTimeAuctions();
        } else {
            presenter.loadSessionAuctions();
        }
    }

    private void scrollToTop() {
        // Scrolls only when there are rows and both this fragment and its parent fragment are
        // visible to the user, so a hidden tab ignores the request.
        if (adapter != null && adapter.getItemCount() != 0 && getUserVisibleHint() && getParentFragment() != null && getParentFragment().getUserVisibleHint()) {
            recyView.smoothScrollToPosition(0);
        }
    }

    private void finishRefresh() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    public void setLoadingState(boolean isLoading) {
        isLoadingData = isLoading;
        if (adapter != null) {
            // The adapter is paused while loading; before initViews creates it, only the flag is
            // kept.
            adapter.setPaused(isLoading);
        }
        LogUtil.logError(TAG, "isLoadingData--->" + isLoading);
    }

    @Override
    protected void initViews(View rootView) {
        navigation.setVisibility(View.GONE);
        // Change animations are turned off right after the layout manager is set, so rows rebound
        // by a change notification are redrawn without the default cross-fade.
        recyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) recyView.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter = new WeekAuctionMultipleAdapter(Glide.with(this), R.layout.section_week_auctions_head, null);

        recyView.setAdapter(adapter);

        // The toggle header is inflated once and re-attached by updateList on every list update,
        // so its text view stays the same instance.
        headerView = View.inflate(context, R.layout.header_week_auction_display_type, null);
        sessionTypeText = (TextView) headerView.findViewById(R.id.text_auction_session);

        sessionTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is flipped before requesting, but only the matching show method saves
                // it, so a failed request leaves the stored mode unchanged while displayType
                // already holds the new one.
                if (displayType == 1) {
                    displayType = 2;
                } else if (displayType == 2) {
                    displayType = 1;
                }
                requestData();
            }
        });

        // 下拉刷新
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, false));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                requestData();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false turns off load-more, so the list is only ever reloaded whole.
                return false;
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WeekAuctionMultipleModel model = (WeekAuctionMultipleModel) adapter.getItem(position);
                // Header entries carry no model to open, so clicks on them are ignored.
                if (null == model || model.isHeader()) {
                    return;
                }
                Object itemModel = model.model;
                if (itemModel instanceof AuctionItemModel) {
                    AuctionItemModel auctionModel = (AuctionItemModel) itemModel;
                    Intent intent = new Intent(context, AuctionDetailActivity.class);
                    // The auction detail screen gets the product id under "data" and this class's
                    // simple name under "from".
                    intent.putExtra("data", auctionModel.productId);
                    intent.putExtra("from", WeekAuctionsFragment.class.getSimpleName());
                    startActivity(intent);
                } else if (itemModel instanceof SessionItemModel) {
                    SessionItemModel sessionModel = (SessionItemModel) itemModel;
                    SessionOfAuctionActivity.start(context, sessionModel.id);
                }
            }
        });

        this.rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });

        recyView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int scrollY = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY = scrollY + dy;
                // scrollY sums every dy, so it tracks the distance from the top. The up button
                // shows once that distance exceeds the screen width: with a width of 1080 it
                // appears after 1081 pixels down and hides again when scrolled back to 1080 or
                // less.
                if (scrollY > Constants.screenWidth) {
                    floatUpImg.setVisibility(View.VISIBLE);
                } else {
                    floatUpImg.setVisibility(View.GONE);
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
    protected void reloadData() {
        super.reloadData();
        requestData();
        LogUtil.logError(TAG, "--->afterLoadAndReVisible");
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
        finishRefresh();
    }

    @Override
    public void showSessionList(List<WeekAuctionMultipleModel> itemModel, List<BannerV1Model> bannerModelList) {
        sessionTypeText.setText("场次");
        sessionTypeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_session_display, 0, 0, 0);
        // Saving 1 here, not when the toggle is tapped, makes the stored mode follow the list
        // actually shown.
        SharedUtil.putInt(context, "week_auction_switch", "week_auction_switch_key", 1);
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        updateList(itemModel, bannerModelList);
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(getActivity());
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToastOnUiThread(context, message);
    }

    @Override
    public void showBlankState() {
        bgaRefresh.setVisibility(View.GONE);
        // Hides the list entirely, so the banners and the toggle header disappear with it until a
        // list is shown again.
        rootView.setBlankViewWithText(true, getString(R.string.blank_text));
    }

    @Override
    public void setPresenter(WeekAuctionsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void initData() {
        // The presenter instance is not kept here; the field is assigned only when setPresenter is
        // called.
        new WeekAuctionsPresenter(this, context);
    }

    @Override
    protected void loadData() {
        super.loadData();
        displayType = SharedUtil.getInt(context, "week_auction_switch", "week_auction_switch_key");
        // A stored -1 is treated as no saved mode and falls back to session mode.
        if (displayType == -1) {
            displayType = 1;
        }
        requestData();
        LogUtil.logError(TAG, "--->onLazy");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout;
    }

    @Override
    public void onDestroy() {
        LogUtil.logError(TAG, "--->onDestroy");
        // Timers are cancelled before the base teardown; this relies on initViews having created
        // the adapter.
        adapter.cancelTimers();
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(Event event) {
        switch (event.getEventType()) {
            case AUCTION_LIST_FRESH:
                LogUtil.logError(TAG, "接收事件---AUCTION_LIST_FRESH");

                if (displayType == 1) {
                    // Reloads only in session mode, when no load is running and more than 1000 ms
                    // have passed since the last event-driven reload. Events at t, t+600 ms and
                    // t+1200 ms reload on the first, skip the second and reload on the third.
                    if (!isLoadingData && (System.currentTimeMillis() - lastRefreshTime > 1000L)) {
                        lastRefreshTime = System.currentTimeMillis();
                        presenter.loadSessionAuctions();
                        LogUtil.logError(TAG, "接收事件---并请求新数据");

                    }
                }
                break;
            case TO_SCROLL_TOP:
                scrollToTop();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.logError(TAG, "--->onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logError(TAG, "--->onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.logError(TAG, "--->onStart");
        // Registering here and unregistering in onStop means events are only received while the
        // fragment is started.
        EventBus.getDefault().register(this);
        if (null != adapter) {
            // Countdowns run only while the fragment is started; onStop pauses them.
            adapter.setCountdownActive(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.logError(TAG, "--->onStop");
        EventBus.getDefault().unregister(this);
        if (null != adapter) {
            adapter.setCountdownActive(false);
        }
    }

    @Override
    public void showErrorIfEmpty() {
        // An error keeps rows already shown; the error view replaces the list only when the
        // adapter holds no data, headers not counted.
        if (null != adapter && adapter.getData().size() > 0) {
            return;
        }
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    public void showTimeList(List<WeekAuctionMultipleModel> items, List<BannerV1Model> bannerModelList) {
        sessionTypeText.setText("时间");
        sessionTypeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_time_display, 0, 0, 0);
        SharedUtil.putInt(context, "week_auction_switch", "week_auction_switch_key", 2);
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        updateList(items, bannerModelList);
    }

    @Override
    public void hideContentOnError() {
        // Same rule as showErrorIfEmpty: existing rows stay visible on error.
        if (null != adapter && adapter.getData().size() > 0) {
            return;
        }
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }
}
