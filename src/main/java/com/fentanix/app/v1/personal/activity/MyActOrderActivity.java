/*
 * Lists the user's activity orders in a pull-to-refresh, load-more list driven by a presenter. The
 * presenter delivers pages through showOrders or showLoadFailed. The activity keeps the last
 * received order as a cursor, passing null for a fresh load and that order when the user scrolls
 * for more. A null cursor makes showOrders replace the list, otherwise the page is appended, and
 * the blank or error view appears whenever the list ends up empty. Tapping a row opens
 * MyActOrderDetailActivity with that order.
 */
package com.fentanix.app.v1.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.base.RecyclerViewAdapter;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.annotation.BindLayout;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.personal.model.MyActOrderModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的活动订单
 */
public class MyActOrderActivity extends TTBaseActivity implements MyActOrderConstract.View,
        BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.root_view)
    RootView rootView;
    private RecyclerViewAdapter<MyActOrderModel, MyActOrderActivity> adapter;
    /**
     * Set only through setData, never directly by initData.
     */
    private MyActOrderConstract.Presenter presenter;
    private MyActOrderModel lastItem;
    /**
     * Set false by an empty page, which stops load-more requests until a later non-empty page sets
     * it true again.
     */
    private boolean hasMore;


    @Override
    protected void initData() {
        // The new presenter is not stored here, so the next line works only if its constructor
        // calls setData with itself.
        new MyActOrderPresenter(this);

        presenter.loadOrders(null);
    }

    @Override
    protected void initViews() {
        navigation.setTitle("活动订单");

        adapter = new RecyclerViewAdapter<MyActOrderModel, MyActOrderActivity>(context, this, MyViewHolder.class);
        recyView.setAdapter(adapter);
        recyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        bgaRefresh.setDelegate(this);
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
    }

    @BindLayout(R.layout.my_act_order_holder)
    public static class MyViewHolder extends RecyclerViewAdapter.ViewHolder<MyActOrderModel> {

        @BindView(R.id.cover)
        RoundedImageView cover;
        @BindView(R.id.title)
        TTTextView title;

        @BindView(R.id.order_no)
        TTLightTextView orderNo;
        @BindView(R.id.num)
        TTLightTextView num;
        @BindView(R.id.time)
        TTLightTextView time;
        /**
         * Each holder builds its image options once and reuses them for every bind.
         */
        private final DisplayImageOptions options = ImageLoaderOptionFactory.createCoverOptions();

        public MyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void updateItemAtPosition(final Context context, final MyActOrderModel model, int position) {
            ImageLoader.getInstance().displayImage(model.cover, cover, options);
            title.setText(model.title);
            orderNo.setText("订单号： "+model.orderNo);
            num.setText("购买数量： "+model.purchaseQuantity);
            time.setText("活动时间： "+model.dateFormat);
            // The listener is replaced on every bind, so a recycled row always opens the order it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,MyActOrderDetailActivity.class);
                    intent.putExtra("data",model);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void setData(MyActOrderConstract.Presenter presenter) {
        this.presenter = presenter;
    }

    private void stopRefreshing() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    public void showOrders(List<MyActOrderModel> orders) {
        stopRefreshing();

        // A null cursor marks a first load or a refresh, so the old rows are dropped before the
        // new ones are added.
        if (lastItem == null) {
            // 列表置空
            adapter.getData().clear();
        }
        // For example, a refresh that returns 10 orders clears the list, adds 10, and sets the
        // cursor to the 10th with hasMore true. The next load-more passes that order, and an empty
        // reply sets hasMore false so further scrolls send nothing. Any non-empty page, even a
        // short one, keeps hasMore true, so the end is found only by an empty reply.
        if (orders == null || orders.size() == 0) {
            hasMore = false;
        } else {
            hasMore = true;
            adapter.getData().addAll(orders);
            MyActOrderModel lastModel = orders.get(orders.size() - 1);
            if (lastItem == null || !lastItem.equals(lastModel)) {
                lastItem = lastModel;
            }
        }
        adapter.notifyDataSetChanged();

        // Visibility is decided on the whole list, not on this page, so an empty extra page keeps
        // the existing rows shown.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            bgaRefresh.setVisibility(View.GONE);
            rootView.setBlankViewWithText(true, "还没有任何内容，敬请期待");
        } else {
            bgaRefresh.setVisibility(View.VISIBLE);
            rootView.setBlankViewWithText(false, "");
            rootView.setErrorViewVisible(false);
        }
    }

    @Override
    public void showLoadFailed() {
        DialogUtils.dismissProgress();
        stopRefreshing();

        // If rows are already shown, a failure only ends the spinners and leaves the list in
        // place.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            bgaRefresh.setVisibility(View.GONE);
            rootView.setErrorViewVisible(true);
        }
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(this);
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (hasMore) {
            presenter.loadOrders(lastItem);
        }
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting the cursor makes showOrders clear the list when the fresh page arrives.
        lastItem = null;
        presenter.loadOrders(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout;
    }
}
