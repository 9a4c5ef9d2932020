/*
 * Lists today's auction items with a footer link back to the main screen, using the same adapter
 * and item layout as the session screen. initData creates TodayAuctionsPresenter, which registers
 * itself through setPresenter. Pull to refresh, the retry button, AUCTION_LIST_FRESH events and
 * every onResume all call loadAuctions. Results arrive through showAuctions, showBlank or
 * showError after hideLoading has closed the progress dialog and the refresh state. A floating
 * button appears after scrolling more than a screen width and scrolls back to the top.
 */
package com.fentanix.app.v1.auction.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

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
import com.fentanix.app.common.constants.Constants;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.auction.adapter.SessionOfAuctionAdapter;
import com.fentanix.app.v1.auction.model.AuctionItemModel;
import com.fentanix.app.v1.lottery.activity.AuctionDetailActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 今日拍品列表页面
 */
public class TodayAuctionsActivity extends TTBaseActivity implements TodayAuctionsContract.View {

    /**
     * Bound by TodayAuctionsActivity_ViewBinding from the layout given by getLayoutId.
     */
    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.float_up_img)
    ImageView floatUpImg;
    @BindView(R.id.root_view)
    RootView rootView;

    /**
     * Holds the item rows plus one footer; showAuctions refills its list in place, and showError
     * checks the list's size.
     */
    private SessionOfAuctionAdapter adapter;
    /**
     * Assigned in setPresenter during initData; every reload goes through it.
     */
    private TodayAuctionsContract.Presenter presenter;

    /**
     * The footer's link; tapping it closes this screen and posts TO_MAIN_TAB_2.
     */
    private TTTextView moreText;

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout;
    }

    @Override
    protected void initData() {
        super.initData();

        new TodayAuctionsPresenter(this, context);
    }

    @Override
    protected void initViews() {
        navigation.setTitle("今日拍品");

        EventBus.getDefault().register(this);

        View footView = LayoutInflater.from(this).inflate(R.layout.footer_today_auctions, null);
        moreText = footView.findViewById(R.id.text_more);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        ((SimpleItemAnimator) recyView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyView.setLayoutManager(linearLayoutManager);
        adapter = new SessionOfAuctionAdapter(Glide.with(this), R.layout.adapter_week_auction_item);
        // The footer is added once here and survives reloads, because showAuctions replaces only
        // the data list.
        adapter.addFooterView(footView);
        recyView.setAdapter(adapter);

        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, false));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                presenter.loadAuctions();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false means load-more never starts; the whole day's list comes in one
                // response.
                return false;
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item leaves the click ignored; otherwise its productId is passed under
                // the key "data".
                AuctionItemModel itemData = (AuctionItemModel) adapter.getItem(position);
                if (itemData == null) return;
                Intent intent = new Intent(context, AuctionDetailActivity.class);
                intent.putExtra("data", itemData.productId);
                startActivity(intent);
            }
        });

        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button on the error view reloads the list.
                presenter.loadAuctions();
            }
        });

        recyView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Sums dy over the listener's life, and upward scrolls subtract. With screenWidth 720,
            // a total of 800 px down shows the button, and 100 px back up gives 700 and hides it.
            int scrolledDistance = 0;

            @Override
            public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledDistance += dy;
                if (scrolledDistance > Constants.screenWidth) {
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

        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only schedules closing, so the event is posted while this screen is still
                // registered; its onEvent ignores that type.
                finish();
                EventBus.getDefault().post(new Event(Event.EventType.TO_MAIN_TAB_2));
            }
        });
    }

    /**
     * 回到顶部
     */
    private void scrollToTop() {
        // Skips the scroll when the adapter has no items, footer included.
        if (adapter != null && adapter.getItemCount() != 0) {
            recyView.smoothScrollToPosition(0);
        }
    }

    private void finishRefresh() {
        // Ends both refresh states, so the pull spinner stops whatever started the load.
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    public void onDestroy() {
        adapter.release();
        // Unregisters so later AUCTION_LIST_FRESH posts no longer reach this destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(Event event) {
        // Only AUCTION_LIST_FRESH triggers a reload; other event types are ignored.
        switch (event.getEventType()) {
            case AUCTION_LIST_FRESH:
                presenter.loadAuctions();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and on every return, so this is where the initial load happens.
        presenter.loadAuctions();
    }

    @Override
    public void showAuctions(List<AuctionItemModel> datas) {
        // Undoes any blank or error view left by an earlier load before showing rows.
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);

        // Refills the adapter's own list and redraws every row; the footer stays in place.
        adapter.getData().clear();
        adapter.getData().addAll(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
        finishRefresh();
    }

    @Override
    public void showError() {
        // Keeps already shown rows on failure; the error view only replaces an empty list.
        if (adapter != null && adapter.getData().size() > 0) return;
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(this);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToastOnUiThread(context, msg);
    }

    @Override
    public void showBlank() {
        // Hides the list so that only the blank text is visible.
        bgaRefresh.setVisibility(View.GONE);
        rootView.setBlankViewWithText(true, getString(R.string.blank_text));
    }

    @Override
    public void setPresenter(TodayAuctionsContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
