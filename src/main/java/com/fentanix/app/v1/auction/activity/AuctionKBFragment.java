/*
 * Shows a refreshable vertical list of HomeColumnModel articles for one integer type read from the
 * fragment arguments, loading it through an AuctionKBPresenter that loadData builds and that hands
 * itself back through setPresenter. The first load, pull-to-refresh and the retry button all call
 * presenter.loadData with false, while load-more calls it with true only while hasMore is set. The
 * presenter answers through showFirstPage, showMorePages, showEmpty and onLoadError, which either
 * fill the adapter or swap the list for a blank or error view. A floating button and TO_SCROLL_TOP
 * events from EventBus both scroll the list to the top, but only while this page and its parent
 * are visible.
 */
package com.fentanix.app.v1.auction.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.constants.Constants;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.auction.adapter.AuctionKBAdapter;
import com.fentanix.app.v1.auction.fragment.AuctionKBConstract;
import com.fentanix.app.v1.auction.fragment.AuctionKBPresenter;
import com.fentanix.app.v1.auction.fragment.AuctionPageFragment;
import com.fentanix.app.v1.home.activity.ArticleDetailV1Activity;
import com.fentanix.app.v1.home.model.HomeColumnModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AuctionKBFragment extends TTBaseFragment implements AuctionKBConstract.View {
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    private AuctionKBAdapter adapter;
    private AuctionKBConstract.Presenter presenter;
    /**
     * Read from the "extra_type" argument in loadData and passed to every presenter.loadData call;
     * -1 marks a missing value.
     */
    private int type;
    /**
     * Latest flag reported by the presenter; the load-more callback only asks for another page
     * while this is true.
     */
    private boolean hasMore;

    @BindView(R.id.rootView)
    RootView rootView;
    private AuctionPageFragment pageFragment;
    @BindView(R.id.float_up_img)
    ImageView floatUpImg;

    /**
     * The type goes into the arguments Bundle, so it survives fragment recreation and is read back
     * in loadData.
     */
    public static AuctionKBFragment newInstance(int type) {
        AuctionKBFragment fragment = new AuctionKBFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View view) {

    }

    private void scrollToTop() {
        // With no adapter yet or no items there is nothing to scroll to.
        if (null == adapter || adapter.getItemCount() == 0) {
            return;
        }
        // Both this fragment's and its parent's visibility hints must be true, so a TO_SCROLL_TOP
        // event only scrolls the page the user is looking at, not hidden sibling pages that also
        // receive it.
        if (getUserVisibleHint() && getParentFragment() != null && getParentFragment().getUserVisibleHint()) {
            recyView.smoothScrollToPosition(0);
        }
    }

    /**
     * Ends both indicators because callers such as hideLoading do not know whether a refresh or a
     * load-more started the request.
     */
    private void finishRefresh() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        ((RelativeLayout.LayoutParams) bgaRefresh.getLayoutParams()).setMargins(0, BarUtils.getStatusBarHeight() + ScreenUtil.dpToPx(40.0F), 0, 0);
        // The cast throws if the parent is another fragment type; with no parent this stays null,
        // which reloadData and loadData check for.
        pageFragment = (AuctionPageFragment) getParentFragment();
        // Paired with the unregister in onDestroy; EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this);

        adapter = new AuctionKBAdapter(Glide.with(this), R.layout.adapter_home_art);
        recyView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeColumnModel item = (HomeColumnModel) adapter.getItem(position);
                ArticleDetailV1Activity.launch(context, item.id);
            }
        });

        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry uses the same non-appending call as pull-to-refresh.
                presenter.loadData(false, type);
            }
        });


        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning true keeps the load-more footer until finishRefresh ends it; returning
                // false, when a load is already running or hasMore is false, tells the layout
                // nothing is being loaded.
                if (!refreshLayout.isLoadingMore()) {
                    if (hasMore) {
                        presenter.loadData(true, type);
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                presenter.loadData(false, type);
            }
        });

        recyView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running sum of dy in pixels since the listener was added, so it tracks the total
            // vertical scroll position rather than the last step.
            int scrollOffset = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                scrollOffset += dy;
                // The threshold is the screen width in pixels: with screenWidth 1080 the button
                // shows once the list has moved 1081px down and hides again at 1080 or less.
                if (scrollOffset > Constants.screenWidth) {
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
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout_no_navibar;
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // Each reload restores the parent's bar style, so switching back to this page resets it.
        if (pageFragment != null) {
            pageFragment.resetBarStyle();
        }
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
        finishRefresh();
    }

    @Override
    public void onLoadError() {
        // A failed load keeps items already on screen; the error view only replaces a list that is
        // still empty.
        if (null != adapter && adapter.getData().size() > 0) {
            return;
        }

        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(getActivity());
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToastOnUiThread(context, msg);
    }

    @Override
    public void showEmpty() {
        // As in onLoadError, the blank view is only shown when no items have been loaded.
        if (null != adapter && adapter.getData().size() > 0) {
            return;
        }
        bgaRefresh.setVisibility(View.GONE);
        rootView.setBlankViewWithText(true, getString(R.string.blank_text));
    }

    @Override
    public void showFirstPage(List<HomeColumnModel> list, boolean hasMore) {
        this.hasMore = hasMore;
        // Appends to whatever the adapter already holds, and leaves the list, blank and error
        // views as they are.
        adapter.getData().addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMorePages(List<HomeColumnModel> list, boolean hasMore) {
        this.hasMore = hasMore;
        // Shows the list again and hides the blank and error views, then replaces the adapter data
        // instead of appending to it.
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        adapter.getData().clear();
        adapter.getData().addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (pageFragment != null) {
            pageFragment.resetBarStyle();
        }
        Bundle bundle = getArguments();
        if (null == bundle) {
            ToastUtil.showToastOnUiThread(context, "参数EXTRA_TYPE有误，请重试");
            return;
        }
        // -1 is the default for a missing key, so it is handled the same as a missing Bundle.
        type = bundle.getInt("extra_type", -1);
        if (type == -1) {
            ToastUtil.showToastOnUiThread(context, "参数EXTRA_TYPE有误，请重试");
            return;
        }

        // The new presenter is not stored here; the next line relies on it having been passed in
        // through setPresenter.
        new AuctionKBPresenter(this, context);
        presenter.loadData(false, type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEvent(Event event) {
        // Only TO_SCROLL_TOP is acted on; every other event type is ignored.
        switch (event.getEventType()) {
            case TO_SCROLL_TOP:
                scrollToTop();
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(AuctionKBConstract.Presenter presenter) {
        this.presenter = presenter;
    }
}
