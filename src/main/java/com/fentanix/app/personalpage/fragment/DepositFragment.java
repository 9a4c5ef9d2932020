/*
 * Shows one tab of the user's deposit records in a pull-to-refresh list and pages through them
 * with a cursor. initViews wires up the list, the refresh layout and the error view's retry
 * button, then calls reload, which empties the list and asks the presenter for the first page. The
 * presenter answers through showDeposits, which appends rows and keeps the last model and the
 * more-pages flag. Pulling up passes that last model back as the cursor. showError and
 * showDeposits both end any refresh animation and switch between the list, the error view and the
 * blank view.
 */
package com.fentanix.app.personalpage.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.personalpage.model.DepositModel;
import com.fentanix.app.v1.personal.activity.DepositConstract;
import com.fentanix.app.v1.personal.activity.DepositPresenter;
import com.fentanix.app.v1.personal.adapter.MarginAdapter;

import java.util.List;

/**
 * One tab of MyDepositActivity: the user's auction deposits of tab 0..3, paged by marginTime.
 */
public class DepositFragment extends TTBaseFragment implements DepositConstract.View {

    private RecyclerView recyView;
    private BGARefreshLayout bgaRefresh;
    private RootView rootView;

    private DepositConstract.Presenter depositPresenter;
    private MarginAdapter adapter;
    /**
     * This is the cursor for the next page: null asks for the first page. showDeposits sets it and
     * reload clears it.
     */
    private DepositModel lastDeposit;
    private boolean hasMore;
    private int tab;

    public static DepositFragment newInstance(int tab) {
        DepositFragment fragment = new DepositFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab", tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout_no_navibar;
    }

    @Override
    protected void initViews(View view) {
        // A missing arguments bundle and a missing key both give tab 0.
        tab = getArguments() == null ? 0 : getArguments().getInt("tab");
        recyView = view.findViewById(R.id.recy_view);
        bgaRefresh = view.findViewById(R.id.bga_refresh);
        rootView = view.findViewById(R.id.root_view);
        // The instance is not stored here. depositPresenter is filled only through setData, and
        // the reload call at the end of this method dereferences it.
        new DepositPresenter(this);

        adapter = new MarginAdapter(getActivity(), context);
        recyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyView.setAdapter(adapter);

        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                reload();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                // Example: a first page of ten rows with hasMore true leaves the tenth row in
                // lastDeposit, so this asks for the rows after it. Returning false tells the
                // layout there is nothing more to load.
                if (hasMore) {
                    depositPresenter.loadDeposits(tab, lastDeposit);
                }
                return hasMore;
            }
        });
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        reload();
    }

    /**
     * The cursor and the shown rows are dropped before the request, so the next showDeposits
     * appends to an empty list instead of repeating old rows.
     */
    private void reload() {
        lastDeposit = null;
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        depositPresenter.loadDeposits(tab, null);
    }

    private void finishRefresh() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(getActivity());
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
    }

    @Override
    public void showError() {
        finishRefresh();
        // When rows are already shown, a failed load keeps them visible; only an empty list is
        // swapped for the error view.
        if (adapter.getData().size() == 0) {
            bgaRefresh.setVisibility(View.GONE);
            rootView.setErrorViewVisible(true);
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToastOnUiThread(context, message);
    }

    @Override
    public void setData(DepositConstract.Presenter presenter) {
        depositPresenter = presenter;
    }

    @Override
    public void showDeposits(List<DepositModel> depositList, DepositModel lastModel, boolean hasMore) {
        finishRefresh();
        // The cursor and the flag are taken even when depositList is null, and in that case no
        // rows are added.
        this.lastDeposit = lastModel;
        this.hasMore = hasMore;
        if (depositList != null) {
            adapter.getData().addAll(depositList);
        }
        adapter.notifyDataSetChanged();
        rootView.setErrorViewVisible(false);
        bgaRefresh.setVisibility(View.VISIBLE);
        // The blank view depends on the total row count, not on this page, so an empty later page
        // still leaves the earlier rows showing.
        rootView.setBlankViewWithText(adapter.getData().size() == 0, "暂无保证金记录");
    }
}
