/*
 * Hosts the discover list. loadData creates a DiscoverPresenter, which registers itself through
 * setPresenter, and then asks it for the first page. The presenter's callbacks fill the adapter,
 * append acts to the shared model or show the error view, and each callback ends any running
 * pull-to-refresh or load-more animation. hasMore, set by every result, decides whether load-more
 * requests are made. The fragment also takes scroll-to-top events from the EventBus and shows a
 * floating button once the list has scrolled further than one screen width.
 */
package com.fentanix.app.v1.discover.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.blankj.utilcode.util.BarUtils;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.constants.Constants;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.discover.adapter.DiscoverAdapter;
import com.fentanix.app.v1.discover.model.DiscoverListModel;
import com.fentanix.app.v1.discover.model.DiscoverModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class DiscoverFragment extends TTBaseFragment implements DiscoverConstract.View, BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.rootView)
    RootView rootView;
    @BindView(R.id.recyView)
    RecyclerView recyView;
    @BindView(R.id.bgaRefresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.float_up_img)
    ImageView floatUpImg;

    /**
     * Whether the last result reported a full page; load-more requests are refused while this is
     * false.
     */
    private boolean hasMore;
    /**
     * The same instance the adapter holds, so appendActs can add to its acts list in place.
     */
    private DiscoverModel model;
    private DiscoverConstract.Presenter presenter;
    private DiscoverAdapter adapter;
    /**
     * Running sum of vertical scroll deltas, used as the list's current offset from the top.
     */
    private int scrollY = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout_no_navibar;
    }

    @Override
    protected void initViews(View view) {
        // Registered here and unregistered in onDestroy, so onEvent receives events only between
        // those two calls.
        EventBus.getDefault().register(this);

        adapter = new DiscoverAdapter();
        recyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyView.setAdapter(adapter);
        bgaRefresh.setDelegate(this);
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));

        /*错误页面的刷新操作*/
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the error page reloads page one.
                presenter.loadFirstPage();
            }
        });
        /*监听滑动*/
        recyView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;
                // Example: with a screen width of 1080, the button appears once the offset passes
                // 1080 and hides again when the list is scrolled back to 1080 or less.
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
        //状态栏样式
        BarUtils.setStatusBarColor(getActivity(), 0, true);
        // Light status bar mode is switched off whenever it is on; loadData runs the same steps.
        if (BarUtils.isStatusBarLightMode(getActivity())) {
            BarUtils.setStatusBarLightMode(getActivity(), false);
        }
    }

    /**
     * 首次加载完成
     */
    @Override
    public void showDiscover(DiscoverModel model, boolean isMore) {
        // Stored before the null check so that appendActs later appends to this same model.
        this.model = model;
        // A null model means the first page parsed to nothing, so the list is hidden and the blank
        // text is shown.
        if (model == null) {
            hasMore = isMore;
            bgaRefresh.setVisibility(View.GONE);
            rootView.setBlankViewWithText(true, "还没有任何内容，敬请期待");
        } else {
            hasMore = isMore;
            bgaRefresh.setVisibility(View.VISIBLE);
            rootView.setBlankViewWithText(false, "");
            rootView.setErrorViewVisible(false);
            // Showing the list also clears any blank or error view left by an earlier load.
            adapter.setModel(model);
        }
        // Ends both animations, because this result can answer a pull refresh, the initial load or
        // a retry.
        stopRefreshing();
    }

    @Override
    protected void loadData() {
        super.loadData();
        //状态栏样式
        BarUtils.setStatusBarColor(getActivity(), 0, true);
        if (BarUtils.isStatusBarLightMode(getActivity())) {
            BarUtils.setStatusBarLightMode(getActivity(), false);
        }
        // The constructor calls setPresenter, which assigns presenter before the next line uses
        // it.
        new DiscoverPresenter(this);
        presenter.loadFirstPage();
    }

    private void stopRefreshing() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    public void setPresenter(DiscoverConstract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 加载下一页完成
     * 列表末尾追加数据
     *
     * @param discoverList
     */
    @Override
    public void appendActs(List<DiscoverListModel> discoverList, boolean isMore) {
        // hasMore is updated even for an empty batch, so an empty page stops further load-more
        // requests.
        hasMore = isMore;
        if (discoverList != null && discoverList.size() > 0) {
            // Appends to the model the adapter holds, then setModel redraws every row.
            model.acts.addAll(discoverList);
            adapter.setModel(model);
        }
        stopRefreshing();
    }

    @Override
    public void showError() {
        stopRefreshing();
        // A failed load on either page hides the whole list and shows the error view, whose
        // refresh button reloads page one.
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns true to tell the layout that loading has started. It returns false while a load
        // is already running or when no further page is expected.
        if (!refreshLayout.isLoadingMore() && hasMore) {
            presenter.loadNextPage();
            return true;
        }
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull refresh restarts from page one, and the result replaces the model through
        // showDiscover.
        presenter.loadFirstPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /***************** event  ******************************/
    @Subscribe
    public void onEvent(Event event) {
        switch (event.getEventType()) {
            case TO_SCROLL_TOP:
                //回到列表顶部
                scrollToTop();
                break;
        }
    }

    /**
     * 返回列表顶端
     */
    private void scrollToTop() {
        // Scrolls only when the list has items and the user hint reports the fragment as visible,
        // so a broadcast event does not move hidden pages.
        if (adapter != null && adapter.getItemCount() != 0 && getUserVisibleHint()) {
            recyView.smoothScrollToPosition(0);
        }
    }
}
