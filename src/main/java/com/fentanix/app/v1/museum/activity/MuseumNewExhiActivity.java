/*
 * Lists a museum's exhibition news in a paged RecyclerView. initData reads the museum id and has
 * MuseumNewExhiPresenter load the first page. The presenter answers with setItems, which replaces
 * the list, or appendItems, which adds a page, and both pass whether more pages exist. Pull-down
 * refresh and the error view's retry button reload from the start, while load-more asks for the
 * next page only while hasMore is true. The empty and error states take over the screen only when
 * the adapter holds no items.
 */
package com.fentanix.app.v1.museum.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.museum.adapter.MuseumExhiAdapter;
import com.fentanix.app.v1.museum.model.MuseExhItemModel;

import java.util.List;

public class MuseumNewExhiActivity extends TTBaseActivity implements MuseumNewExhiContract.View {

    private MuseumNewExhiPresenter presenter;
    private long museumId;
    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.root_view)
    RootView rootView;
    private MuseumExhiAdapter adapter;
    //是否可以加载更多
    private boolean hasMore;

    public static void start(Context context, long museumId) {
        Intent intent = new Intent(context, MuseumNewExhiActivity.class);
        intent.putExtra("museum_id", museumId);
        context.startActivity(intent);
    }


    private void endRefresh() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        endRefresh();
    }

    @Override
    public void showEmpty() {
        // An empty result leaves any listed items in place; only a list with no items switches to
        // the blank view.
        if (adapter != null && adapter.getData().size() > 0) {
            return;
        }
        bgaRefresh.setVisibility(View.GONE);
        rootView.setBlankViewWithText(true, getString(R.string.blank_text));
    }

    @Override
    public void appendItems(List<MuseExhItemModel> items, boolean hasMore) {
        // Keeps the current rows and adds the new page at the end; notifyDataSetChanged then
        // redraws the whole list.
        this.hasMore = hasMore;
        adapter.getData().addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        super.initData();
        // When the id extra is missing, -1 is passed on to the presenter unchanged.
        museumId = getIntent().getLongExtra("museum_id", -1);
        presenter = new MuseumNewExhiPresenter(context, museumId, this);
        presenter.loadExhibits(false);
    }

    @Override
    public void setItems(List<MuseExhItemModel> items, boolean hasMore) {
        // Also brings the list back after an earlier empty or error state, since both of those
        // hide bgaRefresh.
        this.hasMore = hasMore;
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        adapter.getData().clear();
        adapter.getData().addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initViews() {
        navigation.setTitle("展讯");
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);

        ((SimpleItemAnimator) recyView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyView.setLayoutManager(layoutManager);
        adapter = new MuseumExhiAdapter(Glide.with(MuseumNewExhiActivity.this), R.layout.adapter_museum_exhibition, true);
        recyView.setAdapter(adapter);
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false tells the layout there is nothing more to load, so no load-more
                // animation starts. Returning true keeps the animation running until hideLoading
                // calls endRefresh.
                if (hasMore) {
                    presenter.loadExhibits(true);
                    return true;
                } else {
                    return false;
                }

            }

            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                presenter.loadExhibits(false);
            }
        });
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadExhibits(false);
            }
        });
    }

    @Override
    public void showError() {
        super.showError();
        // super.showError still runs, but an error during refresh or load-more keeps the listed
        // items on screen. The error view appears only when nothing is listed.
        if (adapter != null && adapter.getData().size() > 0) {
            return;
        }
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout;
    }
}
