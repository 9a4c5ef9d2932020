/*
 * Shows a pull-to-refresh, paged list of ended auctions, where each row has a cover, title, prices
 * and view count and opens a detail screen on tap. Loading goes through a presenter received in
 * setPresenter. Refresh, the error view's retry button and the base class's load and reload hooks
 * all call loadData(false), and scrolling past the end calls loadData(true). The presenter answers
 * through showAuctions, appendAuctions or showLoadFailed, which set the hasData flag that gates
 * load-more. A back-to-top button appears after scrolling far enough, and a TO_SCROLL_TOP event on
 * the EventBus also scrolls the list up.
 */
package com.fentanix.app.v1.auction.fragment;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.base.RecyclerViewAdapter;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.base.annotation.BindLayout;
import com.fentanix.app.common.constants.Constants;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.common.widget.RadiusBackgroundSpan;
import com.fentanix.app.v1.lottery.activity.LotteryDetailV1Activity;
import com.fentanix.app.v1.lottery.activity.PastLotteryConstract;
import com.fentanix.app.v1.lottery.activity.PastLotteryPresenter;
import com.fentanix.app.v1.lottery.model.LotteryItemModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PastAuctionsFragment extends TTBaseFragment implements PastLotteryConstract.View {

    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.recyView)
    RecyclerView recyView;
    @BindView(R.id.bgaRefresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.rootView)
    RootView rootView;
    @BindView(R.id.float_up_img)
    ImageView floatUpImg;

    /**
     * True when the last page received had items. It becomes false after an empty or null page,
     * which makes the load-more callback refuse further pages until a refresh brings data again.
     */
    private boolean hasData;

    /**
     * Assigned only in setPresenter. Every loadData call in this class dereferences it, so it must
     * be set before the first refresh, retry or load hook fires.
     */
    private PastLotteryConstract.Presenter presenter;
    private RecyclerViewAdapter<Object, PastAuctionsFragment> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout;
    }

    @Override
    protected void onViewInflated(View view) {

    }

    @Override
    protected void initViews(View view) {
        navigation.setVisibility(View.GONE);
        // Registered here and unregistered in onDestroy, so onEvent receives scroll-to-top
        // requests between those two points.
        EventBus.getDefault().register(this);
        // Rows are built from the ViewHolder class below. Its data list is replaced by
        // showAuctions and extended by appendAuctions.
        adapter = new RecyclerViewAdapter<Object, PastAuctionsFragment>(context, this, ViewHolder.class);
        recyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyView.setAdapter(adapter);

        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry passes false, as pull-to-refresh does; true is passed only when loading
                // more.
                presenter.loadData(false);
            }
        });

        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                presenter.loadData(false);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // 判断是否正在加载或加载全部
                if (refreshLayout.isLoadingMore() || !hasData) {
                    return false;
                }

                // Returning true tells the layout that a load-more is running; stopRefreshing ends
                // it once the presenter answers.
                presenter.loadData(true);
                return true;
            }
        });

        recyView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Running sum of vertical scroll deltas in pixels. It is reset to 0 whenever the list
            // is at the very top, so any drift from the true offset is cleared there.
            int scrollDistance = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollDistance += dy;
                // canScrollVertically(-1) is false only when the list is at its top edge.
                if (!recyclerView.canScrollVertically(-1)) {
                    scrollDistance = 0;
                }
                // The back-to-top button shows only while the total is above
                // Constants.screenWidth.
                if (scrollDistance > Constants.screenWidth) {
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
    protected void initData() {
        // The presenter is constructed with this view. The field is filled only when setPresenter
        // is called with it.
        new PastLotteryPresenter(this, context);
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        presenter.loadData(false);
    }

    @Override
    protected void loadData() {
        super.loadData();
        presenter.loadData(false);
    }

    @Subscribe
    public void onEvent(Event event) {
        // Event types other than TO_SCROLL_TOP are ignored.
        switch (event.getEventType()) {
            case TO_SCROLL_TOP:
                scrollToTop();
                break;
        }
    }

    private void scrollToTop() {
        // Does nothing before initViews has created the adapter, or when the list is empty.
        if (adapter == null) {
            return;
        }
        if (adapter.getItemCount() == 0) {
            return;
        }

        // Scrolls only while this page and its parent fragment are both visible to the user, so a
        // broadcast TO_SCROLL_TOP moves just the list on screen. Without a parent fragment nothing
        // happens.
        if (getUserVisibleHint() && getParentFragment() != null && getParentFragment().getUserVisibleHint()) {
            recyView.scrollToPosition(0);
        }
    }

    @Override
    public void setPresenter(PastLotteryConstract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(getActivity());
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showAuctions(List<LotteryItemModel> lotteries) {
        // An empty or null first page hides the list, shows the empty view, and clears hasData so
        // that no load-more is attempted.
        if (lotteries == null || lotteries.size() == 0) {
            hasData = false;
            bgaRefresh.setVisibility(View.GONE);
            rootView.setEmptyViewVisible(true, "还没有任何内容，敬请期待");
        } else {
            hasData = true;
            bgaRefresh.setVisibility(View.VISIBLE);
            rootView.setEmptyViewVisible(false, "");
            rootView.setErrorViewVisible(false);
            // The whole list is replaced rather than merged, so a refresh drops any pages appended
            // earlier.
            adapter.getData().clear();
            adapter.getData().addAll(lotteries);
            adapter.notifyDataSetChanged();
        }
        // Called on both branches so that the refresh or load-more indicator always stops.
        stopRefreshing();
    }

    @Override
    public void appendAuctions(List<LotteryItemModel> lotteries) {
        // An empty page marks the end of the data; the rows already shown stay on screen.
        if (lotteries == null || lotteries.size() == 0) {
            hasData = false;
        } else {
            hasData = true;
            adapter.getData().addAll(lotteries);
            adapter.notifyDataSetChanged();
        }
        stopRefreshing();
    }

    @Override
    public void showLoadFailed() {
        stopRefreshing();
        // The error view replaces the list only when nothing is shown yet. A failed refresh or
        // load-more keeps the current rows visible.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            bgaRefresh.setVisibility(View.GONE);
            rootView.setErrorViewVisible(true);
        }
    }

    private void stopRefreshing() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @BindLayout(value = R.layout.adapter_lottery_v1)
    public class ViewHolder extends RecyclerViewAdapter.ViewHolder<LotteryItemModel> {

        @BindView(R.id.cover)
        RatioImageView cover;

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.end_time)
        TextView endTime;
        @BindView(R.id.current_state)
        TTTextView currentState;
        @BindView(R.id.current_price)
        TTTextView currentPrice;
        @BindView(R.id.start_price)
        TTTextView startPrice;
        @BindView(R.id.preview)
        TTLightTextView preview;
        @BindView(R.id.intro)
        TTLightTextView intro;
        @BindView(R.id.line)
        View line;

        private final DisplayImageOptions options;

        public ViewHolder(View itemView) {
            super(itemView);
            options = ImageLoaderOptionFactory.getCoverOptions();
        }

        @Override
        public void updateItemAtPosition(Context cxt, final LotteryItemModel item, int position) {
            ImageLoader.getInstance().displayImage(item.cover, cover, options);
            cover.setRatio(1.75f);

            // A hasSavePrice of exactly 1 prefixes the title with a highlighted label; any other
            // value shows the plain product name.
            if (item.hasSavePrice == 1) {
                SpannableString spannableString = new SpannableString("设保留价 " + item.productName);
                // The span covers only the label's four characters, from index 0 to its length, so
                // the space and the product name after it keep normal styling.
                spannableString.setSpan(new RadiusBackgroundSpan(AppUtil.getColor(R.color.color_yellow),
                        AppUtil.getColor(R.color.white), 10), 0, "设保留价".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                title.setText(spannableString);
            } else {
                title.setText(item.productName);
            }

            intro.setText(item.intro);
            // closingCost fills the current-price view and is shown next to the fixed state label
            // set below.
            currentPrice.setText(item.closingCost);
            startPrice.setText(item.startingPrice);
            preview.setText(AppUtil.formatCount(item.pvNumber));

            // The end-time and state texts are fixed because every row in this list is an ended
            // auction.
            endTime.setText("拍卖已结束");
            currentState.setText("成交价  ¥");

            // The listener is set again on each bind, so a recycled row opens the item it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PastAuctionsFragment.this.context, LotteryDetailV1Activity.class);
                    // The detail screen receives this fragment's simple class name as "from" and
                    // the item's productId as "data".
                    intent.putExtra("from", PastAuctionsFragment.class.getSimpleName());
                    intent.putExtra("data", item.productId);
                    startActivity(intent);
                }
            });
        }
    }

}
