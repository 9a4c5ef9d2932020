/*
 * Shows the news home screen as one RecyclerView whose header holds an optional banner strip and a
 * horizontal row of column covers, followed by a 60-span grid of small banners, recommended items
 * and an article feed. HomeInfoPresenter drives it through the HomeInfoContract.View methods.
 * Results of loadData arrive in showData, which rebuilds both adapters. Pages from loadMore arrive
 * in appendColumns, and setHasMore decides whether a pull-up load may start again. Pull-down
 * refresh, the root view's retry button and initData all go through presenter.loadData, while the
 * float-up button or a TO_SCROLL_TOP event on EventBus scrolls the list back to the top.
 */
package com.fentanix.app.v1.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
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
import com.fentanix.app.common.base.TTBaseActivity;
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
import com.fentanix.app.v1.home.adapter.HomeInfoAdapter;
import com.fentanix.app.v1.home.fragment.HomeInfoContract;
import com.fentanix.app.v1.home.fragment.HomeInfoPresenter;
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

public class HomeInfoActivity extends TTBaseActivity implements HomeInfoContract.View {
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
    /**
     * Display options shared by every HomeHeaderHolder when it loads a cover through ImageLoader.
     */
    private DisplayImageOptions imageOptions;

    /**
     * Running sum of the vertical scroll deltas, in pixels, since the listener was added; it
     * decides whether floatUpImg is shown.
     */
    private int scrollY = 0;
    private HomeInfoContract.Presenter presenter;
    private RecyclerViewAdapter headerAdapter;
    private HomeInfoAdapter adapter;
    /**
     * Set by the presenter through setHasMore; a pull-up load only starts while it is true.
     */
    private boolean hasMore;
    /**
     * Views inside the inflated header that showData fills, so they must exist before the first
     * result arrives.
     */
    private LinearLayout bannerLayout;
    private RecyclerView headerRecyView;

    @Override
    protected void initData() {
        super.initData();
        presenter = new HomeInfoPresenter(this, context);
        presenter.loadData();
    }

