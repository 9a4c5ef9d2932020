/*
 * Shows one category's products in a pull-to-refresh list with four sort buttons, driven by
 * MallCategoryRightPresenter. initData reads the category id and loads the first page with
 * composite sort and descending price, and onViewInflated wires the adapter, refresh layout and
 * retry button. Sort taps, retry and category selection go through requestProducts with the
 * current categoryId, sortType and priceOrder. The presenter answers through replaceProducts,
 * appendProducts, showEmpty or showError, each of which stores hasMore and closes the refresh
 * indicators. Pull-to-refresh, and pull-up with no further page, call back into the parent
 * MallSortFragment.
 */
package com.fentanix.app.v1.mall.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.common.smartRefreshLayout.MallCategoryHeader;
import com.fentanix.app.v1.common.smartRefreshLayout.MallCategotyFooter;
import com.fentanix.app.v1.mall.adapter.MallCategoryRightAdapter;
import com.fentanix.app.v1.mall.model.MallProductItemModel;
import com.fentanix.app.v1.mall.order.activity.MallDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class MallCategoryRightFragment extends TTBaseFragment implements MallCategoryRightContract.View {

    private MallCategoryRightAdapter adapter;
    @BindView(R.id.recy_view)
    RecyclerView recyView;

    private MallCategoryRightPresenter presenter;
    private MallCategoryHeader header;
    private MallCategotyFooter footer;

    /**
     * Last flag from the presenter; it decides whether a pull-up loads the next page or goes to
     * the parent, and whether auto load-more stays on.
     */
    private boolean hasMore;
    private String sortType = "C";  //默认综合排序
    private String priceOrder = "D";  //默认降序
    /**
     * Category whose products are shown; selectCategory and selectCategoryWithHeader replace it
     * before reloading.
     */
    private long categoryId;

    @BindView(R.id.sort_complex)
    TTTextView sortComplex;

    @BindView(R.id.sort_sales)
    TTTextView sortSales;

    @BindView(R.id.text_price)
    TTTextView textPrice;

    @BindView(R.id.img_price_sort)
    ImageView imgPriceSort;

    @BindView(R.id.sort_price)
    LinearLayout sortPrice;

    @BindView(R.id.sort_new)
    TTTextView sortNew;

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;

    @BindView(R.id.root_view)
    RootView rootView;

    @BindView(R.id.empty)
    View emptyLayout;

    @Override
    protected void initData() {
        // The id comes from the arguments' "id" long and is used for every request until a select
        // method replaces it.
        categoryId = getArguments().getLong("id");
        LogUtil.logError("classifyId", categoryId + "");
        presenter = new MallCategoryRightPresenter(this, context);
        // Passes the same codes the sortType and priceOrder fields start with, so the first page
        // matches the composite button highlighted in onViewInflated.
        presenter.loadProducts(categoryId, "C", "D");
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.mall_category_smart_refresh_layout;
    }

    @SuppressLint("Range")
    @Override
    protected void onViewInflated(View rootView) {
        // The cast requires this fragment to sit inside a MallSortFragment; both refresh and
        // end-of-list handling call into it.
        final MallSortFragment sortFragment = (MallSortFragment) getParentFragment();

        adapter = new MallCategoryRightAdapter(Glide.with(this), R.layout.item_mall_category_right);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Positions index the adapter's own list, so the item is the product drawn in the
                // tapped row; its productId opens the detail screen.
                MallProductItemModel product = (MallProductItemModel) adapter.getItem(position);
                MallDetailActivity.start(context, String.valueOf(product.productId));
            }
        });
        recyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyView.setAdapter(adapter);

        header = new MallCategoryHeader(context);
        footer = new MallCategotyFooter(context);

        header.setProgressMode(true);

        smartRefresh.setEnableAutoLoadMore(true);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setReboundDuration(200);
        smartRefresh.setEnableLoadMore(true);
        // Starts false; onLoadMore resets it from hasMore on each pull-up.
        smartRefresh.setEnableScrollContentWhenLoaded(false);
        smartRefresh.setEnableHeaderTranslationContent(true);
        smartRefresh.setEnableFooterTranslationContent(true);
        smartRefresh.setEnableOverScrollDrag(true);
        smartRefresh.setFooterMaxDragRate(1.2f);
        smartRefresh.setDragRate(0.3f);
        smartRefresh.setRefreshHeader(header);
        smartRefresh.setRefreshFooter(footer);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh does not reload here directly; the parent fragment decides what
                // to request.
                sortFragment.reselectCurrent();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                smartRefresh.setEnableScrollContentWhenLoaded(hasMore);
                // With a next page expected, the presenter fetches it from its stored position;
                // otherwise the pull-up goes to the parent with the current category id.
                if (hasMore) {
                    presenter.loadMoreProducts();
                } else {
                    sortFragment.onSortChanged(categoryId);
                }
            }
        });

        // The error view's retry button repeats the request with the current category and sort
        // settings.
        this.rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestProducts();
            }
        });

        // Highlights composite sort to match the initial request; because isPrice is false this
        // also resets priceOrder to "D".
        updateSortState(true, false, false, false);
    }

    /**
     * Closes both refresh and load-more indicators whichever one started the request, and keeps
     * auto load-more on only while more pages are expected.
     */
    private void resetRefreshState() {
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        smartRefresh.setEnableAutoLoadMore(hasMore);
    }

    @Override
    public void appendProducts(List<MallProductItemModel> mallProducts, boolean hasMore) {
        this.hasMore = hasMore;
        resetRefreshState();
        footer.setProgressMode(hasMore);
        // An empty page changes only hasMore and the footer; the rows stay as they were.
        if (!AppUtil.isListEmpty(mallProducts)) {
            adapter.getData().addAll(mallProducts);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void replaceProducts(List<MallProductItemModel> mallProducts, boolean hasMore) {
        this.hasMore = hasMore;
        resetRefreshState();
        footer.setProgressMode(hasMore);
        // Replaces the adapter's backing list in place and redraws all rows, then jumps to the top
        // so a new sort or category starts at its first item.
        adapter.getData().clear();
        adapter.getData().addAll(mallProducts);
        adapter.notifyDataSetChanged();
        recyView.scrollToPosition(0);
        // Clears blank, error and empty overlays left by an earlier showEmpty or showError.
        this.rootView.setBlankViewWithText(false, "");
        this.rootView.setErrorViewVisible(false);

        emptyLayout.setVisibility(View.GONE);
        smartRefresh.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        this.hasMore = false;
        resetRefreshState();
        this.rootView.setBlankViewWithText(false, "");
        this.rootView.setErrorViewVisible(false);
        smartRefresh.setVisibility(View.VISIBLE);
        // Unlike showError, the refresh layout stays visible beside the empty layout, and old rows
        // are cleared so none from a previous category remain.
        emptyLayout.setVisibility(View.VISIBLE);
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.sort_complex, R.id.sort_sales, R.id.sort_price, R.id.sort_new})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sort_complex:
                sortType = "C";
                updateSortState(true, false, false, false);
                // updateSortState runs before requestProducts because it sets priceOrder, which
                // the request then reads.
                requestProducts();
                break;

            case R.id.sort_sales:
                sortType = "S";
                updateSortState(false, true, false, false);
                requestProducts();
                break;

            case R.id.sort_price:
                // Each tap on price flips the order: the first tap after another sort sends "A"
                // with the up icon, the next sends "D" with the down icon.
                sortType = "P";
                updateSortState(false, false, true, false);
                requestProducts();
                break;

            case R.id.sort_new:
                sortType = "N";
                updateSortState(false, false, false, true);
                requestProducts();
                break;
        }
    }

    /**
     * Each caller passes exactly one flag as true. Other sorts reset priceOrder to "D" with the
     * neutral icon, so a later price tap starts from "A". Trace: complex (D, neutral), price tap
     * (D to A, up), price tap (A to D, down), sales (D, neutral).
     */
    private void updateSortState(boolean isComplex, boolean isSales, boolean isPrice, boolean isNew) {
        sortComplex.setTextColor(isComplex ? getResources().getColor(R.color.color_red) : getResources().getColor(R.color.black));
        sortSales.setTextColor(isSales ? getResources().getColor(R.color.color_red) : getResources().getColor(R.color.black));
        textPrice.setTextColor(isPrice ? getResources().getColor(R.color.color_red) : getResources().getColor(R.color.black));

        if (isComplex || isSales || isNew) {
            priceOrder = "D";
            imgPriceSort.setImageResource(R.drawable.price_normal);
        } else {
            if (priceOrder.equals("D")) {
                priceOrder = "A";
                imgPriceSort.setImageResource(R.drawable.price_up);
            } else {
                priceOrder = "D";
                imgPriceSort.setImageResource(R.drawable.price_down);
            }
        }

        sortNew.setTextColor(isNew ? getResources().getColor(R.color.color_red) : getResources().getColor(R.color.black));
    }

    /**
     * Does nothing until initData has created the presenter, so an earlier select call only stores
     * the category id.
     */
    private void requestProducts() {
        if (presenter != null) {
            presenter.loadProducts(categoryId, sortType, priceOrder);
        }
    }

    @Override
    public void showError() {
        // Clearing hasMore turns auto load-more off until a fresh page arrives.
        this.hasMore = false;
        resetRefreshState();
        super.showError();
        emptyLayout.setVisibility(View.GONE);
        // Hides both the list and the empty layout so only the error view with its retry button
        // remains.
        smartRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    /**
     * Reloads the given category with the header in progress mode; selectCategory below differs
     * only in turning it off. header stays null until onViewInflated, hence the check.
     */
    public void selectCategoryWithHeader(long categoryId) {
        this.categoryId = categoryId;
        if (header != null) {
            header.setProgressMode(true);
        }
        requestProducts();
    }

    public void selectCategory(long categoryId) {
        this.categoryId = categoryId;
        if (header != null) {
            header.setProgressMode(false);
        }
        requestProducts();
    }
}
