/*
 * Shows the articles found for a keyword that arrives as the "data" intent extra, and pages in
 * more results when the list is scrolled to its end. initViews creates the presenter, which hands
 * itself back through setData, and wires up the list and the refresh layout. initData then starts
 * the first search with that presenter, so it relies on initViews having run first. The presenter
 * answers through showArticles, showError, setCanLoadMore and stopRefreshing. Each row is drawn by
 * SearchResultItemViewHolder, which opens the article detail screen when tapped.
 */
package com.fentanix.app.v1.home.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.base.RecyclerViewAdapter;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.annotation.BindLayout;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.home.model.HomeColumnModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ArticleSearchResultActivity extends TTBaseActivity implements ArticleSearchResultContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.navigation_bar)
    NavigationBar navigationBar;
    @BindView(R.id.root_view)
    RootView rootView;
    @BindView(R.id.search_result)
    RecyclerView searchResult;
    @BindView(R.id.swip_ref)
    BGARefreshLayout swipRef;
    private RecyclerViewAdapter<HomeColumnModel, ArticleSearchResultActivity> adapter;
    private ArticleSearchResultContract.Presenter presenter;
    /**
     * The presenter sets this after every successful page; it starts true, so the first load-more
     * attempt is allowed.
     */
    private boolean canLoadMore = true;
    private String searchKeyword;

    private void initRefreshLayout() {
        swipRef.setDelegate(this);
        swipRef.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(this.context, true));
        // Only load-more paging is active here; pull-down refresh is switched off.
        swipRef.setPullDownRefreshEnable(false);
    }

    @Override
    public void showError() {
        // Hides the list and its refresh layout so that only rootView's error view shows, and
        // turns the blank view off so the two views never show together.
        searchResult.setVisibility(View.GONE);
        swipRef.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
        rootView.setBlankViewWithText(false, "");
    }

    public void showEmptyView() {
        // Mirror of showError: a blank view whose text embeds the current keyword replaces both
        // the list and the error view.
        searchResult.setVisibility(View.GONE);
        swipRef.setVisibility(View.GONE);
        rootView.setErrorViewVisible(false);
        rootView.setBlankViewWithText(true, "未找到与\"" + searchKeyword + "\"相关内容");
    }

    @Override
    public android.content.Context getContext() {
        return this.context;
    }

    @Override
    public void stopRefreshing() {
        // Both indicators are ended because the presenter calls this after a first search and
        // after a load-more request alike, without saying which one ran.
        swipRef.endLoadingMore();
        swipRef.endRefreshing();
    }

    @Override
    protected void initData() {
        // The keyword is read again from the intent on every call, and the presenter restarts at
        // page 0.
        searchKeyword = getIntent().getStringExtra("data");
        presenter.search(searchKeyword);
    }

    @Override
    public void setCanLoadMore(boolean load) {
        this.canLoadMore = load;
    }

    @Override
    protected void initViews() {
        navigationBar.setTitle("搜索结果");
        // The presenter's constructor calls setData(this), which assigns this same object to
        // presenter again.
        presenter = new ArticleSearchResultPresenter(this);
        adapter = new RecyclerViewAdapter<HomeColumnModel, ArticleSearchResultActivity>(context, this, SearchResultItemViewHolder.class);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        searchResult.setLayoutManager(manager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_bg));
        searchResult.addItemDecoration(itemDecoration);
        searchResult.setItemAnimator(new DefaultItemAnimator());
        searchResult.setAdapter(adapter);
        initRefreshLayout();
    }

    @Override
    public void setData(ArticleSearchResultContract.Presenter data) {
        presenter = data;
    }

    @Override
    public void showArticles(List<HomeColumnModel> articles, boolean fromLoadMore) {
        searchResult.setVisibility(View.VISIBLE);
        swipRef.setVisibility(View.VISIBLE);
        // A fresh search replaces the rows, while a load-more page is appended after the rows
        // already shown.
        if (!fromLoadMore) {
            adapter.getData().clear();
        }
        // Rows whose cover is null or empty are dropped. For example, 15 results with 2 missing
        // covers add 13 rows, yet the presenter still judged paging on the raw count of 15.
        ArrayList<HomeColumnModel> models = new ArrayList<>(articles);
        for (int i = 0; i < articles.size(); i++) {
            String img = articles.get(i).cover;
            if (img == null || TextUtils.isEmpty(img)) {
                models.remove(articles.get(i));
            }
        }
        adapter.getData().addAll(models);
        adapter.notifyDataSetChanged();
        // The empty view appears only for a first page; an empty load-more page leaves the current
        // rows in place.
        if (!fromLoadMore && adapter.getData().size() == 0) {
            showEmptyView();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns true only when a request is actually started. It returns false if a load is
        // already running or if the last page had fewer than 15 items.
        if (!refreshLayout.isLoadingMore()) {
            if (canLoadMore) {
                presenter.loadMore();
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh restarts the search from page 0 by running initData again.
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @BindLayout(R.layout.search_result_item)
    public static class SearchResultItemViewHolder extends RecyclerViewAdapter.ViewHolder<HomeColumnModel> {
        @BindView(R.id.cover)
        RoundedImageView cover;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.sub_title)
        TextView subTitle;
        @BindView(R.id.container)
        LinearLayout container;
        private DisplayImageOptions options;

        public SearchResultItemViewHolder(View itemView) {
            super(itemView);
            // The display options are built once per holder and reused for every cover the holder
            // loads.
            options = ImageLoaderOptionFactory.createDisplayOptions();
        }

        @Override
        public void updateItemAtPosition(final Context context, final HomeColumnModel item, int atPosition) {
            cover.setRatio(1.68f);
            ImageLoader.getInstance().displayImage(item.cover, cover, options);
            title.setText(item.title);
            subTitle.setText(item.resume);
            // Each bind sets a new listener, so a recycled row opens the article it now shows,
            // whose id is passed as the ArticleId extra.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sp_article = new Intent(context, ArticleDetailV1Activity.class);
                    sp_article.putExtra("ArticleId", item.id);
                    context.startActivity(sp_article);
                }
            });
        }
    }
}
