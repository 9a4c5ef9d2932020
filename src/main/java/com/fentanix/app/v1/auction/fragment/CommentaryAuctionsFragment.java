/*
 * Shows a pull-to-refresh list of commentary entries and opens a detail screen with share data
 * when one is tapped. Pull-to-refresh, retry and loadData request a fresh list from the presenter,
 * and load-more asks for more. Results come back through showCommentaries, appendCommentaries or
 * showErrorView, which also set hasMore. presenter is filled only through setPresenter, so it must
 * be set before any of those requests. The fragment handles EventBus scroll-to-top events between
 * initViews and onDestroy, and a floating button offers the same scroll once the list is scrolled
 * far enough.
 */
package com.fentanix.app.v1.auction.fragment;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.base.RecyclerViewAdapter;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.base.annotation.BindLayout;
import com.fentanix.app.common.constants.Constants;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.common.model.ShareModel;
import com.fentanix.app.v1.lottery.activity.CommentaryConstract;
import com.fentanix.app.v1.lottery.activity.CommentaryPresenter;
import com.fentanix.app.v1.lottery.activity.KnowledgeDetailActivity;
import com.fentanix.app.v1.lottery.model.CommentaryModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommentaryAuctionsFragment extends TTBaseFragment implements CommentaryConstract.View {
    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.root_view)
    RootView rootView;
    @BindView(R.id.float_up_img)
    ImageView floatUpImg;
    private RecyclerViewAdapter<Object, CommentaryAuctionsFragment> adapter;
    private CommentaryConstract.Presenter presenter;
    /**
     * Becomes true whenever a non-empty page arrives and false on an empty one, so load-more stops
     * only after an empty response.
     */
    private boolean hasMore;

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout;
    }

    @Override
    protected void initViews(View view) {
        // Paired with the unregister in onDestroy; onEvent receives events for the whole span
        // between the two calls.
        EventBus.getDefault().register(this);

        navigation.setVisibility(View.GONE);

        adapter = new RecyclerViewAdapter<>(context, this, ViewHolder.class);
        recyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyView.setAdapter(adapter);

        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadCommentary(false, 1);
            }
        });
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                presenter.loadCommentary(false, 1);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Refuses while a load-more is already running or after an empty page; returning
                // false tells the layout that no load-more was started.
                if (!refreshLayout.isLoadingMore() && hasMore) {
                    presenter.loadCommentary(true, 1);
                    return true;
                }
                return false;
            }
        });
        recyView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int scrolledDistance = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Running total of vertical scroll, reset whenever the list is at its top. The
                // button shows only beyond the threshold.
                scrolledDistance += dy;
                // canScrollVertically(-1) is false at the top, which zeroes any drift in the
                // summed dy. With a screen width of 1080 px, the button appears once more than
                // 1080 px have been scrolled down.
                if (!recyclerView.canScrollVertically(-1)) {
                    scrolledDistance = 0;
                }
                if (scrolledDistance > Constants.screenWidth) {
                    floatUpImg.setVisibility(View.VISIBLE);
                } else {
                    floatUpImg.setVisibility(View.GONE);
                }
            }
        });
        floatUpImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop();
            }
        });
    }

    @Override
    protected void initData() {
        // The new presenter is not stored here; this fragment's field is filled only through
        // setPresenter.
        new CommentaryPresenter(this, context);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Initial load of the first list; presenter must already be set.
        presenter.loadCommentary(false, 1);
    }

    @Subscribe
    public void onEvent(Event event) {
        switch (event.getEventType()) {
            case TO_SCROLL_TOP:
                scrollToTop();
                break;
        }
    }

    private void scrollToTop() {
        // Scrolls only when the list is non-empty and both this fragment and its parent report
        // themselves visible, so a broadcast TO_SCROLL_TOP moves only the visible page; with no
        // parent fragment nothing happens.
        if (adapter != null && adapter.getItemCount() != 0 && getUserVisibleHint()
                && getParentFragment() != null && getParentFragment().getUserVisibleHint()) {
            recyView.scrollToPosition(0);
        }
    }

    @Override
    public void setPresenter(CommentaryConstract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(getActivity());
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(context, msg);
    }

    @Override
    public void showCommentaries(List<CommentaryModel> models) {
        // An empty or null first page hides the list, shows the empty view and stops load-more;
        // the adapter data is left as it was.
        if (models == null || models.size() == 0) {
            hasMore = false;
            bgaRefresh.setVisibility(View.GONE);
            rootView.setEmptyViewVisible(true, "还没有任何内容，敬请期待");
        } else {
            hasMore = true;
            bgaRefresh.setVisibility(View.VISIBLE);
            rootView.setEmptyViewVisible(false, "");
            rootView.setErrorViewVisible(false);
            // Replaces rather than merges, so a refresh discards previously appended pages.
            adapter.getData().clear();
            adapter.getData().addAll(models);
            adapter.notifyDataSetChanged();
        }
        // Ends both the refresh and the load-more indicators, whichever request this answers.
        stopRefreshing();
    }

    @Override
    public void appendCommentaries(List<CommentaryModel> models) {
        // An empty next page only stops further load-more; the list is unchanged.
        if (models == null || models.size() == 0) {
            hasMore = false;
        } else {
            hasMore = true;
            adapter.getData().addAll(models);
            adapter.notifyDataSetChanged();
        }
        stopRefreshing();
    }

    @Override
    public void showErrorView() {
        stopRefreshing();
        // The error view replaces the list only when nothing is loaded; otherwise the existing
        // rows stay and only the indicators stop.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            bgaRefresh.setVisibility(View.GONE);
            rootView.setErrorViewVisible(true);
        }
    }

    private void stopRefreshing() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Inner, not static, so the click handler can reach the fragment's context; the annotation
     * names the item layout.
     */
    @BindLayout(R.layout.item_commentary_auctions)
    public class ViewHolder extends RecyclerViewAdapter.ViewHolder<CommentaryModel> {
        private final DisplayImageOptions options;
        @BindView(R.id.cover)
        RoundedImageView cover;
        @BindView(R.id.title)
        TTTextView title;
        @BindView(R.id.line)
        View line;

        public ViewHolder(View view) {
            super(view);
            options = ImageLoaderOptionFactory.createCoverOptions();
        }

        @Override
        public void updateItemAtPosition(Context context, final CommentaryModel model, int position) {
            // The divider is hidden only on the first row.
            line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            // Cover height comes from width at 175:100, a ratio of 1.75.
            cover.setRatio(175 / 100f);
            ImageLoader.getInstance().displayImage(model.cover, cover, options);
            title.setText(model.title);
            // The listener is replaced on every bind so that it captures the model for this
            // position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CommentaryAuctionsFragment.this.context, KnowledgeDetailActivity.class);
                    ShareModel shareModel = new ShareModel();
                    // Title and sinaText get fixed prefixes; sinaText wraps shareTitle in # marks
                    // and ends with the url, which is also set as pageUrl. The ShareModel goes to
                    // the detail activity under the extra key "data".
                    shareModel.title = "【示例·夺宝·评述】-" + model.shareTitle;
                    shareModel.cover = model.shareCover;
                    shareModel.sinaText = "【分享自@示例官方】  【示例·夺宝·评述】#" + model.shareTitle + "#  " + model.url;
                    shareModel.pageUrl = model.url;
                    intent.putExtra("data", shareModel);
                    CommentaryAuctionsFragment.this.context.startActivity(intent);
                }
            });
        }
    }
}
