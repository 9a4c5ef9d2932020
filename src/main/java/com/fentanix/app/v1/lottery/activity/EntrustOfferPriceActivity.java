/*
 * Lists the bid records for one entrust in a RecyclerView inside a pull-to-refresh layout, with
 * loading done by a presenter. start passes the entrust id as an extra, and initData builds a
 * presenter that registers itself through setPresenter before asking for the first page. The
 * presenter reports back through refreshList, appendList, showBlank, showError and the loading
 * callbacks. The adapter's list is shared state: its contents decide whether an error or a blank
 * result replaces the list. hasMore decides whether a load-more gesture sends a request.
 */
package com.fentanix.app.v1.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.lottery.adapter.EntrustOfferPriceAdapter;
import com.fentanix.app.v1.lottery.model.EntrustOfferPriceModel;

import java.util.List;

public class EntrustOfferPriceActivity extends TTBaseActivity implements EntrustOfferPriceContract.View {
    @BindView(R.id.navigation_bar)
    NavigationBar navigationBar;
    @BindView(R.id.ll_desc)
    LinearLayout llDesc;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.root_view)
    RootView rootView;

    private EntrustOfferPriceAdapter adapter;
    private EntrustOfferPriceContract.Presenter presenter;
    /**
     * Last paging flag reported by the presenter; a load-more gesture sends a request only while
     * it is true.
     */
    private boolean hasMore;

    /**
     * The id goes under "extra_id"; initData reads it back with -1 as the default.
     */
    public static void start(Context context, long entrustId) {
        Intent starter = new Intent(context, EntrustOfferPriceActivity.class);
        starter.putExtra("extra_id", entrustId);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_entrust_offer_price;
    }

    @Override
    protected void initData() {
        super.initData();
        long entrustId = getIntent().getLongExtra("extra_id", -1);
        // The instance is not stored here; its constructor calls setPresenter(this), which sets
        // the presenter field that the next line depends on.
        new EntrustOfferPricePresenter(this, context, entrustId);
        presenter.loadBids(false);
    }

    @Override
    protected void initViews() {
        navigationBar.setTitle("委托出价记录");
        recyView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new EntrustOfferPriceAdapter(R.layout.adapter_entrust_offer_price);
        recyView.setAdapter(adapter);
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                presenter.loadBids(false);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false keeps the layout out of its loading-more state; when true is
                // returned, the hideLoading call after the response ends that state.
                if (hasMore) {
                    presenter.loadBids(true);
                    return true;
                }
                return false;
            }
        });
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry from the error or blank view starts again from the first page.
                presenter.loadBids(false);
            }
        });
    }

    /**
     * Replaces the rows in place through the adapter's own list, then redraws everything.
     */
    private void updateData(List<EntrustOfferPriceModel> list) {
        adapter.getData().clear();
        adapter.getData().addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(EntrustOfferPriceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(this);
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
        // Both indicators are ended because a request may have started from either a pull refresh
        // or a load-more gesture.
        finishRefresh();
    }

    private void finishRefresh() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    public void showError() {
        // If rows are already shown they stay on screen, and only an empty list is swapped for the
        // error view.
        if (adapter != null && adapter.getData().size() > 0) {
        } else {
            bgaRefresh.setVisibility(View.GONE);
            rootView.setErrorViewVisible(true);
        }
    }

    @Override
    public void showToast(String str) {
        ToastUtil.showToastOnUiThread(context, str);
    }

    @Override
    public void showBlank() {
        // A blank first page keeps any rows from an earlier load; only an empty adapter shows the
        // blank text.
        if (adapter != null && adapter.getData().size() > 0) {
        } else {
            bgaRefresh.setVisibility(View.GONE);
            rootView.setBlankViewWithText(true, getString(R.string.blank_text));
        }
    }

    @Override
    public void appendList(List<EntrustOfferPriceModel> list, boolean hasMore) {
        // Appending leaves the blank and error views alone, since it only follows a page already
        // on screen.
        this.hasMore = hasMore;
        adapter.getData().addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshList(List<EntrustOfferPriceModel> list, boolean hasMore) {
        this.hasMore = hasMore;
        // Restores the list and hides any blank or error view left by an earlier attempt before
        // swapping the rows.
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        updateData(list);
    }
}
