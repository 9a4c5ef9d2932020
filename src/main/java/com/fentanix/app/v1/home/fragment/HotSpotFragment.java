/*
 * Builds a home feed tab: a 60-column grid list inside a pull-to-refresh layout, filled by a
 * HomeIndexContract presenter through the view callbacks. loadData creates the presenter, which
 * has to hand itself back through setPresenter before loadHotSpots runs. showHotSpot then rebuilds
 * the whole item list in a fixed section order, while showRecommends and setHasMore drive paging
 * at the bottom. Item clicks are routed by item type to detail screens or to EventBus tab-switch
 * events. The summed scroll offset is shared with the parent HomePageFragment for its bar style
 * and decides when the float-up button shows; that button and TO_SCROLL_TOP events both scroll
 * back to the first item.
 */
package com.fentanix.app.v1.home.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.constants.Constants;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.HotSpotItemDecoration;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.common.factory.CommonBannerFactory;
import com.fentanix.app.v1.common.widget.TopSmoothScroller;
import com.fentanix.app.v1.course.activity.CourseActivity;
import com.fentanix.app.v1.home.activity.ActActivity;
import com.fentanix.app.v1.home.activity.ArticleDetailV1Activity;
import com.fentanix.app.v1.home.activity.HomeInfoActivity;
import com.fentanix.app.v1.home.adapter.HotSpotAdapter;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.fentanix.app.v1.home.model.HotSpotModel;
import com.fentanix.app.v1.home.model.HotSpotMultipleModel;
import com.fentanix.app.v1.home.model.MallRecommendModel;
import com.fentanix.app.v1.home.model.RecommendModel;
import com.fentanix.app.v1.home.model.TodayAuctionsModel;
import com.fentanix.app.v1.home.video.list.HomeVideoListActivity;
import com.fentanix.app.v1.lottery.activity.AuctionDetailActivity;
import com.fentanix.app.v1.mall.model.MallProductItemModel;
import com.fentanix.app.v1.mall.order.activity.MallDetailActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the HomeIndexContract view: the presenter calls back into showHotSpot, showRecommends,
 * setHasMore and the loading and error methods below.
 */
public class HotSpotFragment extends TTBaseFragment implements HomeIndexContract.View {


    /**
     * The four view fields are filled by HotSpotFragment_ViewBinding from these layout ids and set
     * back to null when it unbinds.
     */
    @BindView(R.id.recyView)
    RecyclerView recyView;
    @BindView(R.id.bgaRefresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.floatUpImg)
    ImageView floatUpImg;
    @BindView(R.id.rootView)
    RootView rootView;
    private HotSpotAdapter adapter;
    /**
     * Assigned only in setPresenter, so the refresh, load-more and retry handlers below all assume
     * loadData has already run.
     */
    private HomeIndexContract.Presenter presenter;
    /**
     * Parent fragment; it is null when this fragment is not nested, so every updateBarStyle call
     * checks it first.
     */
    private HomePageFragment homePageFragment;
    /**
     * Written only by setHasMore; when false, the load-more handler does not ask the presenter for
     * recommends.
     */
    private boolean canLoadMore;
    /**
     * Sum of vertical scroll deltas in pixels since the view was set up; a positive value means
     * the list is scrolled down from the top.
     */
    private int scrollOffset = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout_no_navibar;
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        // Null when there is no parent fragment; a parent of any other fragment type makes this
        // cast throw ClassCastException.
        homePageFragment = (HomePageFragment) getParentFragment();

