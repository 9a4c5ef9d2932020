/*
 * Shows a scrolling list of activities with an optional banner header, pull-to-refresh, paged
 * loading and a button that scrolls back to the top. ActPresenter fetches the data and calls back
 * showActs for a fresh first page, appendActs for each later page, or showEmpty and showError. The
 * hasMore flag carried by each callback decides whether the next load-more gesture sends a
 * request. A tapped row is turned into a banner model and handed to CommonBannerFactory, so rows
 * open the same way banners do. The callbacks dereference the adapter, so they need initViews to
 * have run first.
 */
package com.fentanix.app.v1.home.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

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
import com.fentanix.app.common.constants.Constants;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.common.factory.CommonBannerFactory;
import com.fentanix.app.v1.discover.model.DiscoverListModel;
import com.fentanix.app.v1.discover.model.DiscoverModel;
import com.fentanix.app.v1.home.adapter.ActAdapter;
import com.fentanix.app.v1.home.model.BannerV1Model;

import java.util.List;

public class ActActivity extends TTBaseActivity implements ActContract.View {
    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.root_view)
    RootView rootView;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.float_up_img)
    ImageView floatUpImg;

    private View bannerView;
    private ActAdapter adapter;
    /**
     * Overwritten by every showActs and appendActs call. While false, the load-more delegate
     * returns false and no page request is made.
     */
    private boolean hasMore;
    /**
     * Running total of vertical scroll deltas, with downward movement positive. It serves as an
     * approximate distance from the top of the list.
     */
    private int scrollOffset = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, ActActivity.class);
        context.startActivity(intent);
    }

    /**
     * Does nothing when there is no adapter or no items, since there is no position 0 to reach.
     * Otherwise it animates back to position 0, which is the banner header when one is present.
     */
    private void scrollToTop() {
        if (adapter == null || adapter.getItemCount() == 0) return;
        recyView.smoothScrollToPosition(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout;
    }

    /**
     * Also ends both the pull and load-more indicators, so whichever gesture started the load
     * stops together with the loading view.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        stopRefresh();
    }

    @Override
    public void showEmpty() {
        bgaRefresh.setVisibility(View.GONE);
        rootView.setBlankViewWithText(true, "还没有任何内容，敬请期待");
    }

    /**
     * Created in initData. The refresh, load-more and retry handlers all call into it.
     */
    private ActPresenter presenter;

    @Override
    public void appendActs(List<DiscoverListModel> acts, boolean hasMore) {
        this.hasMore = hasMore;
        adapter.getData().addAll(acts);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter's constructor registers it with this view, and the first page is then
        // requested at once.
        presenter = new ActPresenter(this);
        presenter.loadActs();
    }

    @Override
    protected void initViews() {
        navigation.setTitle("活动");
        // Inflated once and reused as the list header each time showActs receives banners.
        bannerView = View.inflate(context, R.layout.banner_layout, null);
        LinearLayoutManager manager = new LinearLayoutManager(context,
                RecyclerView.VERTICAL,false);
        ((SimpleItemAnimator)recyView.getItemAnimator())
                .setSupportsChangeAnimations(false);
        recyView.setLayoutManager(manager);
        // Rows use discover_fragment_item and load images through a Glide manager tied to this
        // activity's lifecycle.
        adapter = new ActAdapter(Glide.with(this),R.layout.discover_fragment_item);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Copies the row's link, title, id, type and cover into a BannerV1Model, so
                // CommonBannerFactory opens an activity row the same way it opens a banner of the
                // same type.
                DiscoverListModel model = (DiscoverListModel) adapter.getItem(position);
                BannerV1Model bannerV1Model = new BannerV1Model();
                bannerV1Model.link = model.pageUrl;
                bannerV1Model.title = model.title;
                bannerV1Model.refId = model.actId;
                bannerV1Model.type = model.actType;
                bannerV1Model.cover = model.cover;
                new CommonBannerFactory().dispatchBannerAction(context,bannerV1Model);
            }
        });
        recyView.setAdapter(adapter);

        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory
                .createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                // Returning true tells the layout that a load is under way. Returning false leaves
                // it idle, which happens once a page arrived with fewer than 15 rows.
                if (hasMore) {
                    presenter.loadMoreActs();
                    return true;
                }

                return false;
            }

            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                // Pull-to-refresh reloads the first page, and showActs then clears and rebuilds
                // the list.
                presenter.loadActs();
            }
        });

        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button on the error view reloads the first page in the same way.
                presenter.loadActs();
            }
        });

        recyView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
                // The up button shows once the downward total passes Constants.screenWidth and
                // hides again below it. For example, with a value of 1080, a total of 1100 shows
                // it and 900 hides it.
                if (scrollOffset > Constants.screenWidth) {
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
    public void showError() {
        super.showError();
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    public void showActs(DiscoverModel discoverModel, boolean hasMore) {
        // Replaces all content: it resets both the blank and error overlays, drops the previous
        // header and rows, then rebuilds from this response.
        this.hasMore = hasMore;
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        // Removing the header first means a refresh never stacks a second copy of bannerView, and
        // a response without banners ends up with no header.
        adapter.removeAllHeaderView();
        adapter.getData().clear();
        if (!AppUtil.isListEmpty(discoverModel.banners)) {
            new CommonBannerFactory().bindBanner(context, bannerView, discoverModel.banners);
            adapter.addHeaderView(bannerView);
        }
        // the response may carry only banners
        if (discoverModel.acts != null) {
            adapter.getData().addAll(discoverModel.acts);
        }
        // A single full notify is used because both the header and the rows may have changed.
        adapter.notifyDataSetChanged();
    }

    /**
     * Ends both indicators at once, since nothing here records which gesture started the request.
     */
    public void stopRefresh() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }
}
