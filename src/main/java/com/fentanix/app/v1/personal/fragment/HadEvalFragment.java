/*
 * Lists the user's evaluations with pull-to-refresh and load-more, and opens an evaluation's
 * detail screen when a row is tapped. initData creates the HadEvaluatePresenter. loadData and
 * reloadData then request the first page through loadEvaluations. Results come back through
 * setItems, appendItems, showEmpty and showError. hasMore, set by each delivered page, decides
 * whether load-more sends a request, and the blank and error views hide the refresh layout until
 * setItems shows it again.
 */
package com.fentanix.app.v1.personal.fragment;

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
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.personal.activity.EvalDetailActivity;
import com.fentanix.app.v1.personal.adapter.HadEvalAdapter;
import com.fentanix.app.v1.personal.model.HadEvalModel;

import java.util.List;

public class HadEvalFragment extends TTBaseFragment implements HadEvaluateContract.View {

    @BindView(R.id.recyView)
    RecyclerView recyView;
    @BindView(R.id.bgaRefresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.rootView)
    RootView rootView;

    private HadEvalAdapter adapter;
    /**
     * Created in initData; loadData, reloadData and every refresh callback call it, so initData
     * must run before any of them.
     */
    private HadEvaluatePresenter presenter;
    /**
     * Read only by load-more, to decide whether to ask for the next page.
     */
    private boolean hasMore;

    public static HadEvalFragment newInstance(long userId) {
        return new HadEvalFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout_no_navibar;
    }

    @Override
    protected void initViews(View view) {
    }

    /**
     * Ends both indicators, because the finished request may have been either a pull-to-refresh or
     * a load-more.
     */
    private void finishRefresh() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyView.setLayoutManager(manager);
        adapter = new HadEvalAdapter(Glide.with(this), R.layout.adapter_had_evaluate);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HadEvalModel hadEvalModel = (HadEvalModel) adapter.getItem(position);
                // Opens the detail screen using the tapped row's evalId.
                EvalDetailActivity.start(context, hadEvalModel.evalId);
            }
        });
        recyView.setAdapter(adapter);
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // When hasMore is false, returning false tells the layout that no load has
                // started, so no request is made.
                if (hasMore) {
                    presenter.loadEvaluations(true);
                    return true;
                }
                return false;
            }

            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // A pull-to-refresh asks for the first page again.
                presenter.loadEvaluations(false);
            }
        });
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button on the error view also starts again from the first page.
                presenter.loadEvaluations(false);
            }
        });
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Besides the base loading state, this stops the pull and load-more indicators when a
        // request ends.
        finishRefresh();
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // A reload starts again from the first page, replacing whatever is listed.
        presenter.loadEvaluations(false);
    }

    @Override
    public void showEmpty() {
        // Keeps a non-empty list on screen, so only an empty list gives way to the blank view.
        // Unlike the favourites screens, no blank image is set here.
        if (adapter != null && adapter.getData().size() > 0) return;

        bgaRefresh.setVisibility(View.GONE);
        rootView.setBlankViewWithText(true, getString(R.string.blank_text));
    }

    @Override
    public void appendItems(List<HadEvalModel> items, boolean hasMore) {
        this.hasMore = hasMore;
        adapter.getData().addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setItems(List<HadEvalModel> items, boolean hasMore) {
        this.hasMore = hasMore;
        // Undoes what showEmpty and showError hid, so a later successful load brings the list
        // back.
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        adapter.getData().clear();
        adapter.getData().addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData() {
        super.loadData();
        presenter.loadEvaluations(false);
    }

    @Override
    public void showError() {
        // This does not call the base showError. It keeps any listed evaluations and only replaces
        // an empty list with the error view.
        if (adapter != null && adapter.getData().size() > 0) return;

        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter = new HadEvaluatePresenter(context, this);
    }
}
