/*
 * Shows one point-mall category's products in a two-column grid with pull-to-refresh and
 * load-more, opening a product's detail screen on tap. onViewInflated builds the adapter, grid and
 * refresh delegate, and initData reads the category id and starts the first load through
 * PointMallClassifyPresenter. The presenter answers through the contract's View methods:
 * showProducts replaces the list, appendProducts adds a page, and hideLoading ends whichever
 * refresh animation is running. The hasMore flag, set by each result, decides whether load-more
 * may start.
 */
package com.fentanix.app.v1.mall.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.GridEqualsItemDecoration;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.mall.adapter.PointMallClassifyAdapter;
import com.fentanix.app.v1.mall.model.PointProductModel;
import com.fentanix.app.v1.mall.order.activity.PointMallDetailActivity;

import java.util.List;

public class PointMallSecondItemFragment extends TTBaseFragment implements PointMallClassifyContract.View {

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

    private PointMallClassifyAdapter adapter;
    private PointMallClassifyPresenter presenter;
    private String categoryId;
    /**
     * Starts false, so load-more is refused until a result reports that more pages exist.
     */
    private boolean hasMore;

    @Override
    protected void initViews(View view) {

    }

    /**
     * Both animations are ended because hideLoading cannot tell whether the finished request was a
     * refresh or a load-more.
     */
    private void stopRefreshing() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        navigation.setVisibility(View.GONE);
        adapter = new PointMallClassifyAdapter(Glide.with(this), R.layout.point_mall_classify_item);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The item is cast to PointProductModel, and its productId is passed to the detail
                // screen as a string.
                PointProductModel product = (PointProductModel) adapter.getItem(position);
                PointMallDetailActivity.start(context, String.valueOf(product.productId));
            }
        });
        // Adds 10dp of spacing between the grid cells.
        GridEqualsItemDecoration itemDecoration = new GridEqualsItemDecoration(context, ScreenUtil.dpToPx(10.0F));
        recyView.addItemDecoration(itemDecoration);
        recyView.setLayoutManager(new GridLayoutManager(context, 2));
        recyView.setAdapter(adapter);
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false tells the layout that no load-more began, so no further page is
                // requested once the last result had hasMore false.
                if (hasMore) {
                    presenter.loadProducts(true);
                    return true;
                }
                return false;
            }

            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Pull-to-refresh reloads from the start, since false selects a fresh load rather
                // than the next page.
                presenter.loadProducts(false);
            }
        });
        // The retry button on the blank or error view runs the same fresh load as pull-to-refresh.
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadProducts(false);
            }
        });

    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        stopRefreshing();
    }

    @Override
    public void showEmpty() {
        // Products already on screen are kept, so the blank view only replaces an empty list.
        if (adapter != null && adapter.getData().size() > 0) {
            return;
        }
        bgaRefresh.setVisibility(View.GONE);
        rootView.setBlankViewWithText(true, getString(R.string.blank_text));
    }

    @Override
    public void appendProducts(List<PointProductModel> products, boolean hasMore) {
        this.hasMore = hasMore;
        // The page is added to the adapter's own list, and notifyDataSetChanged then redraws the
        // whole grid.
        adapter.getData().addAll(products);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showProducts(List<PointProductModel> products, boolean hasMore) {
        this.hasMore = hasMore;
        // Undoes any earlier showEmpty or showError by showing the list again and hiding the blank
        // and error views.
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        // The old items are cleared first, so a refresh replaces the list instead of adding to it.
        adapter.getData().clear();
        adapter.getData().addAll(products);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        super.showError();
        // As in showEmpty, the error view is shown only when no products are displayed yet.
        if (adapter != null && adapter.getData().size() > 0) {
            return;
        }
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // getArguments() must be non-null and hold the category under "id", otherwise this line
        // throws.
        categoryId = getArguments().getString("id");
        presenter = new PointMallClassifyPresenter(context, categoryId, this);
        // The first load uses false, the same fresh load as pull-to-refresh.
        presenter.loadProducts(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout;
    }
}
