/*
 * Lists the coupon exchange records with pull-to-refresh and load-more. The records list is shared
 * with the adapter, so the presenter callbacks change it in place and then notify the adapter. A
 * pull or the retry button reloads the first page. Reaching the end loads the next page only while
 * hasMore, set by the presenter, is true.
 */
package com.fentanix.app.v1.mall.points.excoupon;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.mall.points.adapter.CouponRecordAdapter;
import com.fentanix.app.v1.mall.points.model.RecordModel;

import java.util.ArrayList;
import java.util.List;

public class CouponRecordActivity extends TTBaseActivity implements CouponContract.View {
    @BindView(R.id.root_view)
    RootView rootView;
    @BindView(R.id.navigation_bar)
    NavigationBar navigationBar;
    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.listview)
    BGARefreshLayout bgaRefresh;
    /**
     * The same list object the adapter reads; it is cleared or extended, never replaced.
     */
    List<RecordModel> records = new ArrayList<>();
    boolean hasMore = false;
    CouPonPresenter presenter;
    CouponRecordAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_record;
    }

    @Override
    protected void initData() {
        super.initData();
        // Created before the click and refresh listeners, which call it; its constructor registers
        // itself with this view.
        presenter = new CouPonPresenter(this);
        presenter.loadRecords();
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadRecords();
            }
        });
        adapter = new CouponRecordAdapter(this, records);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                presenter.loadRecords();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Skips the request while the layout is already loading more or after a short
                // page. Returning false keeps the layout out of its own loading-more state, since
                // progress is shown by the presenter's dialog.
                if (!refreshLayout.isLoadingMore() && hasMore) {
                    presenter.loadMoreRecords();
                }
                return false;
            }
        });
    }

    @Override
    protected void initViews() {
        navigationBar.setTitle("兑换明细");
    }

    @Override
    public void showRecords(List<RecordModel> records) {
        mRecyclerView.setVisibility(View.VISIBLE);
        bgaRefresh.setVisibility(View.VISIBLE);
        // Clear and refill instead of reassigning, so the adapter keeps seeing the same list.
        this.records.clear();
        this.records.addAll(records);
        adapter.notifyDataSetChanged();
        // Both refresh indicators are ended, whichever one started this load.
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    public void appendRecords(List<RecordModel> records, boolean enableLoadMore) {
        // Hides any blank or error state; the visibility of the list and refresh layout is left as
        // it is.
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        this.records.addAll(records);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingDialog() {
        DialogUtils.showProgress(this);
    }

    @Override
    public void hideLoadingDialog() {
        DialogUtils.dismissProgress();
        // Also ends pull-to-refresh, so a failure after a pull stops the spinner.
        bgaRefresh.endRefreshing();
    }

    @Override
    public void showErrorView() {
        // The whole list area is hidden; showRecords makes it visible again.
        mRecyclerView.setVisibility(View.GONE);
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    public void showBlankView() {
        mRecyclerView.setVisibility(View.GONE);
        bgaRefresh.setVisibility(View.GONE);
        rootView.setBlankViewWithText(true, getString(R.string.blank_text));
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