        // Registered here and unregistered in onDestroy, so onEvent receives TO_SCROLL_TOP only
        // between those two calls.
        EventBus.getDefault().register(this);
        adapter = new HotSpotAdapter(context, Glide.with(this));
        HotSpotItemDecoration hotSpotItemDecoration = new HotSpotItemDecoration(context, ScreenUtil.dpToPx(10.0F));
        recyView.addItemDecoration(hotSpotItemDecoration);
        // 60 columns: each item's width is its spanSize out of 60, so an item with spanSize 20
        // takes a third of a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 60);
        recyView.setLayoutManager(gridLayoutManager);
        adapter.setGridSpanSizeLookup(new GridSpanSizeLookup() {
            @Override
            public int getSpanSize(@NonNull GridLayoutManager gridLayoutManager, int viewType, int position) {
                // Width comes straight from the model, so every item added in showHotSpot or
                // showRecommends must carry a spanSize from 1 to 60 for GridLayoutManager to
                // accept it.
                HotSpotMultipleModel hotSpotMultipleModel = adapter.getData().get(position);
                return hotSpotMultipleModel.spanSize;
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // handleItemClick does nothing if the item or its model is null.
                HotSpotMultipleModel hotSpotMultipleModel = (HotSpotMultipleModel) baseQuickAdapter.getItem(position);
                handleItemClick(hotSpotMultipleModel);
            }
        });
        recyView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps an absolute position by adding each delta: scrolling down 500 px and then
                // up 200 px leaves 300.
                scrollOffset += dy;
                // The float-up button shows once the list is more than one screen width down. With
                // a screenWidth of 1080 it appears at 1081 px and hides again at 1080.
                if (scrollOffset > Constants.screenWidth) {
                    floatUpImg.setVisibility(View.VISIBLE);
                } else {
                    floatUpImg.setVisibility(View.GONE);
                }
                // Runs on every scroll event, so the parent bar's style follows the list
                // continuously.
                if (homePageFragment != null)
                    homePageFragment.updateBarStyle(scrollOffset);
            }
        });
        recyView.setAdapter(adapter);
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Pull-down refresh uses loadNextPage, the same call as the retry button; the
                // indicator stays up until hideLoading calls finishRefreshing.
                presenter.loadNextPage();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false tells the refresh layout that no load-more started. canLoadMore
                // is fed by setHasMore.
                if (!refreshLayout.isLoadingMore() && canLoadMore) {
                    // The isLoadingMore check stops a second request while one is still pending.
                    // The results come back through showRecommends.
                    presenter.loadRecommends();
                    return true;
                }
                return false;
            }
        });
        // Retry button on the error view shown by showErrorView; it reloads through the same path
        // as pull-down refresh.
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadNextPage();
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
    protected void reloadData() {
        super.reloadData();
        // Reapplies the offset this tab has kept to the parent bar, so the bar matches this list's
        // position when the tab's data is reloaded.
        if (homePageFragment != null)
            homePageFragment.updateBarStyle(scrollOffset);
    }

    /**
     * Dispatches on item type: product, auction, article and ad items open their targets, and
     * section headers and tabs go to the row handlers. Types with no case here, such as the small
     * banner strips, do nothing on click.
     */
    private void handleItemClick(HotSpotMultipleModel hotSpotMultipleModel) {
        if (hotSpotMultipleModel != null && hotSpotMultipleModel.model != null) {
            switch (hotSpotMultipleModel.getItemType()) {
                //商城精选
                case HotSpotMultipleModel.TYPE_MALL_ITEM:
                    MallProductItemModel mallProductItemModel = (MallProductItemModel) hotSpotMultipleModel.model;
                    if (mallProductItemModel != null)
                        MallDetailActivity.startWithSource(context, String.valueOf(mallProductItemModel.productId), "IDX_SEL_S_GOODS");
                    break;
                //今日拍品
                case HotSpotMultipleModel.TYPE_AUCTION:
                    TodayAuctionsModel auctionsModel = (TodayAuctionsModel) hotSpotMultipleModel.model;
                    if (auctionsModel != null) {
                        // This class's simple name is passed as the source of the auction detail
                        // screen.
                        AuctionDetailActivity.start(context, auctionsModel.auctionId, HotSpotFragment.class.getSimpleName());
                    }
                    break;
                //资讯
                case HotSpotMultipleModel.TYPE_NEW_INFO_ITEM:
                    RecommendModel recommendModel = (RecommendModel) hotSpotMultipleModel.model;
                    ArticleDetailV1Activity.launch(context, recommendModel.objectId);
                    break;
                //专题广告
                case HotSpotMultipleModel.TYPE_ARTICLE_AD:
                    BannerV1Model bannerV1Model = (BannerV1Model) hotSpotMultipleModel.model;
                    // The factory is given the "IDX_MI_AD" source tag and decides what to open
                    // from the banner model.
                    CommonBannerFactory commonBannerFactory = new CommonBannerFactory("IDX_MI_AD");
                    commonBannerFactory.dispatchBannerAction(context, bannerV1Model);
                    break;
                //固定栏目
                case HotSpotMultipleModel.TYPE_SECTION_MORE:
                    // For section-header items the model is the title string set in showHotSpot.
                    handleFirstRowClick(hotSpotMultipleModel);
                    break;
                //固定栏目
                case HotSpotMultipleModel.TYPE_TABS:
                    handleSecondRowClick(hotSpotMultipleModel);
                    break;
            }
        }
    }

    /**
     * Maps a section-header title to its target. An empty title or an unknown title does nothing.
     */
    private void handleFirstRowClick(HotSpotMultipleModel hotSpotMultipleModel) {
        String str = (String) hotSpotMultipleModel.model;
        if (TextUtils.isEmpty(str))
            return;

        switch (str) {
            case HotSpotMultipleModel.TITLE_NEW_INFO: {
                startActivity(new Intent(context, HomeInfoActivity.class));
            }
            break;
            case HotSpotMultipleModel.TITLE_TODAY_AUCTIONS: {
                // The main tab is switched first and the auction inner tab second, so the second
                // event is handled after the auction page is in front.
                EventBus.getDefault().post(new Event(Event.EventType.TO_MAIN_TAB_2));
                EventBus.getDefault().post(new Event(Event.EventType.TO_AUCTION_TAB_1));
            }
            break;
            case HotSpotMultipleModel.TITLE_MALL_RECOMMEND: {
                // Only the main tab is switched; no inner-tab event follows.
                EventBus.getDefault().post(new Event(Event.EventType.TO_MAIN_TAB_3));
            }
            break;
            default:
                break;
        }
    }

    /**
     * Maps a fixed tab string from HotSpotMultipleModel.tabs to its screen. Empty or unknown
     * strings are ignored.
     */
    private void handleSecondRowClick(HotSpotMultipleModel hotSpotMultipleModel) {
        String str = (String) hotSpotMultipleModel.model;
        if (TextUtils.isEmpty(str))
            return;

        switch (str) {
            case HotSpotMultipleModel.TAB_INFO: {
                startActivity(new Intent(context, HomeInfoActivity.class));
            }
            break;
            case HotSpotMultipleModel.TAB_VIDEO: {
                HomeVideoListActivity.start(context);
            }
            break;
            case HotSpotMultipleModel.TAB_COURSE: {
                startActivity(new Intent(context, CourseActivity.class));
            }
            break;
            case HotSpotMultipleModel.TAB_DISCOVER: {
                ActActivity.start(context);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The result is dropped because the presenter is expected to register itself through
        // setPresenter. presenter is assigned nowhere else, so the next line needs that to have
        // happened.
        new HomeIndexPresenter(this, context);
        // The result arrives in showHotSpot, and hideLoading ends the loading state.
        presenter.loadHotSpots();

    }

    @Override
    public void setPresenter(HomeIndexContract.Presenter presenter) {
        this.presenter = presenter;
    }


    /**
     * Rebuilds the feed in a fixed order: banner header, fixed tabs, recommend strip, up to two
     * messages, today's auctions, goods header and items, news header, news strip, up to four
     * messages, then every falls entry. A null model shows the blank view instead.
     */
    @Override
    public void showHotSpot(HotSpotModel hotSpotModel) {
        if (hotSpotModel != null) {
            // The data list is cleared and refilled in place, so a repeated call replaces the feed
            // rather than appending to it. The views learn of the changes only at
            // notifyDataSetChanged at the end.
            adapter.getData().clear();
            adapter.removeAllHeaderView();
            //add banner
            if (!AppUtil.isListEmpty(hotSpotModel.banners)) {
                CommonBannerFactory commonBannerFactory = new CommonBannerFactory("IDX_BANNER");
                // The banner is a header at index 0, so it sits above all grid items and is the
                // target of scrollToTop.
                adapter.addHeaderView(commonBannerFactory.bindBanner(context, null, hotSpotModel.banners),0);
            }

            //add the fixed tabs of the hotspot
            for (int i = 0; i < HotSpotMultipleModel.tabs.length; i++) {
                HotSpotMultipleModel hotSpotMultipleModel;
                // The first tab is LEFT, the last is RIGHT and the rest are MIDDLE, all with
                // SPAN_SIZE_FOUR. With a single tab only the i == 0 branch runs, so that tab is
                // LEFT.
                if (i == 0)
                    hotSpotMultipleModel = new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_TABS, HotSpotMultipleModel.SPAN_SIZE_FOUR, HotSpotMultipleModel.tabs[i], HotSpotMultipleModel.LOCATION_LEFT);
                else if (i == HotSpotMultipleModel.tabs.length - 1)
                    hotSpotMultipleModel = new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_TABS, HotSpotMultipleModel.SPAN_SIZE_FOUR, HotSpotMultipleModel.tabs[i], HotSpotMultipleModel.LOCATION_RIGHT);
                else
                    hotSpotMultipleModel = new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_TABS, HotSpotMultipleModel.SPAN_SIZE_FOUR, HotSpotMultipleModel.tabs[i], HotSpotMultipleModel.LOCATION_MIDDLE);
                adapter.getData().add(hotSpotMultipleModel);
            }

            //add recommend banners
            if (!AppUtil.isListEmpty(hotSpotModel.recommendBanners)) {
                // The whole banner list goes into one item that takes a full line.
                HotSpotMultipleModel hot = new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_SMALL_BANNER, HotSpotMultipleModel.SPAN_SIZE_ONE, hotSpotModel.recommendBanners, HotSpotMultipleModel.LOCATION_ONE_LINE);
                adapter.getData().add(hot);
            }

            //add hot message
            List messageModels = hotSpotModel.recommendMessages;
            if (!AppUtil.isListEmpty(messageModels)) {
                // At most two messages are used: index 0 goes LEFT, index 1 goes RIGHT, and any
                // later entries are not shown.
                for (int i = 0; i < messageModels.size() && i < 2; i++) {
                    //left
                    HotSpotMultipleModel hot = i == 0 ? new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_ARTICLE_AD, HotSpotMultipleModel.SPAN_SIZE_TWO, messageModels.get(i), HotSpotMultipleModel.LOCATION_LEFT)
                            //right
                            : new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_ARTICLE_AD, HotSpotMultipleModel.SPAN_SIZE_TWO, messageModels.get(i), HotSpotMultipleModel.LOCATION_RIGHT);
                    adapter.getData().add(hot);
                }
            }

            //add today auctions
            List<TodayAuctionsModel> todayAuctionsModels = hotSpotModel.todayActions;
            if (!AppUtil.isListEmpty(todayAuctionsModels)) {
                // The section header is added only when there is at least one auction.
                HotSpotMultipleModel todayTab = new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_SECTION_MORE, HotSpotMultipleModel.SPAN_SIZE_ONE, HotSpotMultipleModel.TITLE_TODAY_AUCTIONS, HotSpotMultipleModel.LOCATION_ONE_LINE);
                adapter.getData().add(todayTab);
                // Up to three auctions in one row: i=0 is LEFT, i=1 is MIDDLE because (1+1)%3 is
                // not 0, and i=2 is RIGHT because (2+1)%3 is 0.
                for (int i = 0; i < todayAuctionsModels.size() && i < 3; i++) {
                    //left
                    HotSpotMultipleModel hot = i % 3 == 0 ? new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_AUCTION, HotSpotMultipleModel.SPAN_SIZE_THREE, todayAuctionsModels.get(i), HotSpotMultipleModel.LOCATION_LEFT)
                            //right
                            : ((i + 1) % 3 == 0 ? new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_AUCTION, HotSpotMultipleModel.SPAN_SIZE_THREE, todayAuctionsModels.get(i), HotSpotMultipleModel.LOCATION_RIGHT)
                            //middle
                            : new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_AUCTION, HotSpotMultipleModel.SPAN_SIZE_THREE, todayAuctionsModels.get(i), HotSpotMultipleModel.LOCATION_MIDDLE));
                    adapter.getData().add(hot);
                }
            }

            //add select goods tab
            HotSpotMultipleModel selecteGoodsTab = new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_SECTION_MORE, HotSpotMultipleModel.SPAN_SIZE_ONE, HotSpotMultipleModel.TITLE_MALL_RECOMMEND, HotSpotMultipleModel.LOCATION_ONE_LINE);
            // The goods header is always added, even when mallRecommend is null or has no items.
            adapter.getData().add(selecteGoodsTab);
            //add mall recommend banners
            MallRecommendModel mallRecommendModel = hotSpotModel.mallRecommend;
            if (mallRecommendModel != null && !AppUtil.isListEmpty(mallRecommendModel.banners)) {
                HotSpotMultipleModel hot = new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_SMALL_BANNER, HotSpotMultipleModel.SPAN_SIZE_ONE, hotSpotModel.mallRecommend.banners, HotSpotMultipleModel.LOCATION_ONE_LINE);
                adapter.getData().add(hot);
            }

            //add select goods
            mallRecommendModel = hotSpotModel.mallRecommend;
            if (mallRecommendModel != null && !AppUtil.isListEmpty(mallRecommendModel.recommends)) {
                List<MallProductItemModel> mallProductItemModelList = hotSpotModel.mallRecommend.recommends;
                // Up to six goods in two rows of three: indices 0 and 3 go LEFT, 1 and 4 go
                // MIDDLE, 2 and 5 go RIGHT.
                for (int i = 0; i < mallProductItemModelList.size() && i < 6; i++) {
                    //left
                    HotSpotMultipleModel hot = i % 3 == 0 ? new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_MALL_ITEM, HotSpotMultipleModel.SPAN_SIZE_THREE, mallProductItemModelList.get(i), HotSpotMultipleModel.LOCATION_LEFT)
                            //right
                            : ((i + 1) % 3 == 0 ? new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_MALL_ITEM, HotSpotMultipleModel.SPAN_SIZE_THREE, mallProductItemModelList.get(i), HotSpotMultipleModel.LOCATION_RIGHT)
                            //middle
                            : new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_MALL_ITEM, HotSpotMultipleModel.SPAN_SIZE_THREE, mallProductItemModelList.get(i), HotSpotMultipleModel.LOCATION_MIDDLE));
                    adapter.getData().add(hot);
                }
            }

            //add latest news tab
            HotSpotMultipleModel latestInfoTab = new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_SECTION_MORE, HotSpotMultipleModel.SPAN_SIZE_ONE, HotSpotMultipleModel.TITLE_NEW_INFO, HotSpotMultipleModel.LOCATION_ONE_LINE);
            // The news header is always added, whatever the news lists hold.
            adapter.getData().add(latestInfoTab);
            //add advertaizement
            if (!AppUtil.isListEmpty(hotSpotModel.newInformationBanners)) {
                HotSpotMultipleModel hot = new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_SMALL_BANNER, HotSpotMultipleModel.SPAN_SIZE_ONE, hotSpotModel.newInformationBanners, HotSpotMultipleModel.LOCATION_ONE_LINE);
                adapter.getData().add(hot);
            }

            //add latest messages
            List messages = hotSpotModel.newInformationMessages;
            if (!AppUtil.isListEmpty(messages)) {
                for (int i = 0; i < messages.size(); i++) {
                    // Caps the items at four. Even indices go LEFT and odd ones go RIGHT, giving 0
                    // L, 1 R, 2 L, 3 R.
                    if (i >= 4) break;

                    //left
                    HotSpotMultipleModel hot = i % 2 == 0 ? new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_ARTICLE_AD, HotSpotMultipleModel.SPAN_SIZE_TWO, messages.get(i), HotSpotMultipleModel.LOCATION_LEFT)
                            //right
                            : ((i + 1) % 2 == 0 ? new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_ARTICLE_AD, HotSpotMultipleModel.SPAN_SIZE_TWO, messages.get(i), HotSpotMultipleModel.LOCATION_RIGHT)
                            //middle
                            : new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_ARTICLE_AD, HotSpotMultipleModel.SPAN_SIZE_TWO, messages.get(i), HotSpotMultipleModel.LOCATION_MIDDLE));
                    adapter.getData().add(hot);
                }
            }

            //add falls
            List falls = hotSpotModel.falls;
            if (!AppUtil.isListEmpty(falls)) {
                // Every falls entry is added with no cap, one per line as TYPE_NEW_INFO_ITEM, so a
                // click on one opens article detail by its objectId.
                for (int i = 0; i < falls.size(); i++) {
                    HotSpotMultipleModel hot = new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_NEW_INFO_ITEM, HotSpotMultipleModel.SPAN_SIZE_ONE, falls.get(i), HotSpotMultipleModel.LOCATION_ONE_LINE);
                    adapter.getData().add(hot);
                }
            }


            // One full refresh after all the direct list edits above.
            adapter.notifyDataSetChanged();
            bgaRefresh.setVisibility(View.VISIBLE);
            // Clears the blank and error views left by an earlier empty or failed load.
            rootView.setBlankViewWithText(false, "");
            rootView.setErrorViewVisible(false);
        } else {
            // A null model hides the list and shows the blank view with its text.
            bgaRefresh.setVisibility(View.GONE);
            rootView.setBlankViewWithText(true, "还没有任何内容，敬请期待");
        }
    }

    /**
     * Appends recommends after whatever showHotSpot built, one full-width TYPE_NEW_INFO_ITEM each,
     * but only when clearPrevious is true and the list is not empty. With clearPrevious false the
     * list is left unchanged.
     */
    @Override
    public void showRecommends(List<RecommendModel> recommends, boolean clearPrevious) {
        if (clearPrevious) {
            if (!AppUtil.isListEmpty(recommends)) {
                for (int i = 0; i < recommends.size(); i++) {
                    HotSpotMultipleModel hotSpotMultipleModel = new HotSpotMultipleModel(HotSpotMultipleModel.TYPE_NEW_INFO_ITEM, HotSpotMultipleModel.SPAN_SIZE_ONE, recommends.get(i), HotSpotMultipleModel.LOCATION_ONE_LINE);
                    adapter.getData().add(hotSpotMultipleModel);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setHasMore(boolean canLoadMore) {
        // Read by the load-more handler in onViewInflated before each request.
        this.canLoadMore = canLoadMore;
    }

    @Override
    public void showError(String errorMsg) {
        // Only shows a toast; the list and views stay as they are.
        ToastUtil.showToastOnUiThread(context, errorMsg);
    }

    @Override
    public void showEmptyView() {
        // Shows the progress dialog; hideLoading dismisses it.
        DialogUtils.showProgress(getActivity());
    }

    @Override
    public void showErrorView() {
        bgaRefresh.setVisibility(View.GONE);
        // Hides the list and shows the error view; its refresh button retries through
        // loadNextPage.
        rootView.setErrorViewVisible(true);
    }

    @Override
    public void hideLoading() {
        // Dismisses the dialog and also ends both the pull-down and load-more indicators.
        DialogUtils.dismissProgress();
        finishRefreshing();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onViewInflated.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Event event) {
        // Only TO_SCROLL_TOP is handled; every other event type is ignored.
        switch (event.getEventType()) {
            case TO_SCROLL_TOP: {
                scrollToTop();
            }
            break;
        }
    }

    /**
     * 滚动到顶部
     */
    private void scrollToTop() {
        // Scrolls only when the list has items and both this fragment and its parent report a
        // user-visible hint, so a broadcast TO_SCROLL_TOP moves only the tab on screen.
        if (adapter != null && adapter.getItemCount() != 0 && getUserVisibleHint() && getParentFragment() != null && getParentFragment().getUserVisibleHint()) {
            TopSmoothScroller scroller = new TopSmoothScroller(context);
            // Smooth scroll to adapter position 0, which is the banner header when one was added.
            scroller.setTargetPosition(0);
            recyView.getLayoutManager().startSmoothScroll(scroller);
        }
    }

    /**
     * Ends both the pull-down refresh and the load-more state in one call, whichever of the two is
     * active.
     */
    public void finishRefreshing() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }
}
