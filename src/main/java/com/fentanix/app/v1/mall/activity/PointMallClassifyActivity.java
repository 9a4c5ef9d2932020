/*
 * Shows a two-column grid of point-mall products for one classify id, with pull-to-refresh and
 * load-more. initData reads the id from the launching intent, builds the presenter and requests
 * the first page. The presenter answers with showProducts for a first page, appendProducts for a
 * later page, or showEmpty/showError, and hideLoading ends both refresh animations. The hasMore
 * flag that comes with each page is the only gate on whether a load-more gesture reaches the
 * presenter. The adapter built in initViews must exist before any of these callbacks arrive.
 */
package com.fentanix.app.v1.mall.activity;

import android.content.Context;
import android.content.Intent;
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
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.GridEqualsItemDecoration;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.mall.adapter.PointMallClassifyAdapter;
import com.fentanix.app.v1.mall.model.PointProductModel;
import com.fentanix.app.v1.mall.order.activity.PointMallDetailActivity;

import java.util.List;

public class PointMallClassifyActivity extends TTBaseActivity implements PointMallClassifyContract.View{

    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.floatUpImg)
    ImageView floatUpImg;
    @BindView(R.id.root_view)
    RootView rootView;

    private PointMallClassifyPresenter presenter;
    /**
     * Set from each page by showProducts/appendProducts and read by the load-more delegate. It
     * starts false, so load-more does nothing until a full first page has arrived.
     */
    private boolean hasMore;
    private PointMallClassifyAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout;
    }

    /**
     * Puts the id under the "classifyId" extra; initData reads it back with the same key, so the
     * two must match.
     */
    public static void start(Context mContext, String classifyId) {
        Intent intent = new Intent(mContext, PointMallClassifyActivity.class);
        intent.putExtra("classifyId", classifyId);
        mContext.startActivity(intent);
    }

    @Override
    public void showProducts(List<PointProductModel> products, boolean hasMore) {
        this.hasMore = hasMore;

        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false,"");
        rootView.setErrorViewVisible(false);

        adapter.getData().clear();
        adapter.getData().addAll(products);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void appendProducts(List<PointProductModel> products, boolean hasMore) {
        this.hasMore = hasMore;
        adapter.getData().addAll(products);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        super.initData();
        String classifyId = getIntent().getStringExtra("classifyId");
        presenter = new PointMallClassifyPresenter(context,classifyId,this);
        // false asks for the first page, which sends -1 for both paging cursors.
        presenter.loadProducts(false);
    }

    @Override
    protected void initViews() {
        navigation.setTitle("积分商品");
        adapter = new PointMallClassifyAdapter(Glide.with(this),R.layout.point_mall_classify_item);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The item at position i is cast to PointProductModel, and its numeric productId
                // goes to the detail screen as a string.
                PointProductModel product = (PointProductModel) baseQuickAdapter.getItem(i);
                PointMallDetailActivity.start(context,String.valueOf(product.productId));
            }
        });
        // The 10dp decoration spaces the cells of the two-column grid set just below.
        GridEqualsItemDecoration itemDeco = new GridEqualsItemDecoration(context, ScreenUtil.dpToPx(10));
        recyView.addItemDecoration(itemDeco);
        recyView.setLayoutManager(new GridLayoutManager(context,2));
        recyView.setAdapter(adapter);

        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context,true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // A pull-down reloads from the first page, and showProducts then replaces every
                // row.
                presenter.loadProducts(false);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                if (hasMore) {
                    presenter.loadProducts(true);
                    return true;
                } else {
                    return false;
                }
            }
        });

        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button on the error view reloads from the first page.
                presenter.loadProducts(false);
            }
        });
    }

    /**
     * The same hideLoading ends both a refresh and a load-more, so both animations are stopped
     * whichever one was running.
     */
    private void stopRefreshing() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        stopRefreshing();
    }

    @Override
    public void showError() {
        super.showError();
        // When products are already on screen, a failed refresh or load-more keeps them. The
        // full-screen error view only replaces an empty grid, and the null check covers a call
        // that arrives before initViews has built the adapter.
        if (adapter != null && adapter.getData().size() > 0) {
            return;
        }
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    public void showEmpty() {
        // As with showError, an empty first page from a refresh leaves the existing rows in place.
        // The blank view only appears when nothing has been shown yet.
        if (adapter != null && adapter.getData().size() > 0) {
            return;
        }
        bgaRefresh.setVisibility(View.GONE);
        rootView.setBlankViewWithText(true,getString(R.string.blank_text));
    }
}
