/*
 * Shows the info tab of the home page: a header with banners and a horizontal strip of columns,
 * then a 60-span grid of banners, promoted messages and articles. onViewInflated builds both lists
 * and hooks refresh, load-more, retry, scroll and click handlers. initData then creates the
 * presenter and requests the first page. The presenter answers through showData, which rebuilds
 * everything, through appendColumns, which adds articles, and through setHasMore, which gates
 * later load-more requests. Scroll distance is pushed to the parent page for its bar, and an
 * EventBus event can scroll back to the top.
 */
package com.fentanix.app.v1.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentanix.app.R;
import com.fentanix.app.common.base.RecyclerViewAdapter;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.base.annotation.BindLayout;
import com.fentanix.app.common.constants.Constants;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.FentaNixItemDecotation;
import com.fentanix.app.common.widget.HotSpotItemDecoration;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.common.factory.CommonBannerFactory;
import com.fentanix.app.v1.discover.activity.ExhibitionsActivity;
import com.fentanix.app.v1.home.activity.ArticleDetailV1Activity;
import com.fentanix.app.v1.home.activity.HomeInfoItemActivity;
import com.fentanix.app.v1.home.adapter.HomeInfoAdapter;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.fentanix.app.v1.home.model.ColumnModel;
import com.fentanix.app.v1.home.model.HomeColumnModel;
import com.fentanix.app.v1.home.model.HomeInfoModel;
import com.fentanix.app.v1.home.model.HotSpotMultipleModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeInfoFragment extends TTBaseFragment implements HomeInfoContract.View {
    @BindView(R.id.navigationBar)
    NavigationBar navigation;
    @BindView(R.id.recyclerView)
    RecyclerView recyView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.rootView)
    RootView rootView;
    @BindView(R.id.iv_float_up)
    ImageView floatUpImg;

    private LinearLayout bannerLayout;
    private RecyclerView headerRecyView;
    private RecyclerViewAdapter headerAdapter;
    private HomeInfoAdapter adapter;
    private HomeInfoContract.Presenter presenter;
    private DisplayImageOptions imageOptions;

    //scroll distance
    private int scrollDistance = 0;

    /**
     * The enclosing HomePageFragment, found in onViewInflated; it may be null, so every use is
     * guarded.
     */
    private HomePageFragment parentPage;
    /**
     * Last value reported by the presenter; load-more is requested only while it is true.
     */
    private boolean hasMore;

    /**
     * One square cover tile in the horizontal header strip. It is an inner class so it can reach
     * the fragment's imageOptions, headerAdapter and startActivity.
     */
    @BindLayout(R.layout.adapter_home_info_header)
    public class HomeHeaderHolder extends RecyclerViewAdapter.ViewHolder<ColumnModel> {
        @BindView(R.id.cover)
        RoundedImageView cover;

        public HomeHeaderHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void updateItemAtPosition(Context context, final ColumnModel column, int position) {
            ViewGroup.LayoutParams layoutParams = cover.getLayoutParams();
            // The side is 3/13 of the screen width minus 38dp, multiplied before dividing to keep
            // integer precision. On a 1080px screen where 38dp is 114px this gives (1080 - 114) *
            // 3 / 13 = 222px.
            layoutParams.width = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(38)) * 3 / 13;
            layoutParams.height = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(38)) * 3 / 13;
            cover.setLayoutParams(layoutParams);
            ImageLoader.getInstance().displayImage(column.cover, cover, imageOptions);

            // Only the outer tiles get 10dp of edge padding. The else branch resets recycled views
            // that last showed an end tile. With a single tile the first branch wins, so only left
            // padding is set.
            if (position == 0) {
                itemView.setPadding(ScreenUtil.dpToPx(10), 0, 0, 0);
            } else if (position == headerAdapter.getItemCount() - 1) {
                itemView.setPadding(0, 0, ScreenUtil.dpToPx(10), 0);
            } else {
                itemView.setPadding(0, 0, 0, 0);
            }

            ImageLoader.getInstance().displayImage(column.cover, cover, imageOptions);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Columns of type 6 open the exhibitions screen and any other type opens the
                    // item list; both receive the column as the data extra.
                    if (column.type == 6) {
                        Intent intent = new Intent(HomeInfoFragment.this.context, ExhibitionsActivity.class);
                        intent.putExtra("data", column);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(HomeInfoFragment.this.context, HomeInfoItemActivity.class);
                        intent.putExtra("data", column);
                        startActivity(intent);
                    }
                }
            });
        }
    }


    @Override
    protected void initViews(android.view.View view) {
    }

    @Override
    protected void onViewInflated(android.view.View inflatedView) {
        super.onViewInflated(inflatedView);
        // The cast fails if this fragment is nested in any other parent type; with no parent,
        // parentPage is simply null.
        parentPage = (HomePageFragment) getParentFragment();
        navigation.setVisibility(android.view.View.GONE);
        // Kept invisible until showData has a model to show.
        bgaRefresh.setVisibility(android.view.View.INVISIBLE);
        // Balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        imageOptions = ImageLoaderOptionFactory.getDefaultOptions();

        // Inflated without a parent and attached later as the grid adapter's header, so the
        // banners and columns scroll with the list.
        android.view.View header_view = android.view.View.inflate(context, R.layout.header_home_info_fragment, null);
        bannerLayout = (LinearLayout) header_view.findViewById(R.id.banner_layout);
        headerRecyView = (RecyclerView) header_view.findViewById(R.id.recyclerView);
        FentaNixItemDecotation decotation = new FentaNixItemDecotation(context, 0, new ColorDrawable(Color.WHITE));
        // Spaces header tiles 7dp apart with white dividers.
        decotation.setDividerWidth(ScreenUtil.dpToPx(7));
        headerRecyView.addItemDecoration(decotation);
        headerRecyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        headerAdapter = new RecyclerViewAdapter(context, this, HomeHeaderHolder.class);
        headerRecyView.setAdapter(headerAdapter);

        adapter = new HomeInfoAdapter(context, Glide.with(this));
        // 60 spans divide evenly by 2, 3, 4, 5 and 6. Each item's spanSize can therefore fill a
        // row or share it in equal parts; for example, 30 gives two per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 60);
        HotSpotItemDecoration decoration = new HotSpotItemDecoration(context, ScreenUtil.dpToPx(10));
        recyView.addItemDecoration(decoration);
        recyView.setLayoutManager(layoutManager);
        adapter.setGridSpanSizeLookup(new GridSpanSizeLookup() {
            @Override
            public int getSpanSize(@NonNull GridLayoutManager gridLayoutManager, int viewType, int position) {
                return adapter.getData().get(position).spanSize;
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull android.view.View view, int i) {
                // Items are HotSpotMultipleModel objects, built in showData and appendColumns.
                HotSpotMultipleModel item = (HotSpotMultipleModel) baseQuickAdapter.getItem(i);
                onItemClicked(item);
            }
        });
        adapter.addHeaderView(header_view);
        recyView.setAdapter(adapter);

        // 设置刷新样式
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                presenter.loadData();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Skips the request while one is still running or after the presenter reported no
                // more data. Returning false tells the layout that no load-more started.
                if (!refreshLayout.isLoadingMore() && hasMore) {
                    presenter.loadMore();
                    return true;
                }
                return false;
            }
        });

        // The retry button on the error view reloads the first page.
        rootView.refreshButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                presenter.loadData();
            }
        });

        recyView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Running total of vertical scroll. The up button appears once it exceeds
                // Constants.screenWidth; if that is 1080, this happens after 1080px of scroll.
                scrollDistance += dy;

                if (scrollDistance > Constants.screenWidth) {
                    floatUpImg.setVisibility(android.view.View.VISIBLE);
                } else {
                    floatUpImg.setVisibility(android.view.View.GONE);
                }

                if (parentPage != null) {
                    // The parent restyles its bar from the same distance.
                    parentPage.updateBarStyle(scrollDistance);
                }
            }
        });

        floatUpImg.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                scrollToTop();
            }
        });
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // Pushes the stored offset to the parent again so its bar matches this list after a
        // reload.
        if (parentPage != null) {
            parentPage.updateBarStyle(scrollDistance);
        }
    }

    @Override
    public void hideLoading() {
        // Ends the progress dialog and both the pull and load-more animations, whichever one is
        // running.
        DialogUtils.dismissProgress();
        stopRefreshing();
    }

    @Override
    public void showErrorView() {
        // Replaces the list with the error view, whose refresh button retries.
        bgaRefresh.setVisibility(android.view.View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(getActivity());
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToastOnUiThread(context, message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout;
    }

    @Override
    public void setPresenter(HomeInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private void onItemClicked(HotSpotMultipleModel model) {
        // Ignores clicks on empty items. Types other than article ads and info items, such as the
        // small-banner row, do nothing here.
        if (model == null || model.model == null) {
            return;
        }
        switch (model.getItemType()) {
            case HotSpotMultipleModel.TYPE_ARTICLE_AD:
                BannerV1Model bannerV1Model = (BannerV1Model) model.model;
                CommonBannerFactory factory = new CommonBannerFactory();
                factory.dispatchBannerAction(context, bannerV1Model);
                break;
            case HotSpotMultipleModel.TYPE_NEW_INFO_ITEM:
                HomeColumnModel homeColumnModel = (HomeColumnModel) model.model;
                ArticleDetailV1Activity.launch(context, homeColumnModel.id);
                break;
        }
    }

    @Override
    public void showData(HomeInfoModel homeInfoModel) {
        if (homeInfoModel != null) {
            // A model brings the list back and clears both the error and blank states left from
            // earlier calls.
            bgaRefresh.setVisibility(android.view.View.VISIBLE);
            rootView.setErrorViewVisible(false);
            rootView.setBlankViewWithText(false, "");
            // The banner area is hidden entirely when the model has no banners.
            if (homeInfoModel.banners != null && homeInfoModel.banners.size() > 0) {
                bannerLayout.setVisibility(android.view.View.VISIBLE);
                new CommonBannerFactory().bindBanner(context, bannerLayout, homeInfoModel.banners);
            } else {
                bannerLayout.setVisibility(android.view.View.GONE);
            }

            // Header columns are replaced in place on the adapter's own list, then redrawn in one
            // pass.
            headerAdapter.getData().clear();
            headerAdapter.getData().addAll(homeInfoModel.columns);
            headerAdapter.notifyDataSetChanged();

            // The grid is rebuilt from scratch in a fixed order: the small-banner row, then
            // promoted messages, then article falls. Any rows added by appendColumns are dropped.
            adapter.getData().clear();
            if (!AppUtil.isListEmpty(homeInfoModel.recommendBanners)) {
                // All recommended banners go into a single grid item.
                HotSpotMultipleModel model = new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_SMALL_BANNER, HotSpotMultipleModel.SPAN_SIZE_ONE, homeInfoModel.recommendBanners, HotSpotMultipleModel.LOCATION_ONE_LINE);
                adapter.getData().add(model);
            }
            List recommendMessages = homeInfoModel.recommendMessages;
            if (!AppUtil.isListEmpty(recommendMessages)) {
                for (int i = 0; i < recommendMessages.size(); i++) {
                    HotSpotMultipleModel model;
                    // Even indexes (0, 2, 4, ...) are marked LOCATION_LEFT, and the location is
                    // stored in the item.
                    if (i % 2 == 0) {
                        model = new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_ARTICLE_AD, HotSpotMultipleModel.SPAN_SIZE_TWO, recommendMessages.get(i), HotSpotMultipleModel.LOCATION_LEFT);
                    } else {
                        int index = i + 1;
                        if (index % 2 != 0) {
                            model = new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_ARTICLE_AD, HotSpotMultipleModel.SPAN_SIZE_TWO, recommendMessages.get(i), HotSpotMultipleModel.LOCATION_RIGHT);
                        } else {
                            model = new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_ARTICLE_AD, HotSpotMultipleModel.SPAN_SIZE_TWO, recommendMessages.get(i), HotSpotMultipleModel.LOCATION_MIDDLE);
                        }
                    }
                    adapter.getData().add(model);
                }
            }

            List articleFalls = homeInfoModel.articleFalls;
            if (!AppUtil.isListEmpty(articleFalls)) {
                for (int i = 0; i < articleFalls.size(); i++) {
                    HotSpotMultipleModel model = new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_NEW_INFO_ITEM, HotSpotMultipleModel.SPAN_SIZE_ONE, articleFalls.get(i), HotSpotMultipleModel.LOCATION_ONE_LINE);
                    adapter.getData().add(model);
                }
            }

            adapter.notifyDataSetChanged();
        } else {
            // A null model leaves only the blank view, with the standard blank text.
            bgaRefresh.setVisibility(android.view.View.GONE);
            rootView.setErrorViewVisible(false);
            rootView.setBlankViewWithText(true, AppUtil.getString(R.string.blank_text));
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Same bar sync as reloadData, on the first-load path.
        if (parentPage != null) {
            parentPage.updateBarStyle(scrollDistance);
        }
    }

    @Override
    public void appendColumns(List<HomeColumnModel> models, boolean hasMore) {
        // Adds nothing when the presenter reports no more pages or the batch is empty. Otherwise
        // each article becomes a single-line row at the end of the grid.
        if (!hasMore || AppUtil.isListEmpty(models)) {
            return;
        }
        for (int i = 0; i < models.size(); i++) {
            HotSpotMultipleModel model = new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_NEW_INFO_ITEM, HotSpotMultipleModel.SPAN_SIZE_ONE, models.get(i), HotSpotMultipleModel.LOCATION_ONE_LINE);
            adapter.getData().add(model);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void stopRefreshing() {
        // Both are ended because the same callbacks finish both pulls and load-more requests.
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter is created only once the view is ready, then fetches the first page. It is
        // assigned directly here, so the field is set even before any setPresenter callback.
        presenter = new HomeInfoPresenter(this, context);
        presenter.loadData();
    }


    @Subscribe
    public void onEvent(Event event) {
        switch (event.getEventType()) {
            case TO_SCROLL_TOP:
                scrollToTop();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onViewInflated.
        EventBus.getDefault().unregister(this);
    }

    private void scrollToTop() {
        // There is nothing to scroll when the adapter is missing or empty.
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        // Scrolls only when this tab and its parent are both visible to the user, so a broadcast
        // scroll-top event leaves hidden tabs alone. Position 0 is the header view.
        if (getUserVisibleHint() && getParentFragment() != null && getParentFragment().getUserVisibleHint()) {
            recyView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
