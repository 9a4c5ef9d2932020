/*
 * Shows one type of entrust as a pull-to-refresh list whose header holds a rule link that opens a
 * web page. newInstance stores the type in the arguments; initData reads it back and creates
 * MyEntrustPresenter, which hands itself over through setData, and loadData then requests the
 * first page. Pull-to-refresh, the error view's retry button and load-more all call
 * presenter.load, and the presenter answers through showEntrusts, appendEntrusts, showBlank,
 * showError and the loading methods. hasMore and ruleLink are set by those callbacks and read by
 * the load-more and header click handlers.
 */
package com.fentanix.app.v1.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.homepage.activity.WebContainerActivity;
import com.fentanix.app.v1.lottery.activity.EntrustDetailActivity;
import com.fentanix.app.v1.personal.adapter.MyEntrustAdapter;
import com.fentanix.app.v1.personal.model.MyEntrustModel;

import java.util.List;

public class MyEntrustFragment extends TTBaseFragment implements MyEntrustContract.View {
    @BindView(R.id.recyView)
    RecyclerView recyView;

    @BindView(R.id.bgaRefresh)
    BGARefreshLayout bgaRefresh;

    @BindView(R.id.rootView)
    RootView rootView;

    private int entrustType;
    private MyEntrustContract.Presenter presenter;
    private MyEntrustAdapter adapter;
    /**
     * Written by each page the presenter delivers; once a short page arrives it blocks further
     * load-more requests.
     */
    private boolean hasMore;
    private String ruleLink;
    private View headerView;

    /**
     * Replaces the whole list for a fresh page. The header is removed and then added again, so
     * exactly one header exists however many refreshes have run, and the data list is cleared in
     * place before the new items are added.
     */
    private void refreshAdapter(List<MyEntrustModel> entrusts) {
        adapter.removeAllHeaderView();
        adapter.addHeaderView(headerView);
        adapter.getData().clear();
        adapter.getData().addAll(entrusts);
        adapter.notifyDataSetChanged();
    }

    public static MyEntrustFragment newInstance(int entrustType) {
        MyEntrustFragment fragment = new MyEntrustFragment();
        Bundle args = new Bundle();
        // initData reads this key back, using 0 when it is missing.
        args.putInt("extra_type", entrustType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout_no_navibar;
    }

    @Override
    protected void initViews(View rootView) {

    }

    /**
     * Ends both the refresh and the load-more animation, because hideLoading cannot tell which of
     * the two started the request.
     */
    private void stopRefreshing() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        // Inflated without a parent and attached only in refreshAdapter, so the header appears
        // once the first page has arrived.
        headerView = View.inflate(context, R.layout.header_my_entrust, null);
        headerView.findViewById(R.id.text_entrust_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before a first page arrives, or when the response carries no link, the click
                // does nothing.
                if (TextUtils.isEmpty(ruleLink)) {
                    return;
                }
                Intent intent = new Intent(context, WebContainerActivity.class);
                intent.putExtra("audio", ruleLink);
                startActivity(intent);
            }
        });
        recyView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyEntrustAdapter(Glide.with(this),
                R.layout.adapter_my_entrust);
        recyView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyEntrustModel model = (MyEntrustModel) adapter.getItem(position);
                EntrustDetailActivity.start(context, model);

            }
        });

        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                presenter.load(false, entrustType);

            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false tells BGARefreshLayout not to enter the loading-more state, so
                // no footer spinner shows once no pages remain.
                if (hasMore) {
                    presenter.load(true, entrustType);
                    return true;
                } else {
                    return false;
                }
            }
        });
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.load(false, entrustType);
            }
        });
    }

    @Override
    public void showError() {
        // Once any entrusts are on screen, a failed reload keeps the list visible instead of
        // switching to the error view.
        if (adapter != null && adapter.getData().size() > 0) {
            return;
        }
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    public void appendEntrusts(List<MyEntrustModel> entrusts, boolean hasMore) {
        this.hasMore = hasMore;
        // Appends below the existing items and leaves the header untouched; hasMore is replaced by
        // the new page's verdict.
        adapter.getData().addAll(entrusts);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData() {
        super.loadData();
        presenter.load(false, entrustType);
    }

    @Override
    public void showEntrusts(String ruleLink, List<MyEntrustModel> entrusts, boolean hasMore) {
        this.ruleLink = ruleLink;
        this.hasMore = hasMore;
        bgaRefresh.setVisibility(View.VISIBLE);
        // Clears both the blank and the error overlay, which an earlier empty or failed load may
        // have left visible.
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        refreshAdapter(entrusts);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToastOnUiThread(context, msg);
    }

    @Override
    public void showLoading() {
        // The progress dialog is shown for every load, including pull-to-refresh, where the
        // refresh header is animating as well.
        DialogUtils.showProgress(getActivity());
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
        stopRefreshing();
    }

    @Override
    public void showBlank() {
        // Same guard as showError: the blank view appears only while the list is empty.
        if (adapter != null && adapter.getData().size() > 0) {
            return;
        }
        bgaRefresh.setVisibility(View.GONE);
        rootView.setBlankViewWithText(true, getString(R.string.blank_entrust_text));
    }

    @Override
    public void setData(MyEntrustContract.Presenter data) {
        presenter = data;
    }

    @Override
    protected void initData() {
        super.initData();
        // This expects the fragment to have been created through newInstance; otherwise
        // getArguments() returns null.
        entrustType = getArguments().getInt("extra_type", 0);
        // the presenter registers itself with this view
        new MyEntrustPresenter(this, context);
    }
}
