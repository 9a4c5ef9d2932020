/*
 * Shows the user's favourited museums as a vertical list with pull-to-refresh and load-more, and
 * opens a museum's detail screen when a row is tapped. onViewInflated sets up the adapter and the
 * refresh callbacks. loadData creates the FaveMuseumPresenter and asks it for the first page. The
 * presenter then answers through showItems, appendItems, showEmpty or showError, and these
 * callbacks switch between the list, blank and error views. The hasMore flag, set from each
 * delivered page, decides whether a load-more gesture sends another request.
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
import com.fentanix.app.v1.museum.adapter.MuseumAdapter;
import com.fentanix.app.v1.museum.model.MuseumModel;

import java.util.List;

public class FaveMuseumFragment extends TTBaseFragment implements FaveMuseumContract.View {

    @BindView(R.id.recyView)
    RecyclerView recyView;
    @BindView(R.id.bgaRefresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.rootView)
    RootView rootView;

    private MuseumAdapter adapter;
    private FaveMuseumPresenter presenter;
    /**
     * Becomes true only when a page of at least 15 museums arrives, and showEmpty clears it.
     * Because of this, a load-more request is made only after the presenter has stored a last item
     * to page from.
     */
    private boolean hasMore;

    public static FaveMuseumFragment newInstance() {
        return new FaveMuseumFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout_no_navibar;
    }

    @Override
    protected void initViews(View view) {

    }

    /**
     * Ends both indicators, because a response can finish either a pull-to-refresh or a load-more
     * and nothing here records which one is running.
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
        // Turning off change animations stops rows from cross-fading when they are rebound in
        // place after notifyDataSetChanged.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        recyView.setLayoutManager(manager);
        adapter = new MuseumAdapter(Glide.with(this), R.layout.adapter_museum);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MuseumModel item = (MuseumModel) adapter.getItem(position);
                MuseumDetailActivity.start(context, item.id, 25);
            }
        });
        recyView.setAdapter(adapter);
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // When hasMore is false, returning false tells the layout that no load has
                // started, so no request goes out.
                if (hasMore) {
                    presenter.loadData(true);
                    return true;
                }
                return false;
            }

            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // A pull-to-refresh asks for the first page again, and showItems replaces the
                // current list with it.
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
        // Besides the base loading state, this ends the refresh indicators once a request has
        // finished.
        super.hideLoading();
        finishRefresh();
    }

    @Override
    public void showEmpty() {
        // Only an empty first page comes here (the presenter skips an empty later page): it
        // replaces the list with the blank view.
        hasMore = false;
        if (adapter != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }

        bgaRefresh.setVisibility(View.GONE);
        rootView.setBlankViewWithText(true, getString(R.string.blank_text));
        rootView.blankImageView.setImageResource(R.drawable.fave_blank);
    }

    @Override
    public void appendItems(List<MuseumModel> items, boolean hasMore) {
        this.hasMore = hasMore;
        adapter.getData().addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showItems(List<MuseumModel> items, boolean hasMore) {
        this.hasMore = hasMore;
        // Undoes what showEmpty and showError hid, so a successful reload after a blank or error
        // screen brings the list back.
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
        // The presenter is created only here, so the refresh, load-more and retry callbacks depend
        // on loadData having run first.
        presenter = new FaveMuseumPresenter(context, this);
        presenter.loadData(false);
    }

    @Override
    public void showError() {
        super.showError();
        // If items are already listed, a failed request leaves them on screen; only an empty list
        // is replaced by the error view.
        if (adapter != null && adapter.getData().size() > 0) return;

        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    protected void initData() {
        super.initData();
    }
}