    @Override
    protected void initViews() {
        navigation.setTitle("资讯");
        // The list stays hidden until showData receives a model, so no empty layout is shown while
        // the first load runs.
        bgaRefresh.setVisibility(View.INVISIBLE);
        // Registered here and unregistered in onDestroy, so onEvent receives Event posts only in
        // between.
        EventBus.getDefault().register(this);
        imageOptions = ImageLoaderOptionFactory.createDisplayOptions();

        // Inflated with no parent and later added to adapter as its header view, so the banners
        // and the cover row scroll together with the grid.
        View headerView = View.inflate(context, R.layout.header_home_info_fragment, null);
        bannerLayout = (LinearLayout) headerView.findViewById(R.id.banner_layout);
        headerRecyView = headerView.findViewById(R.id.recy_view);

        // Adds white 7 dp gaps between the column covers in the horizontal header row.
        FentaNixItemDecotation dividerItemDecoration = new FentaNixItemDecotation(context, DividerItemDecoration.HORIZONTAL, new ColorDrawable(Color.WHITE));
        dividerItemDecoration.setDividerWidth(ScreenUtil.dpToPx(7));
        headerRecyView.addItemDecoration(dividerItemDecoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        headerRecyView.setLayoutManager(layoutManager);
        // HomeHeaderHolder is an inner class, so any instance of it needs this activity as its
        // outer object; the adapter receives this together with the holder class.
        headerAdapter = new RecyclerViewAdapter(context, this, HomeHeaderHolder.class);
        headerRecyView.setAdapter(headerAdapter);

        adapter = new HomeInfoAdapter(context, Glide.with(this));

        // The grid is 60 spans wide, and each item takes the spanSize stored in its
        // HotSpotMultipleModel, so smaller items share a row until their sizes fill 60 spans.
        final GridLayoutManager manager = new GridLayoutManager(context, 60);
        HotSpotItemDecoration decoration = new HotSpotItemDecoration(context, ScreenUtil.dpToPx(10));
        recyView.addItemDecoration(decoration);
        recyView.setLayoutManager(manager);
        adapter.setGridSpanSizeLookup(new GridSpanSizeLookup() {
            @Override
            public int getSpanSize(@NonNull GridLayoutManager gridLayoutManager, int orientation, int position) {
                return adapter.getData().get(position).spanSize;
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Every data item is a HotSpotMultipleModel, because showData and appendColumns
                // add only that type.
                HotSpotMultipleModel item = (HotSpotMultipleModel) baseQuickAdapter.getItem(i);
                handleItemClick(item);
            }
        });
        adapter.addHeaderView(headerView);
        recyView.setAdapter(adapter);

        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                // A pull-down refresh reloads from the first page, the same way as the initial
                // load.
                presenter.loadData();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                // A page request starts only when none is running and the presenter reported more
                // data; the method returns true only in that case.
                if (!bgaRefreshLayout.isLoadingMore() && hasMore) {
                    presenter.loadMore();
                    return true;
                }
                return false;
            }
        });
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadData();
            }
        });
        recyView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;
                // Example: with Constants.screenWidth at 1080, the button appears after scrolling
                // more than 1080 px down and hides again once the sum drops back to 1080 or less.
                if (scrollY > Constants.screenWidth) {
                    floatUpImg.setVisibility(View.VISIBLE);
                } else {
                    floatUpImg.setVisibility(View.GONE);
                }

            }
        });
        floatUpImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollToTop();
            }
        });
    }

    private void scrollToTop() {
        // There is nothing to scroll when the adapter is missing or holds no rows.
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        recyView.smoothScrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Event event) {
        // Only TO_SCROLL_TOP is acted on; any other event type is ignored.
        switch (event.getEventType()) {
            case TO_SCROLL_TOP:
                scrollToTop();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout;
    }

    @Override
    public void showData(HomeInfoModel model) {
        // A null model means there is nothing to show, so the blank view replaces the list.
        if (model != null) {
            bgaRefresh.setVisibility(View.VISIBLE);
            rootView.setErrorViewVisible(false);
            rootView.setBlankViewWithText(false, "");
            List<BannerV1Model> banners = model.banners;
            // The banner strip is hidden when the model carries no banners.
            if (banners != null && banners.size() > 0) {
                bannerLayout.setVisibility(View.VISIBLE);
                new CommonBannerFactory().bindBanner(context, bannerLayout, model.banners);
            } else {
                bannerLayout.setVisibility(View.GONE);
            }

            // Both adapters are cleared and refilled, so each showData replaces everything that
            // earlier pages added.
            headerAdapter.getData().clear();
            headerAdapter.getData().addAll(model.columns);
            headerAdapter.notifyDataSetChanged();

            adapter.getData().clear();
            HotSpotMultipleModel bannerModel;
            HotSpotMultipleModel colModel;
            HotSpotMultipleModel articleModel;
            // All recommended banners go in together as one item, flagged LOCATION_ONE_LINE.
            if (!AppUtil.isListEmpty(model.recommendBanners)) {
                bannerModel = new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_SMALL_BANNER, HotSpotMultipleModel.SPAN_SIZE_ONE, model.recommendBanners, HotSpotMultipleModel.LOCATION_ONE_LINE);
                adapter.getData().add(bannerModel);
            }
            List recommendMessages = model.recommendMessages;
            if (!AppUtil.isListEmpty(recommendMessages)) {
                // Each recommended message becomes its own TYPE_ARTICLE_AD item with
                // SPAN_SIZE_TWO, in list order; even indexes such as 0 and 2 are flagged
                // LOCATION_LEFT.
                for (int i = 0; i < recommendMessages.size(); i++) {
                    if (i % 2 == 0) {
                        colModel = new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_ARTICLE_AD, HotSpotMultipleModel.SPAN_SIZE_TWO, recommendMessages.get(i), HotSpotMultipleModel.LOCATION_LEFT);
                    } else if (((i + 1) % 2) != 0) {
                        colModel = new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_ARTICLE_AD, HotSpotMultipleModel.SPAN_SIZE_TWO, recommendMessages.get(i), HotSpotMultipleModel.LOCATION_RIGHT);
                    } else {
                        colModel = new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_ARTICLE_AD, HotSpotMultipleModel.SPAN_SIZE_TWO, recommendMessages.get(i), HotSpotMultipleModel.LOCATION_MIDDLE);
                    }
                    adapter.getData().add(colModel);
                }
            }
            List<HomeColumnModel> articleFalls = model.articleFalls;
            if (!AppUtil.isListEmpty(articleFalls)) {
                // Articles follow as TYPE_NEW_INFO_ITEM rows with SPAN_SIZE_ONE, the same shape
                // appendColumns uses for later pages.
                for (int i = 0; i < articleFalls.size(); i++) {
                    articleModel = new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_NEW_INFO_ITEM, HotSpotMultipleModel.SPAN_SIZE_ONE, articleFalls.get(i), HotSpotMultipleModel.LOCATION_ONE_LINE);
                    adapter.getData().add(articleModel);
                }
            }
            // A single full notify follows the rebuild, because the items were added straight to
            // the data list.
            adapter.notifyDataSetChanged();
        } else {
            bgaRefresh.setVisibility(View.GONE);
            rootView.setErrorViewVisible(false);
            rootView.setBlankViewWithText(true, AppUtil.getString(R.string.blank_text));
        }
    }

    @Override
    public void stopRefreshing() {
        // Ends both indicators whichever one was running; hideLoading calls this too.
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    public void showErrorView() {
        // Hides the list and shows the error view, whose refresh button calls loadData again.
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    public void appendColumns(List<HomeColumnModel> list, boolean isMore) {
        // Only load-more pages are appended; isMore false or an empty list changes nothing.
        if (isMore) {
            if (AppUtil.isListEmpty(list)) return;
            HotSpotMultipleModel colModel;
            for (int i = 0; i < list.size(); i++) {
                colModel = new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_NEW_INFO_ITEM, HotSpotMultipleModel.SPAN_SIZE_ONE, list.get(i), HotSpotMultipleModel.LOCATION_ONE_LINE);
                adapter.getData().add(colModel);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(this);
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
        // Closing the progress dialog also ends any pull-down or pull-up indicator.
        stopRefreshing();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToastOnUiThread(context, message);
    }

    @Override
    public void setPresenter(HomeInfoContract.Presenter presenter) {
        // Replaces the presenter created in initData; later refresh and load calls go to whichever
        // presenter was set last.
        this.presenter = presenter;
    }

    /**
     * Row of the horizontal header list: a square cover image that opens the column's screen when
     * tapped, with adapter_home_info_header declared as its layout.
     */
    @BindLayout(R.layout.adapter_home_info_header)
    public class HomeHeaderHolder extends RecyclerViewAdapter.ViewHolder<ColumnModel> {
        @BindView(R.id.cover)
        RoundedImageView cover;

        public HomeHeaderHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void updateItemAtPosition(final Context context, final ColumnModel model, int position) {

            ViewGroup.LayoutParams params = cover.getLayoutParams();
            // The cover side is three thirteenths of the screen width minus 38 dp, in integer
            // pixels. For example, at 1080 px wide with dpToPx(38) = 114, (1080 - 114) * 3 / 13 =
            // 2898 / 13 = 222 px for both width and height.
            params.width = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(38)) * 3 / 13;
            params.height = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(38)) * 3 / 13;
            cover.setLayoutParams(params);

            ImageLoader.getInstance().displayImage(model.cover, cover, imageOptions);

            // Padding is set on every bind because recycled rows keep their old padding. The first
            // row gets 10 dp on the left, the last 10 dp on the right, and the rest none; a list
            // with a single row gets only the left padding.
            if (position == 0) {
                itemView.setPadding(ScreenUtil.dpToPx(10), 0, 0, 0);
            } else if (position == headerAdapter.getItemCount() - 1) {
                itemView.setPadding(0, 0, ScreenUtil.dpToPx(10), 0);
            } else {
                itemView.setPadding(0, 0, 0, 0);
            }

            ImageLoader.getInstance().displayImage(model.cover, cover, imageOptions);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type 6 opens ExhibitionsActivity; any other type opens HomeInfoItemActivity,
                    // which reads the ColumnModel back from the data extra.
                    if (model.type == 6) {
                        Intent intent = new Intent(HomeInfoActivity.this.context, ExhibitionsActivity.class);
                        intent.putExtra("data", model);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(HomeInfoActivity.this.context, HomeInfoItemActivity.class);
                        intent.putExtra("data", model);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    private void handleItemClick(HotSpotMultipleModel model) {
        // Taps on items without a payload are ignored.
        if (model != null && model.model != null) {
            BannerV1Model bannerModel;
            HomeColumnModel colModel;
            // TYPE_ARTICLE_AD payloads come from recommendMessages and are dispatched as banner
            // actions, while TYPE_NEW_INFO_ITEM opens the article by its id; any other type, such
            // as the small banner item, does nothing here.
            switch (model.getItemType()) {
                case HotSpotMultipleModel.TYPE_ARTICLE_AD:
                    bannerModel = (BannerV1Model) model.model;
                    new CommonBannerFactory().dispatchBannerAction(context, bannerModel);
                    break;
                case HotSpotMultipleModel.TYPE_NEW_INFO_ITEM:
                    colModel = (HomeColumnModel) model.model;
                    ArticleDetailV1Activity.launch(context, colModel.id);
                    break;
            }
        }
    }
}
