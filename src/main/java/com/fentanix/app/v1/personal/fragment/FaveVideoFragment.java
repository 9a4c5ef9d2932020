/*
 * Shows the user's favourited videos as a vertical list with pull-to-refresh and load-more.
 * Tapping a row opens the video detail screen with that row's model, and tapping one of two inner
 * sections opens one of the row's latest videos. loadData creates the FaveVideoPresenter and
 * requests the first page, and the presenter answers through setItems, appendItems, showEmpty or
 * showError. hasMore, taken from each delivered page, decides whether load-more sends a request.
 * The blank and error views hide the refresh layout, and setItems shows it again.
 */
package com.fentanix.app.v1.personal.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.home.model.HomeColumnModel;
import com.fentanix.app.v1.home.video.adapter.CommVideoAdapter;
import com.fentanix.app.v1.home.video.details.VideoDetailActivity;

import java.util.List;

public class FaveVideoFragment extends TTBaseFragment implements FaveVideoContract.View {

    @BindView(R.id.recyView)
    RecyclerView recyView;
    @BindView(R.id.bgaRefresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.rootView)
    RootView rootView;

    private CommVideoAdapter adapter;
    private FaveVideoPresenter presenter;
    /**
     * Becomes true only when a page of at least 15 columns arrives, so load-more runs only after
     * the presenter has stored a cursor item.
     */
    private boolean hasMore;

    public static FaveVideoFragment newInstance() {
        return new FaveVideoFragment();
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
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyView.getItemAnimator();
        // Turning off change animations stops rows from cross-fading when they are rebound in
        // place.
        itemAnimator.setSupportsChangeAnimations(false);
        recyView.setLayoutManager(manager);
        adapter = new CommVideoAdapter(Glide.with(this), R.layout.home_video_list_item);
        recyView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                HomeColumnModel homeColumnModel = (HomeColumnModel) adapter.getItem(position);
                Intent intent = new Intent(context, VideoDetailActivity.class);
                // The whole model is passed under the "data" extra, not an id, so the detail
                // screen gets the row as it was listed.
                intent.putExtra("data", homeColumnModel);
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                HomeColumnModel homeColumnModel = (HomeColumnModel) adapter.getItem(position);
                // Only the two section views are handled, and any other child id does nothing.
                // Section 1 opens lastVideos entry 0 and section 2 opens entry 1, so tapping
                // section 2 needs a row with at least two latest videos.
                switch (view.getId()) {
                    case R.id.section_video1: {
                        Intent intent = new Intent(context, VideoDetailActivity.class);
                        intent.putExtra("data", homeColumnModel.lastVideos.get(0));
                        startActivity(intent);
                        break;
                    }
                    case R.id.section_video2: {
                        Intent intent = new Intent(context, VideoDetailActivity.class);
                        intent.putExtra("data", homeColumnModel.lastVideos.get(1));
                        startActivity(intent);
                        break;
                    }

                }
            }
        });
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // When hasMore is false, returning false tells the layout that no load has
                // started, so no request is made.
                if (hasMore) {
                    presenter.loadData(true);
                    return true;
                }
                return false;
            }

            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // A pull-to-refresh reloads the first page, and setItems replaces the current list
                // with it.
                presenter.loadData(false);
            }
        });
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button on the error view also starts again from the first page.
                presenter.loadData(false);
            }
        });
    }

    @Override
    public void hideLoading() {
        // Besides the base loading state, this stops the pull and load-more indicators once a
        // request ends.
        super.hideLoading();
        finishRefresh();
    }

    @Override
    public void showEmpty() {
        // Returns early while the list has items. Because the presenter first clears the list with
        // an empty setItems, an empty first page still reaches the blank view.
        if (adapter != null && adapter.getData().size() > 0) return;

        bgaRefresh.setVisibility(View.GONE);
        rootView.setBlankViewWithText(true, getString(R.string.blank_text));
        rootView.blankImageView.setImageResource(R.drawable.fave_blank);
    }

    @Override
    public void appendItems(List<HomeColumnModel> items, boolean hasMore) {
        this.hasMore = hasMore;
        adapter.getData().addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setItems(List<HomeColumnModel> items, boolean hasMore) {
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
        // The presenter is created only here, so every refresh, load-more and retry callback
        // depends on loadData having run first.
        presenter = new FaveVideoPresenter(context, this);
        presenter.loadData(false);
    }

    @Override
    public void showError() {
        super.showError();
        // If items are already listed, a failed request keeps them visible; only an empty list is
        // replaced by the error view.
        if (adapter != null && adapter.getData().size() > 0) return;

        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    protected void initData() {
        super.initData();
    }
}
