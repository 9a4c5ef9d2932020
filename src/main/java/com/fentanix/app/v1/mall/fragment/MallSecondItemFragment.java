/*
 * Shows one category's products in a two-column staggered grid with pull-to-refresh and load-more,
 * acting as the view half of MallSecondItemFragmentContract. initData reads the category id from
 * the arguments and creates the presenter, which must hand itself back through setData before
 * refresh is called. The presenter then drives the screen through showLoading, showProducts or
 * showError, appendProducts, setHasMore and hideLoading. The refresh layout and the retry button
 * call back into refresh and loadMore. Tapping a product opens its detail screen by product id.
 */
package com.fentanix.app.v1.mall.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.GridEqualsItemDecoration;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.mall.adapter.MallActListAdapter;
import com.fentanix.app.v1.mall.model.MallProductItemModel;
import com.fentanix.app.v1.mall.order.activity.MallDetailActivity;

import java.util.List;

public class MallSecondItemFragment extends TTBaseFragment implements MallSecondItemFragmentContract.View {

    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.recyView)
    RecyclerView recyView;
    @BindView(R.id.bgaRefresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.rootView)
    RootView rootView;
    private String categoryId;

    /**
     * Set by the presenter through setHasMore; while it is false, pull-up loading is declined.
     */
    private boolean hasMore;
    /**
     * Assigned only in setData. Both refresh delegates and the retry button call it, so it must be
     * set before the user can refresh.
     */
    private MallSecondItemFragmentContract.Presenter presenter;
    private MallActListAdapter adapter;

    /*
     * 清空刷新、加载状态
     * */
    private void finishRefreshing() {
        // Ending both states lets one call serve either a finished refresh or a finished
        // load-more.
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout;
    }

    @Override
    protected void initViews(View parent) {
    }

    @Override
    protected void onViewInflated(View parent) {
        // The shared layout carries a navigation bar that this screen hides.
        navigation.setVisibility(View.GONE);
        adapter = new MallActListAdapter(Glide.with(context), R.layout.adapter_mall_act_list);
        recyView.addItemDecoration(new GridEqualsItemDecoration(context, ScreenUtil.dpToPx(10.0F)));
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyView.setLayoutManager(layoutManager);
        recyView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Position is the adapter's data index, and the product id is passed to the detail
                // screen as a string.
                MallProductItemModel model = (MallProductItemModel) adapter.getItem(position);
                MallDetailActivity.start(context, String.valueOf(model.productId));
            }
        });

        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false tells the layout not to enter the loading-more state, so nothing
                // starts while a load is running or while hasMore is false.
                if (!refreshLayout.isLoadingMore() && hasMore) {
                    presenter.loadMore();
                    return true;
                }
                return false;
            }

            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                presenter.refresh();
            }
        });

        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.refresh();
            }
        });
    }

    @Override
    public void showProducts(List<MallProductItemModel> models) {
        // A null or empty list swaps the grid for the blank view without clearing the adapter, so
        // any earlier items stay in it while hidden.
        if (models == null || models.isEmpty()) {
            rootView.setBlankViewWithText(true, AppUtil.getString(R.string.blank_text));
            bgaRefresh.setVisibility(View.GONE);
        } else {
            rootView.setBlankViewWithText(false, "");
            rootView.setErrorViewVisible(false);
            bgaRefresh.setVisibility(View.VISIBLE);
            // The adapter's own list is replaced in place and then fully redrawn, which discards
            // any appended pages.
            adapter.getData().clear();
            adapter.getData().addAll(models);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 隐藏加载进度条
     */
    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
        finishRefreshing();
    }

    @Override
    public void showError() {
        // Hides the grid and shows the error view, whose retry button calls refresh.
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    /**
     * 显示加载进度条
     */
    @Override
    public void showLoading() {
        DialogUtils.showProgress(getActivity());
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToastOnUiThread(context, msg);
    }

    @Override
    public void appendProducts(List<MallProductItemModel> models, boolean hasAppened) {
        // Nothing is appended when the flag is false. Example: with 20 items shown and 10
        // appended, the insert notification covers positions 20 to 29.
        if (hasAppened) {
            int count = adapter.getItemCount();
            adapter.getData().addAll(models);
            adapter.notifyItemRangeInserted(count, adapter.getItemCount() - count);
        }
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void setData(MallSecondItemFragmentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void initData() {
        // The arguments must carry the id. The presenter receives it together with this view and
        // the context.
        categoryId = getArguments().getString("id");
        new MallSecondItemFragmentPresenter(this, context, categoryId);
        // presenter is non-null here only if the constructor above called setData on this view.
        presenter.refresh();
    }
}
