/*
 * Lists the products of one sale activity in a two-column staggered grid, with pull-to-refresh and
 * load-more. The activity is the view side of MallActListContract: initData reads the sale id from
 * the launch intent, creates the presenter and asks for the first page. The presenter then calls
 * showProducts, appendProducts, showEmpty or showError. Each delivered page sets hasMore, and the
 * load-more gesture checks that flag before it starts another request. The empty and error states
 * replace the grid only while no products are shown.
 */
package com.fentanix.app.v1.mall.activity;

import android.content.Context;
import android.content.Intent;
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
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.StaggeredGridEqualsItemDecoration;
import com.fentanix.app.v1.mall.adapter.MallActListAdapter;
import com.fentanix.app.v1.mall.model.MallProductItemModel;
import com.fentanix.app.v1.mall.order.activity.MallDetailActivity;

import java.util.List;

public class MallActListActivity extends TTBaseActivity implements MallActListContract.View {

    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.recy_view_act_list)
    RecyclerView recyView;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.root_view)
    RootView rootView;

    /**
     * Read from the "sale_id" extra in initData and handed to the presenter; it is -1 when the
     * extra is absent.
     */
    private long saleId;

    private MallActListAdapter adapter;
    private MallActListPresenter presenter;

    /**
     * Last value reported by the presenter for whether another page may exist; read by the
     * load-more delegate.
     */
    private boolean hasMore;

    /**
     * Puts the sale id under the "sale_id" key, the same key initData reads back.
     */
    public static void start(Context context, long saleId) {
        Intent starter = new Intent(context, MallActListActivity.class);
        starter.putExtra("sale_id", saleId);
        context.startActivity(starter);
    }

    /**
     * Ends both the pull-down and the load-more animations, so whichever gesture started the
     * request stops spinning.
     */
    private void stopRefreshing() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    /**
     * Stops the refresh indicators as well, so a finished request clears the spinner along with
     * the loading state.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();

        stopRefreshing();
    }

    @Override
    public void showEmpty() {
        // A refresh that returns nothing keeps the items already shown instead of blanking the
        // grid.
        if (adapter != null && adapter.getData().size() > 0) {
            return;
        }

        bgaRefresh.setVisibility(View.GONE);
        rootView.setBlankViewWithText(true, getString(R.string.blank_text));
    }

    @Override
    public void appendProducts(List<MallProductItemModel> products, boolean hasMore) {
        // A false value here makes the next load-more gesture return without a request.
        this.hasMore = hasMore;
        // New rows are inserted after the current ones. With 16 items shown and 16 arriving,
        // startIndex is 16 and the range count is 32 - 16 = 16, so only the new rows are bound.
        int startIndex = adapter.getItemCount();
        adapter.getData().addAll(products);
        adapter.notifyItemRangeInserted(startIndex, adapter.getItemCount() - startIndex);
    }

    @Override
    protected void initData() {
        super.initData();

        // -1L is the fallback when the extra is missing.
        saleId = getIntent().getLongExtra("sale_id", -1L);
        presenter = new MallActListPresenter(context, saleId, this);
        // false asks for the first page, so the presenter sends no cursor.
        presenter.loadProducts(false);
    }

    @Override
    public void showProducts(List<MallProductItemModel> products, boolean hasMore) {
        // Replaces the whole list and undoes any earlier showEmpty or showError by showing the
        // grid again and hiding the blank and error views.
        this.hasMore = hasMore;
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        adapter.getData().clear();
        adapter.getData().addAll(products);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_act_list;
    }

    @Override
    protected void initViews() {
        navigation.setTitle("参加活动商品列表");

        // Two vertical columns with equal 10dp spacing between items.
        recyView.addItemDecoration(new StaggeredGridEqualsItemDecoration(context,
                ScreenUtil.dpToPx(10.0F)));
        recyView.setLayoutManager(new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL));
        adapter = new MallActListAdapter(Glide.with(this), R.layout.adapter_mall_act_list);
        recyView.setAdapter(adapter);
        // Opens the product detail screen, passing the tapped product's productId as a string.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter,
                                    @NonNull View view, int position) {
                MallProductItemModel product = (MallProductItemModel) adapter.getItem(position);
                MallDetailActivity.start(context, String.valueOf(product.productId));
            }
        });

        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(
                context, true));
        // Load-more returns true and requests the next page only while hasMore is set; returning
        // false leaves the layout out of its load-more state.
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                if (hasMore) {
                    presenter.loadProducts(true);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Pull-down reloads from the first page, which replaces the list through
                // showProducts.
                presenter.loadProducts(false);
            }
        });

        // The retry button on the blank or error view also reloads the first page.
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadProducts(false);
            }
        });
    }

    @Override
    public void showError() {
        super.showError();

        // Products already on screen stay visible after a failed refresh or load-more, and the
        // error view is shown only when the grid is empty.
        if (adapter != null && adapter.getData().size() > 0) {
            return;
        }

        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }
}
