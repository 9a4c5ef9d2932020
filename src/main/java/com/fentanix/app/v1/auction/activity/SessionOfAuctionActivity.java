/*
 * Shows one auction session: a header with the session's sale number, name, item count and hours,
 * followed by its auction items. initData reads the session id from the launching intent and
 * creates SessionOfAuctionPresenter, whose constructor hands itself back through setPresenter.
 * Pull to refresh, the retry button, AUCTION_LIST_FRESH events and every onResume all call
 * presenter.loadSession with that id. Each response first calls hideLoading and then, on a 200
 * status, showSession or showBlank; otherwise it calls showError, after a toast for a non-200
 * status. A floating button appears after scrolling more than a screen width and scrolls back to
 * the top.
 */
package com.fentanix.app.v1.auction.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.auction.adapter.SessionOfAuctionAdapter;
import com.fentanix.app.v1.auction.model.AuctionItemModel;
import com.fentanix.app.v1.auction.model.SessionOfAuctionModel;
import com.fentanix.app.v1.lottery.activity.AuctionDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 拍品列表页面
 */
public class SessionOfAuctionActivity extends TTBaseActivity implements SessionOfAuctionContract.View {

    /**
     * Bound by SessionOfAuctionActivity_ViewBinding from the layout given by getLayoutId; the
     * fields are null again after unbind.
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
     * Holds the item rows and the header; showSession refills its list in place, and showError
     * reads the list size to decide whether to keep the old rows.
     */
    private SessionOfAuctionAdapter adapter;
    /**
     * Assigned in setPresenter while the presenter is constructed in initData; every reload goes
     * through it.
     */
    private SessionOfAuctionContract.Presenter presenter;

    /**
     * Inflated once in initViews and reattached on each showSession; the three text views below
     * are its children and are filled from the session model.
     */
    private View headerView;
    private TextView sessionTitleText;
    private TextView auctionNumText;
    private TextView timeText;

    /**
     * Read from the intent extra "id"; -1 means the extra was absent.
     */
    private long sessionId;

    /**
     * Puts the id under "id", which initData reads back with a default of -1, so a caller that
     * passes -1 itself also gets the error toast and a closed screen.
     */
    public static void start(Context context, long sessionId) {
        Intent starter = new Intent(context, SessionOfAuctionActivity.class);
        starter.putExtra("id", sessionId);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout;
    }

    @Override
    protected void initData() {
        super.initData();

        sessionId = getIntent().getLongExtra("id", -1);
        if (sessionId == -1) {
            showToast("场次id错误，请重试");
            // The return skips creating the presenter for a missing id.
            finish();
            return;
        }

        // The presenter is not kept here; its constructor calls setPresenter, which fills the
        // field.
        new SessionOfAuctionPresenter(this, context);
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);

        headerView = View.inflate(context, R.layout.hender_auction_session, null);
        sessionTitleText = headerView.findViewById(R.id.text_session_title);
        auctionNumText = headerView.findViewById(R.id.text_auction_num);
        timeText = headerView.findViewById(R.id.text_time);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        ((SimpleItemAnimator) recyView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyView.setLayoutManager(linearLayoutManager);
        adapter = new SessionOfAuctionAdapter(Glide.with(this), R.layout.adapter_week_auction_item);
        recyView.setAdapter(adapter);

        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, false));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                presenter.loadSession(sessionId);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false means load-more never starts, because the whole session arrives
                // in one response.
                return false;
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item leaves the click ignored; otherwise the item's productId is passed
                // under the key "data".
                AuctionItemModel itemData = (AuctionItemModel) adapter.getItem(position);
                if (itemData == null) return;
                Intent intent = new Intent(context, AuctionDetailActivity.class);
                intent.putExtra("data", itemData.productId);
                startActivity(intent);
            }
        });

        // The retry button on the error view reloads the same session.
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadSession(sessionId);
            }
        });

        recyView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Sums dy over the listener's life, and scrolling up subtracts. With screenWidth 1080,
            // scrolling down 1200 px shows the button, and scrolling back up 200 px gives 1000 and
            // hides it.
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
    }

    /**
     * 回到顶部
     */
    private void scrollToTop() {
        // Skips the scroll when the adapter has no items at all.
        if (adapter != null && adapter.getItemCount() != 0) {
            recyView.smoothScrollToPosition(0);
        }
    }

    /**
     * Ends both the refresh and load-more states, so the spinner stops whatever started the load.
     */
    private void finishRefresh() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus so that AUCTION_LIST_FRESH posts no longer reach this
        // destroyed screen.
        adapter.release();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(Event event) {
        // Only AUCTION_LIST_FRESH is handled; every other event type is ignored.
        switch (event.getEventType()) {
            case AUCTION_LIST_FRESH:
                presenter.loadSession(sessionId);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen as well as the first show, so the first load happens
        // here and not in initViews.
        presenter.loadSession(sessionId);
    }

    @Override
    public void showSession(SessionOfAuctionModel data) {
        // Restores the list and hides the blank and error views that an earlier failed or empty
        // load may have shown.
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);

        navigation.setTitle(AppUtil.getFormattedString(R.string.auction_sale, data.saleNo));
        sessionTitleText.setText(data.name);
        auctionNumText.setText(AppUtil.getFormattedString(R.string.auction_num, data.productNum));
        timeText.setText(data.auctionHours);

        // Removing before adding keeps exactly one header when showSession is called again.
        adapter.removeAllHeaderView();
        adapter.addHeaderView(headerView);
        // Refills the adapter's own list instead of giving it a new one, then notifyDataSetChanged
        // redraws every row.
        adapter.getData().clear();
        adapter.getData().addAll(data.auctions);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
        finishRefresh();
    }

    @Override
    public void showError() {
        // A failure keeps rows that are already shown; the error view only replaces an empty list.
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
        // Hides the list so that only the blank text remains.
        bgaRefresh.setVisibility(View.GONE);
        rootView.setBlankViewWithText(true, getString(R.string.blank_text));
    }

    @Override
    public void setPresenter(SessionOfAuctionContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
