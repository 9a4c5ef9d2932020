/*
 * Shows mall evaluation messages in a pull-to-refresh list, loading pages through a presenter that
 * receives this activity as its view. Pull-to-refresh and the error view's retry call
 * loadEvals(false), and load-more calls loadEvals(true) only while hasMore is set. Of the
 * presenter's callbacks, showMoreList replaces the whole list and brings it back from the error or
 * blank state, while showRefreshedList appends. Tapping an item's SKU area opens the evaluation
 * detail for that message's id.
 */
package com.fentanix.app.personalpage.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.messagepage.model.InformModel;
import com.fentanix.app.personalpage.adapter.MsgMallEvalAdapter;
import com.fentanix.app.v1.personal.activity.EvalDetailActivity;

import java.util.List;

/**
 * 商城评价消息
 */
public class MsgMallEvalActivity extends TTBaseActivity implements MsgMallEvalContract.View {

    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.root_view)
    RootView rootView;

    private MsgMallEvalAdapter adapter;
    /**
     * Created in initData, so every refresh, retry and load-more handler assumes initData has
     * already run.
     */
    private MsgMallEvalPresenter msgMallEvalPresenter;
    /**
     * Updated by both list callbacks; load-more sends no request while it is false.
     */
    private boolean hasMore;

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout;
    }

    @Override
    protected void initData() {
        super.initData();
        msgMallEvalPresenter = new MsgMallEvalPresenter(context, this);
        msgMallEvalPresenter.loadEvals(false);
    }

    @Override
    protected void initViews() {
        navigation.setTitle("评价");

        adapter = new MsgMallEvalAdapter(Glide.with(this), R.layout.adapter_msg_mall_eval);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                InformModel model = (InformModel) adapter.getItem(position);
                // Only the SKU area of an item reacts here. The id is read from the message's raw
                // JSON under "id".
                if (view.getId() == R.id.sku_layout) {
                    EvalDetailActivity.start(context, JsonUtil.getLong(model.jsonObject, "id"));
                }
            }
        });

        recyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyView.setAdapter(adapter);

        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                msgMallEvalPresenter.loadEvals(false);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                // Returning true keeps the load-more indicator running until hideLoading; false
                // tells the layout that there is nothing more to load.
                if (hasMore) {
                    msgMallEvalPresenter.loadEvals(true);
                    return true;
                } else {
                    return false;
                }
            }
        });

        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgMallEvalPresenter.loadEvals(false);
            }
        });
    }

    @Override
    public void showError() {
        super.showError();
        // The adapter null check guards a callback that arrives before initViews has built the
        // adapter. When rows are present they stay visible and only the base-class error handling
        // runs.
        if (adapter != null && adapter.getData().size() > 0) return;
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    public void showEmpty() {
        // Same rule as showError: the blank view replaces only an empty list.
        if (adapter != null && adapter.getData().size() > 0) return;
        bgaRefresh.setVisibility(View.GONE);
        rootView.setBlankViewWithText(true, getString(R.string.blank_text));
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Ending both indicators here stops whichever of refresh or load-more is running whenever
        // the presenter hides its loading state.
        finishRefresh();
    }

    @Override
    public void showRefreshedList(List<InformModel> list, boolean hasMore) {
        this.hasMore = hasMore;
        // Appends to the rows already shown and leaves the error and blank views as they are.
        // Example: 10 rows shown and a result of 5 gives 15 rows.
        adapter.getData().addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMoreList(List<InformModel> list, boolean hasMore) {
        this.hasMore = hasMore;
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        // Clears before adding, so the result replaces every row: 10 rows shown and a result of 5
        // leaves 5.
        adapter.getData().clear();
        adapter.getData().addAll(list);
        adapter.notifyDataSetChanged();
    }

    private void finishRefresh() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }
}
