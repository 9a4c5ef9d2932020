/*
 * Screen that shows article search results for the keyword passed in the launching intent's "data"
 * extra, and pages in more results as the user scrolls to the bottom. It acts as the View for
 * SearchResultPresenter. It asks the presenter to search or load more, and the presenter calls
 * back with showSearchResults, setHasMore, showErrorView and stopRefreshing. The list, the empty
 * message and the error view replace each other in the layout. hasMore is the state the two sides
 * share: the presenter sets it after each page, and the load-more callback reads it.
 */
package com.fentanix.app.v1.searchresult;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.base.RecyclerViewAdapter;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.annotation.BindLayout;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.home.activity.ArticleDetailV1Activity;
import com.fentanix.app.v1.home.model.HomeColumnModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchResultActivity extends TTBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, SearchResultContract.View {
    @BindView(R.id.search_result)
    RecyclerView searchResult;
    @BindView(R.id.swip_ref)
    BGARefreshLayout swipRef;
    @BindView(R.id.root_view)
    RootView rootView;
    @BindView(R.id.navigation_bar)
    NavigationBar navigationBar;

    private String keyword;

    private RecyclerViewAdapter<HomeColumnModel, SearchResultActivity> adapter;
    private SearchResultContract.Presenter presenter;
    /**
     * Starts true so the first scroll to the bottom can ask for page 1 before any response has set
     * it.
     */
    private boolean hasMore = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bga) {
        // Re-reads the keyword and searches again from page 0, so the list is replaced rather than
        // appended to.
        initData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bga) {
        // Returning false tells the refresh layout that no load started. This happens while a load
        // is already running, or after the last page came back with fewer than 15 items.
        if (!bga.isLoadingMore() && hasMore) {
            presenter.loadMore();
            // stopRefreshing ends the loading state when the response arrives.
            return true;
        }
        return false;
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    protected void initViews() {
        navigationBar.setTitle("搜索结果");
        // The presenter's constructor calls setPresenter, so the field ends up holding this same
        // instance. initData uses it, so it must be created here first.
        presenter = new SearchResultPresenter(this);
        // Each row is drawn by SearchResultItemViewHolder from one HomeColumnModel in the
        // adapter's data list.
        adapter = new RecyclerViewAdapter<>(context, this, SearchResultItemViewHolder.class);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        searchResult.setLayoutManager(manager);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.divider_bg));
        searchResult.addItemDecoration(decoration);
        searchResult.setItemAnimator(new DefaultItemAnimator());
        searchResult.setAdapter(adapter);
        initRefreshLayout();
    }

    @Override
    protected void initData() {
        // A missing extra gives a null keyword, which is passed straight on to the presenter.
        keyword = getIntent().getStringExtra("data");
        presenter.search(keyword);
    }

    private void initRefreshLayout() {
        swipRef.setDelegate(this);
        swipRef.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        // Pull-down refresh is turned off, so the layout is used only for loading more at the
        // bottom.
        swipRef.setPullDownRefreshEnable(false);
    }

    @Override
    public void setPresenter(SearchResultContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showSearchResults(List<HomeColumnModel> homeColumnModelList, boolean isLoadMore) {
        // These calls undo an earlier showErrorView or showEmptyView, which hid both views. A
        // later successful page therefore brings the list back.
        searchResult.setVisibility(View.VISIBLE);
        swipRef.setVisibility(View.VISIBLE);
        // isLoadMore is true only for load-more pages, which are appended. A new search (false)
        // replaces the old list.
        if (!isLoadMore) {
            adapter.getData().clear();
        }
        adapter.getData().addAll(homeColumnModelList);
        adapter.notifyDataSetChanged();
        // Only a fresh search can produce the empty view. A load-more page with 0 items, after a
        // first page of 15, leaves the 15 rows on screen.
        if (!isLoadMore && adapter.getData().size() == 0) {
            showEmptyView();
        }
    }

    public void showEmptyView() {
        searchResult.setVisibility(View.GONE);
        swipRef.setVisibility(View.GONE);
        rootView.setErrorViewVisible(false);
        // The message quotes the current keyword, so it shows whatever the last initData read from
        // the intent.
        rootView.setEmptyViewVisible(true, "未找到与\"" + keyword + "\"相关内容");
    }

    @Override
    public void showErrorView() {
        searchResult.setVisibility(View.GONE);
        swipRef.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
        rootView.setEmptyViewVisible(false, "");
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Both states are ended because the presenter calls this for any response, whether it answered
     * a new search or a load-more.
     */
    @Override
    public void stopRefreshing() {
        swipRef.endLoadingMore();
        swipRef.endRefreshing();
    }

    @BindLayout(R.layout.search_result_item)
    public static class SearchResultItemViewHolder extends RecyclerViewAdapter.ViewHolder<HomeColumnModel> {
        /**
         * Fetched once per holder in the constructor and reused on every bind.
         */
        private DisplayImageOptions options;

        @BindView(R.id.cover)
        RoundedImageView cover;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.sub_title)
        TextView subTitle;
        @BindView(R.id.container)
        LinearLayout container;

        public SearchResultItemViewHolder(View itemView) {
            super(itemView);
            options = ImageLoaderOptionFactory.getCoverOptions();
        }

        @Override
        public void updateItemAtPosition(final Context context, final HomeColumnModel model, int position) {
            // Set on each bind with a fixed value before the cover image is loaded.
            cover.setRatio(2.23f);
            ImageLoader.getInstance().displayImage(model.cover, cover, options);
            title.setText(model.title);
            subTitle.setText(model.resume);
            // The listener is replaced on every bind, so a recycled row opens the article of the
            // model now shown, passing its id as the "ArticleId" extra.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ArticleDetailV1Activity.class);
                    intent.putExtra("ArticleId", model.id);
                    context.startActivity(intent);
                }
            });
        }
    }
}
