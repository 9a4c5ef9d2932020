/*
 * Shows saved exhibitions in a vertical list with pull-to-refresh and load-more, driven by
 * FaveMuseExhiPresenter. loadData creates the presenter and asks for the first page.
 * Pull-to-refresh and the root view's refresh button restart from that page, and reaching the end
 * asks for the next page only if the last page reported hasMore. The presenter answers through
 * showItems, appendItems, showEmpty and showError, and hideLoading ends both layout animations.
 * Blank and error screens cover the list only when the adapter holds no rows.
 */
package com.fentanix.app.v1.personal.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.museum.activity.MuseumDetailActivity;
import com.fentanix.app.v1.museum.adapter.MuseumExhiAdapter;
import com.fentanix.app.v1.museum.model.MuseExhItemModel;

import java.util.List;

public class FaveMuseExhiFragment extends TTBaseFragment implements FaveMuseExhiContract.View {

    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.root_view)
    RootView rootView;

    private FaveMuseExhiPresenter presenter;
    private MuseumExhiAdapter adapter;
    /**
     * Written by every showItems and appendItems call; while false, load-more requests are
     * declined.
     */
    private boolean hasMore;

    public static FaveMuseExhiFragment newInstance() {
        return new FaveMuseExhiFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout_no_navibar;
    }

    /**
     * Both animations are ended because hideLoading serves a refresh and a load-more alike.
     */
    private void stopRefreshing() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        ((SimpleItemAnimator) recyView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyView.setLayoutManager(manager);

        adapter = new MuseumExhiAdapter(Glide.with(this), R.layout.adapter_museum_exhibition, false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MuseExhItemModel item = (MuseExhItemModel) adapter.getItem(position);
                // Opens the museum detail screen for the tapped item's id, passing the constant 28
                // as it stands.
                MuseumDetailActivity.start(context, item.id, 28);
            }
        });
        recyView.setAdapter(adapter);
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // A pull-to-refresh always starts again from the first page.
                presenter.loadExhibitions(false);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false declines the load-more, so the layout does not enter its loading
                // state once the list is complete.
                if (hasMore) {
                    presenter.loadExhibitions(true);
                    return true;
                } else {
                    return false;
                }
            }
        });

        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refresh button on the root view also reloads from the first page.
                presenter.loadExhibitions(false);
            }
        });
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Besides the base behaviour, stops the layout's refresh and load-more animations.
        stopRefreshing();
    }

    @Override
    public void showEmpty() {
        // Rows already on screen stay visible instead of being hidden behind the blank view.
        if (adapter != null && adapter.getData().size() > 0) {
            return;
        }
        // The refresh layout is hidden so the blank view takes its place.
        bgaRefresh.setVisibility(View.GONE);
        rootView.setBlankViewWithText(true, getString(R.string.blank_text));
        rootView.blankImageView.setImageResource(R.drawable.fave_blank);
    }

    @Override
    public void appendItems(List<MuseExhItemModel> itemModels, boolean hasMore) {
        // New rows go straight into the adapter's own list and the whole list is redrawn; this
        // page's hasMore decides whether another load-more is allowed.
        this.hasMore = hasMore;
        adapter.getData().addAll(itemModels);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showItems(List<MuseExhItemModel> itemModels, boolean hasMore) {
        // Replaces all rows and undoes any blank or error state, making the list visible again.
        this.hasMore = hasMore;
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        adapter.getData().clear();
        adapter.getData().addAll(itemModels);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The presenter is created here, before the first request, and the delegates above depend
        // on this field being set.
        presenter = new FaveMuseExhiPresenter(context, this);
        presenter.loadExhibitions(false);
    }

    @Override
    public void showError() {
        super.showError();
        // A failed load leaves rows already on screen in place rather than covering them with the
        // error view.
        if (adapter != null && adapter.getData().size() > 0) {
            return;
        }
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }
}
