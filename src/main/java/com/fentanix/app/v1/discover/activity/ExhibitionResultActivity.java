/*
 * Shows the search results for a keyword as a paged list with pull-to-refresh and load-more. The
 * activity creates an ExhibitRseultPresenter, which registers itself back through setPresenter,
 * and then asks for page 0; replies come back through showResults or showError. Three fields carry
 * state between these calls. page is the index of the last page asked for; lastItem, when null,
 * makes the next reply replace the list; and hasMore is set from the size of the last reply and is
 * read before loading more. Refresh clears lastItem, load-more raises page, and a failed load-more
 * lowers it again.
 */
package com.fentanix.app.v1.discover.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.discover.model.ExhibitionsModel;
import com.fentanix.app.v1.exhibition.detail.ExhibitionsDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ExhibitionResultActivity extends TTBaseActivity implements ExhibitResultConstract.View, BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.root_view)
    RootView rootView;

    /**
     * Index of the last page requested: 0 on start and after a successful refresh, raised by one
     * on each load-more and lowered again if that load fails.
     */
    int page = 0;
    String keyword;


    /**
     * Starts this screen with the search keyword and an id as extras; initData reads the keyword
     * back.
     */
    public static void start(Context context, String keyword, long id) {
        Intent intent = new Intent(context, ExhibitionResultActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    private ExhibitResultConstract.Presenter presenter;
    private RecyclerViewAdapter<ExhibitionsModel, ExhibitionResultActivity> adapter;
    /**
     * Last row received; null means the next showResults starts a fresh list instead of appending.
     */
    private ExhibitionsModel lastItem;
    /**
     * True when the last reply was a full page, so load-more may ask for the next one.
     */
    private boolean hasMore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exhibition_result;
    }

    @Override
    protected void initData() {
        getIntent().getLongExtra("id", -1L);
        keyword = getIntent().getStringExtra("keyword");

        // the presenter registers itself through setPresenter
        new ExhibitRseultPresenter(this);
        // presenter is set by the constructor call above, so this call must come after it.
        presenter.loadResults(null, page,keyword);
    }

    @Override
    protected void initViews() {
        navigation.setTitle("搜索结果");

        adapter = new RecyclerViewAdapter<>(context, this, SearchResultItemViewHolder.class);
        recyView.setAdapter(adapter);
        recyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        bgaRefresh.setDelegate(this);
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
    }

    /**
     * Ends both indicators, because a reply may answer either a refresh or a load-more.
     */
    private void endRefreshAndLoading() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    public void setPresenter(ExhibitResultConstract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void showResults(List<ExhibitionsModel> list) {
        endRefreshAndLoading();

        // no last item means this is the first page
        if (lastItem == null) {
            adapter.getData().clear();
            // Resets the field as well, because a refresh passes 0 to the presenter without
            // changing page.
            page = 0;
        }
        // a full page of 15 means more may follow
        hasMore = list != null && list.size() >= 15;

        // Appends the rows and keeps the last one as lastItem, so a later load-more or failure
        // knows where the list ends.
        if (list != null && list.size() > 0) {
            adapter.getData().addAll(list);
            ExhibitionsModel temp = list.get(list.size() - 1);
            if (lastItem == null || !temp.equals(lastItem)) {
                lastItem = temp;
            }
        }
        adapter.notifyDataSetChanged();

        // An empty list after the update hides the refresh layout and shows the blank text
        // instead.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            bgaRefresh.setVisibility(View.GONE);
            rootView.setBlankViewWithText(true, "还没有任何内容，敬请期待");
        } else {
            bgaRefresh.setVisibility(View.VISIBLE);
            rootView.setBlankViewWithText(false, "");
            rootView.setErrorViewVisible(false);
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Example: page 0 returned 15 rows, so hasMore is true; page becomes 1 and page 1 is
        // requested. Returning true tells the layout a load is running, and endRefreshAndLoading
        // ends it when the reply arrives.
        if (hasMore) {
            page = ++page;
            presenter.loadResults(lastItem,page,keyword);
            return true;
        }
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Clearing lastItem makes the reply replace the list; page keeps its old value until
        // showResults resets it.
        lastItem = null;
        presenter.loadResults(null,0,keyword);
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
    }

    @Override
    public void showError() {
        // Dismisses the progress dialog here too, because a network failure reaches this method
        // without hideLoading.
        DialogUtils.dismissProgress();
        endRefreshAndLoading();

        // A failed load-more gives back its page index so the next attempt asks for the same page.
        if (lastItem != null && page > 0) {
            // Example: a load-more for page 2 fails, so page goes back to 1 and the next load-more
            // asks for 2 again; a failed refresh leaves page unchanged, because lastItem is still
            // null at this check.
            page--;
        }
        // A failed refresh keeps the rows shown, so paging continues after the last of them.
        if (lastItem == null && adapter.getData() != null && !adapter.getData().isEmpty()) {
            lastItem = adapter.getData().get(adapter.getData().size() - 1);
        }

        // The error view appears only when no rows are left; otherwise the old rows stay visible.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            bgaRefresh.setVisibility(View.GONE);
            rootView.setErrorViewVisible(true);
        }
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(this);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showToastOnUiThread(context, msg);
    }


    /**
     * Row holder for one result, laid out from exhibition_list_item; the adapter creates it from
     * its class.
     */
    @BindLayout(R.layout.exhibition_list_item)
    public static class SearchResultItemViewHolder extends RecyclerViewAdapter.ViewHolder<ExhibitionsModel> {

        @BindView(R.id.cover)
        RatioImageView cover;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.sub_title)
        TextView subTitle;
        @BindView(R.id.container)
        LinearLayout container;
        @BindView(R.id.enroll_count)
        TextView enrollCount;
        private DisplayImageOptions options;

        public SearchResultItemViewHolder(View itemView) {
            super(itemView);
            options = ImageLoaderOptionFactory.getCoverOptions();
        }

        @Override
        public void updateItemAtPosition(Context context, ExhibitionsModel model, int position) {
            // A ratio of 1.68 sets the cover's shape; the image loads from model.cover with the
            // shared cover options.
            cover.setRatio(1.68f);
            ImageLoader.getInstance().displayImage(model.cover, cover, options);
            enrollCount.setText(model.playerCount + "人想参与");
            title.setText(model.title);
            subTitle.setText(model.formatStartTime + "   " + model.exHall);

            // The listener is replaced on each bind, so a recycled row opens the detail screen for
            // the id of its current model.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ExhibitionsDetailActivity.class);
                    intent.putExtra("id", model.id);
                    context.startActivity(intent);
                }
            });
        }
    }


}
