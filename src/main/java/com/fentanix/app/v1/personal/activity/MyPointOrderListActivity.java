/*
 * Shows the user's point orders as a pull-to-refresh list, with a customer-service action in the
 * navigation bar. initViews wires the list, the refresh layout and the retry button. initData
 * creates the presenter, which hands itself back through setData, and asks it to refresh. The
 * presenter then drives the screen through the View callbacks: showOrders replaces the rows,
 * appendOrders adds a page, setHasMore gates further loads, and hideLoading ends the dialog and
 * both refresh indicators. ViewHolder draws each row as either one product or a nested grid of
 * covers, and CoverHolder draws each cover in that grid.
 */
package com.fentanix.app.v1.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.base.RecyclerViewAdapter;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.annotation.BindLayout;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.GridEqualSpaceItemDecoration;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.mall.activity.PointOrderDetailActivity;
import com.fentanix.app.v1.personal.model.PointOrderModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class MyPointOrderListActivity extends TTBaseActivity implements MyPointOrderListContract.View {

    @BindView(R.id.navigation)
    NavigationBar navigation;

    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;

    @BindView(R.id.root_view)
    RootView rootView;


    @BindView(R.id.recy_view)
    RecyclerView recyView;

    private RecyclerViewAdapter<PointOrderModel, MyPointOrderListActivity> adapter;

    private MyPointOrderListContract.Presenter presenter;

    /**
     * Display options shared by every image in the list and in the cover grids; they are assigned
     * in initViews, before any row binds.
     */
    private DisplayImageOptions imageOptions;


    /**
     * Holds the last value passed to setHasMore. It starts as false, so no extra page is requested
     * until the presenter allows it.
     */
    private boolean canLoadMore;

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout;
    }

    @Override
    protected void initViews() {
        navigation.setTitle("积分订单");
        imageOptions = ImageLoaderOptionFactory.createDefaultOptions();
        TTTextView mTTTextView=new TTTextView(context);
        mTTTextView.setText("联系客服");
        mTTTextView.setTextColor(AppUtil.getColor(R.color.color_red));
        // setRightView must place the text view inside a LinearLayout, because the listener below
        // is attached to its parent through that cast; a tap anywhere on the parent opens customer
        // service.
        navigation.setRightView(mTTTextView);
        ((LinearLayout)mTTTextView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCustomerService(null, "OTHER");
            }
        });
        // The one list adapter; showOrders and appendOrders edit its data list in place and then
        // call notifyDataSetChanged.
        adapter = new RecyclerViewAdapter<>(context, this, ViewHolder.class);
        recyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).color(Color.parseColor("#f7f7f7")).margin(ScreenUtil.dpToPx(10),0).build());
        recyView.setAdapter(adapter);
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                presenter.refresh();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // A page is requested only when none is already loading and the last setHasMore
                // allowed it; the delegate returns false in either case.
                if(!refreshLayout.isLoadingMore() && canLoadMore)
                    presenter.loadMore();
                return false;
            }
        });
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refresh();
            }
        });
    }

    @Override
    protected void initData() {
        // the presenter registers itself through setPresenter
        new MyPointOrderListPresenter(this, context);
        // presenter is assigned only in setData, so this works only if the constructor above has
        // already called it; otherwise it throws NullPointerException.
        presenter.refresh();
    }

    @Override
    public void setData(MyPointOrderListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(this);
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
        // Ending both indicators lets one callback close whichever of refresh or load-more is
        // active.
        stopRefreshAndLoad();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToastOnUiThread(context,message);
    }

    @Override
    public void showOrders(List<PointOrderModel> orders) {
        // A null or empty list hides the refresh layout and shows the empty view; the adapter
        // keeps its old rows, but they are not visible.
        if(orders == null || orders.isEmpty()) {
            rootView.setEmptyViewVisible(true, "暂无订单数据");
            bgaRefresh.setVisibility(View.GONE);
        } else {
            rootView.setErrorViewVisible(false);
            rootView.setEmptyViewVisible(false,"");
            bgaRefresh.setVisibility(View.VISIBLE);
            // Rows are replaced rather than merged: with 10 shown and 4 received, 4 remain.
            adapter.getData().clear();
            adapter.getData().addAll(orders);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void appendOrders(List<PointOrderModel> orders, boolean hasNext) {
        // The orders are appended only when hasNext is true; with false, the list is left as it
        // was. setHasMore records separately whether more pages exist.
        if(hasNext) {
            adapter.getData().addAll(orders);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showErrorView() {
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    public void setHasMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    private void stopRefreshAndLoad() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }


    /**
     * Row holder inflated from adapter_point_order_item. It is inner, not static, so it can use
     * the activity's imageOptions, context and startActivity.
     */
    @BindLayout(R.layout.adapter_point_order_item)
    public class ViewHolder extends RecyclerViewAdapter.ViewHolder<PointOrderModel> {


        @BindView(R.id.orderNumber)
        TTTextView orderNumber;
        @BindView(R.id.skuCover)
        RoundedImageView skuCover;
        @BindView(R.id.skuName)
        TTTextView skuName;
        @BindView(R.id.product_layout)
        LinearLayout productLayout;
        @BindView(R.id.productCoverList)
        RecyclerView productCoverList;
        @BindView(R.id.productCount)
        TTTextView productCount;
        @BindView(R.id.totalPriceLabel)
        TTTextView totalPriceLabel;
        @BindView(R.id.totalPrice)
        TTTextView totalPrice;


        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void updateItemAtPosition(Context mContext, final PointOrderModel item, int position) {
            // Exactly one product shows its first cover and its name in productLayout; any other
            // count, including zero, switches to the cover grid.
            if(item.skuNum == 1) {
                productLayout.setVisibility(View.VISIBLE);
                productCoverList.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(item.skuCover.get(0), skuCover, imageOptions);
                skuName.setText(item.skuName);
            }else {
                productLayout.setVisibility(View.GONE);
                productCoverList.setVisibility(View.VISIBLE);
                productCoverList.setLayoutManager(new GridLayoutManager(MyPointOrderListActivity.this.context, 3));
                // Holders are recycled, so an adapter left on the grid by an earlier bind is
                // reused. A new adapter and spacing decoration are added only when none exists,
                // which keeps decorations from piling up on rebinds.
                RecyclerViewAdapter<String, MyPointOrderListActivity> adapter = (RecyclerViewAdapter<String, MyPointOrderListActivity>) productCoverList.getAdapter();
                if(adapter == null) {
                    adapter = new RecyclerViewAdapter<>(MyPointOrderListActivity.this.context, MyPointOrderListActivity.this, CoverHolder.class);
                    productCoverList.setAdapter(adapter);
                    productCoverList.addItemDecoration(new GridEqualSpaceItemDecoration(ScreenUtil.dpToPx(2)));
                }
                adapter.getData().clear();
                // show at most three covers
                List<String> covers = item.skuCover;
                // With 5 covers, subList(0,3) gives a view of the first three, which addAll copies
                // into the adapter to fill one row of the 3-column grid.
                if(covers.size() > 3) {
                    covers = covers.subList(0,3);
                }
                adapter.getData().addAll(covers);
                adapter.notifyDataSetChanged();
            }
            orderNumber.setText("订单编号： "+item.orderId);
            productCount.setText("共"+item.skuNum+"件商品");
            // payPoint is turned into a string before formatting, and the points suffix is
            // appended after it.
            totalPrice.setText(StringUtil.formatPrice(""+item.payPoint)+"积分");

            // The listener is set again on each bind so that it captures this row's item and not
            // one from an earlier use of the holder; the order id goes in the "data" extra for the
            // detail screen.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(MyPointOrderListActivity.this.context, PointOrderDetailActivity.class);
                    intent.putExtra("data", item.orderId);
                    startActivity(intent);
                }
            });

        }
    }

    /**
     * A cell of the nested cover grid; each item string is passed as-is to ImageLoader as the
     * image URI.
     */
    @BindLayout(R.layout.my_mall_order_list_item_cover)
    public class CoverHolder extends RecyclerViewAdapter.ViewHolder<String> {

        @BindView(R.id.cover)
        RoundedImageView cover;

        public CoverHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void updateItemAtPosition(Context mContext, String item, int position) {
            ImageLoader.getInstance().displayImage(item, cover, imageOptions);
        }
    }
}
