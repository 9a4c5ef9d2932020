/*
 * Shows a pull-to-refresh list of commentary entries and, when one is tapped, opens a detail page
 * with share data. The activity is the view half of a presenter pair: initData creates the
 * presenter, which is stored through setPresenter, and asks for the first load. Results come back
 * through showCommentaries, which replaces the list, appendCommentaries, which adds to it, and
 * showErrorView, which handles a failed load. hasContent is set by the two list callbacks and
 * decides whether pulling up may ask for more.
 */
package com.fentanix.app.v1.lottery.activity;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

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
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.common.model.ShareModel;
import com.fentanix.app.v1.lottery.model.CommentaryModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentaryActivity extends TTBaseActivity implements CommentaryConstract.View {

    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.root_view)
    RootView rootView;

    private RecyclerViewAdapter<Object, CommentaryActivity> adapter;
    private CommentaryConstract.Presenter presenter;
    /**
     * True when the last list callback got rows and false when it got none. False stops further
     * load-more requests until a refresh brings rows back.
     */
    private boolean hasContent;

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout;
    }

    @Override
    protected void initViews() {
        navigation.setTitle("评述");
        //initialize adapter
        adapter = new RecyclerViewAdapter<>(context, this, CommentaryActivity.ViewHolder.class);
        recyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyView.setAdapter(adapter);
        //error view click
        rootView.refreshButton.setOnClickListener(v -> presenter.loadCommentary(false, 1));
        //initialize refresh layout
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                // Every call in this class passes 1 as the second argument. The first argument is
                // false for a fresh load and true for load-more.
                presenter.loadCommentary(false, 1);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                // Returning false refuses the load-more, either while one is already running or
                // when the last result was empty. Example: append gets an empty list, hasContent
                // becomes false, and the next pull-up returns false without sending a request.
                if (bgaRefreshLayout.isLoadingMore()
                        || !hasContent) {
                    return false;
                }
                presenter.loadCommentary(true, 1);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // The next line needs presenter to be non-null, and in this class only setPresenter
        // assigns it.
        new CommentaryPresenter(this, context);
        presenter.loadCommentary(false, 1);
    }

    @Override
    public void setPresenter(CommentaryConstract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(this);
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
    }

    @Override
    public void showToast(String tip) {
        ToastUtil.showToast(context, tip);
    }

    @Override
    public void showCommentaries(List<CommentaryModel> list) {
        // A null or empty result hides the list and shows the empty view, and rows already in the
        // adapter are kept.
        if (list == null || list.size() == 0) {
            hasContent = false;
            bgaRefresh.setVisibility(View.GONE);
            rootView.setEmptyViewVisible(true, "还没有任何内容，敬请期待");
        } else {
            hasContent = true;
            bgaRefresh.setVisibility(View.VISIBLE);
            rootView.setEmptyViewVisible(false, "");
            rootView.setErrorViewVisible(false);
            // Replaces the whole list instead of merging the new rows into it.
            adapter.getData().clear();
            adapter.getData().addAll(list);
            adapter.notifyDataSetChanged();
        }
        // Stops both the refresh and load-more indicators, whichever branch ran.
        finishRefresh();
    }

    @Override
    public void appendCommentaries(List<CommentaryModel> list) {
        // An empty page keeps the rows already shown and only turns off further load-more.
        if (list == null || list.size() == 0) {
            hasContent = false;
        } else {
            hasContent = true;
            adapter.getData().addAll(list);
            adapter.notifyDataSetChanged();
        }
        finishRefresh();
    }

    @Override
    public void showErrorView() {
        finishRefresh();
        // If rows are already showing, a failed load leaves them in place and only stops the
        // indicators. The error view replaces the list only when nothing has been loaded.
        if (adapter.getData() == null
                || adapter.getData().size() == 0) {
            bgaRefresh.setVisibility(View.GONE);
            rootView.setErrorViewVisible(true);
        }
    }

    /**
     * Ends both indicators because these callbacks don't track whether the request was a refresh
     * or a load-more.
     */
    private void finishRefresh() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @BindLayout(R.layout.item_knowledge)
    public class ViewHolder extends RecyclerViewAdapter.ViewHolder<CommentaryModel> {
        @BindView(R.id.cover)
        RatioImageView cover;
        @BindView(R.id.title)
        TTTextView title;
        @BindView(R.id.sub_title)
        TTLightTextView subTitle;
        @BindView(R.id.line)
        View line;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Each holder builds its own image options when it is created.
         */
        private final DisplayImageOptions options = ImageLoaderOptionFactory.createDefaultOptions();


        @Override
        public void updateItemAtPosition(Context context, final CommentaryModel commentary, int position) {
            // the first item has no divider line
            line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            cover.setRatio(1.75f);
            // The image loader fetches the cover from commentary.cover in the background and sets
            // it on the view when it arrives.
            ImageLoader.getInstance().displayImage(commentary.cover, cover, options);
            title.setText(commentary.title);
            subTitle.setText(commentary.desc);
            // The listener is replaced on each bind, so a tap always uses the commentary of the
            // row now shown.
            itemView.setOnClickListener(v -> {
                // Uses the enclosing activity's context, which this inner class can reach.
                Intent intent = new Intent(CommentaryActivity.this.context, KnowledgeDetailActivity.class);
                ShareModel model = new ShareModel();
                // The title and sinaText both wrap shareTitle, and sinaText also adds the page
                // url.
                model.title = "【示例·夺宝·评述】-" + commentary.shareTitle;
                model.cover = commentary.shareCover;
                model.sinaText = "【分享自@示例账号】  【示例·夺宝·评述】#" + commentary.shareTitle + "#  " + commentary.url;
                model.pageUrl = commentary.url;
                // Passes the share data to KnowledgeDetailActivity under the key "data".
                intent.putExtra("data", model);
                CommentaryActivity.this.context.startActivity(intent);
            });
        }
    }
}
