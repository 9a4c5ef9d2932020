/*
 * Lists news related to one museum, with pull-to-refresh and load-more paging. initData reads the
 * museum id from the launching intent, creates the presenter and loads page one. The presenter
 * then calls back setItems, appendItems, showEmpty or showError. The hasMore flag, set from each
 * page, decides whether a load-more gesture sends a request. Tapping an item opens the article
 * detail screen for that news id.
 */
package com.fentanix.app.v1.museum.activity;

import android.content.Context;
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.home.activity.ArticleDetailV1Activity;
import com.fentanix.app.v1.museum.adapter.MuseumRelateNewsAdapter;
import com.fentanix.app.v1.museum.model.MuseumRelateNewsModel;

import java.util.List;

public class MuseumRelateNewsActivity extends TTBaseActivity implements MuseumRelateNewsContract.View {
    private MuseumRelateNewsPresenter presenter;

    private long museumId;
    private boolean hasMore;
    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.root_view)
    RootView rootView;

    private MuseumRelateNewsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout;
    }

    @Override
    protected void initViews() {
        navigation.setTitle("新闻");
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        ((SimpleItemAnimator) recyView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyView.setLayoutManager(layoutManager);
        adapter = new MuseumRelateNewsAdapter(Glide.with(this), R.layout.adapter_museum_relate_news);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MuseumRelateNewsModel item = (MuseumRelateNewsModel) adapter.getItem(position);
                ArticleDetailV1Activity.launch(context, item.id);
            }
        });
        recyView.setAdapter(adapter);

        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                presenter.loadNews(false);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                // Returning false tells the refresh layout not to enter its loading-more state, so
                // after a short last page the gesture does nothing.
                if (hasMore) {
                    presenter.loadNews(true);
                    return true;
                }
                return false;
            }
        });
        // The refresh button on rootView's blank and error views reloads the first page.
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadNews(false);
            }
        });
    }

    /**
     * museum_id is the extra that initData reads back. If the extra is missing, the id is -1.
     */
    public static void start(Context context, long museumId) {
        Intent intent = new Intent(context, MuseumRelateNewsActivity.class);
        intent.putExtra("museum_id", museumId);
        context.startActivity(intent);
    }

    private void stopRefreshing() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    /**
     * Ends both the pull-down and the load-more indicators whenever the base class hides loading,
     * whichever request was running.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        stopRefreshing();
    }

    @Override
    public void showEmpty() {
        // The blank view replaces the list only when nothing is shown yet, so an empty refresh
        // over existing items leaves them visible.
        if (adapter == null || adapter.getData().size() <= 0) {
            bgaRefresh.setVisibility(View.GONE);
            rootView.setBlankViewWithText(true, getString(R.string.blank_text));
        }
    }

    @Override
    public void appendItems(List<MuseumRelateNewsModel> items, boolean hasMore) {
        this.hasMore = hasMore;
        // Appends to the adapter's own list. An empty list with hasMore false just ends paging
        // without adding rows.
        adapter.getData().addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        super.initData();
        museumId = getIntent().getLongExtra("museum_id", -1);
        // presenter is assigned before the first loadNews call, so the refresh delegate and the
        // refresh button can use it.
        presenter = new MuseumRelateNewsPresenter(context, museumId, this);
        presenter.loadNews(false);
    }

    @Override
    public void showError() {
        super.showError();
        // As in showEmpty, the error view hides the list only when no items are loaded. Otherwise
        // the existing items stay visible.
        if (adapter == null || adapter.getData().size() <= 0) {
            bgaRefresh.setVisibility(View.GONE);
            rootView.setErrorViewVisible(true);
        }
    }

    @Override
    public void setItems(List<MuseumRelateNewsModel> items, boolean hasMore) {
        this.hasMore = hasMore;
        // A successful first page undoes any earlier blank or error state: it shows the list
        // again, hides both overlays, and then replaces all items.
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        adapter.getData().clear();
        adapter.getData().addAll(items);
        adapter.notifyDataSetChanged();
    }
}
