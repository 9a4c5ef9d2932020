/*
 * Lists the user's deposit records in a pull-to-refresh RecyclerView and pages through them with a
 * presenter. Each showDeposits call stores the last record as a cursor along with a hasMore flag,
 * and the next load passes that record back. Refresh and the error view's retry button reset the
 * cursor to null and clear the list first. The presenter's view callbacks switch between the list
 * and RootView's error and blank states, and a navigation bar action calls requestCustomerService.
 */
package com.fentanix.app.personalpage.activity;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.personalpage.model.DepositModel;
import com.fentanix.app.v1.personal.activity.DepositConstract;
import com.fentanix.app.v1.personal.activity.DepositPresenter;
import com.fentanix.app.v1.personal.adapter.MarginAdapter;

import java.util.List;

/**
 * 保证金
 */
public class MarginActivity extends TTBaseActivity implements DepositConstract.View {

    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.root_view)
    RootView rootView;

    /**
     * Set only through setData, and every load goes through it, so it must be set before initData
     * or any refresh runs.
     */
    private DepositConstract.Presenter depositPresenter;
    private MarginAdapter adapter;
    /**
     * Paging cursor passed to loadDeposits; null asks for the first page.
     */
    private DepositModel lastDeposit;
    /**
     * Latest flag from showDeposits. While it is false, load-more sends no request.
     */
    private boolean hasMore;

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout;
    }

    @Override
    protected void initData() {
        depositPresenter.loadDeposits(0, null);
    }

    @Override
    protected void initViews() {
        // The instance is not kept here; depositPresenter is filled through the setPresenter callback.
        new DepositPresenter(this);

        navigation.setTitle("保证金");
        TTTextView textView = new TTTextView(context);
        textView.setText("联系客服");
        textView.setTextColor(AppUtil.getColor(R.color.color_red));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_font_size_middle));
        navigation.setRightView(textView);
        ((LinearLayout) textView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCustomerService(null, "OTHER");
            }
        });

        adapter = new MarginAdapter(activity, context);
        recyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyView.setAdapter(adapter);

        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                // The cursor and list are reset before the request, so the first page lands in an
                // empty list instead of after stale rows.
                lastDeposit = null;
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                depositPresenter.loadDeposits(0, lastDeposit);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                // Returning true keeps the load-more indicator running until finishRefresh; false
                // tells BGARefreshLayout that there is nothing more to load.
                if (hasMore) {
                    depositPresenter.loadDeposits(0, lastDeposit);
                    return true;
                } else {
                    return false;
                }
            }
        });

        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastDeposit = null;
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                depositPresenter.loadDeposits(0, lastDeposit);
            }
        });
    }

    /**
     * Ends both indicators because the same callbacks serve refresh and load-more, and neither
     * knows which one is running.
     */
    private void finishRefresh() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(this);
    }

    @Override
    public void showError() {
        finishRefresh();
        // When rows are already shown, a failed page keeps the list visible. Only an empty list is
        // swapped for the error view, whose retry button reloads from the start.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            bgaRefresh.setVisibility(View.GONE);
            rootView.setErrorViewVisible(true);
        }
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showToastOnUiThread(context, msg);
    }

    @Override
    public void setData(DepositConstract.Presenter presenter) {
        depositPresenter = presenter;
    }

    @Override
    public void showDeposits(List<DepositModel> depositModels, DepositModel lastDeposit, boolean hasMore) {
        // Shows the list again in case an earlier error hid it.
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        this.lastDeposit = lastDeposit;
        this.hasMore = hasMore;
        // Appends instead of replacing, so refresh depends on the list being cleared before its
        // request. Example: a first page of 10 rows followed by a load-more of 10 gives 20 rows,
        // and the cursor moves to the last row of the second page.
        adapter.getData().addAll(depositModels);
        adapter.notifyDataSetChanged();
        finishRefresh();
    }
}
