/*
 * Shows the home feed as a vertical list holding at most one HotSpotModel, which HomeIndexHolder
 * draws as a banner, a today-auctions grid, a mall block and a nested list of recommendations
 * drawn by FallsHolder. The fragment is the view side of HomeIndexContract: loadData builds
 * HomeIndexPresenter and asks for hot spots, and the presenter answers through showHotSpot,
 * showRecommends, setHasMore and the loading and error callbacks. Pull-down, the retry button and
 * becoming visible with an empty list ask for the next page, while pull-up appends recommendations
 * to the stored hotSpot and rebinds the single row. EventBus brings scroll-to-top requests in and
 * carries tab switch requests out.
 */
package com.fentanix.app.v1.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.base.RecyclerViewAdapter;
import com.fentanix.app.common.base.TTBaseAdapter;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.base.annotation.BindLayout;
import com.fentanix.app.common.constants.Constants;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.LineGridView;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.thirdparts.bgabanner.BGABanner;
import com.fentanix.app.v1.common.factory.CommonBannerFactory;
import com.fentanix.app.v1.common.widget.TopSmoothScroller;
import com.fentanix.app.v1.course.activity.CourseWebActivity;
import com.fentanix.app.v1.discover.activity.DiscoverDetailActivity;
import com.fentanix.app.v1.exhibition.detail.ExhibitionsDetailActivity;
import com.fentanix.app.v1.home.activity.ArticleDetailV1Activity;
import com.fentanix.app.v1.home.activity.VideoDirectPlayActivity;
import com.fentanix.app.v1.home.adapter.MallRecommendGridAdapter;
import com.fentanix.app.v1.home.adapter.TodayAuctionsGridAdapter;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.fentanix.app.v1.home.model.HomeColumnModel;
import com.fentanix.app.v1.home.model.HotSpotModel;
import com.fentanix.app.v1.home.model.MallRecommendModel;
import com.fentanix.app.v1.home.model.RecommendModel;
import com.fentanix.app.v1.home.model.TodayAuctionsModel;
import com.fentanix.app.v1.home.video.details.VideoDetailActivity;
import com.fentanix.app.v1.lottery.activity.AuctionDetailActivity;
import com.fentanix.app.v1.lottery.activity.LotteryWebActivity;
import com.fentanix.app.v1.mall.model.MallProductItemModel;
import com.fentanix.app.v1.mall.order.activity.MallDetailActivity;
import com.fentanix.app.v1.mall.order.activity.MallListWebActivity;
import com.fentanix.app.v1.qa.detail.QADetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class HomeIndexFragment extends TTBaseFragment implements HomeIndexContract.View {
    /**
     * Wraps recyView; it is hidden when there is no content or an error, so rootView's blank or
     * error view shows in its place.
     */
    @BindView(R.id.bga_refresh_recyclerview_refreshlayout)
    BGARefreshLayout bgaRefresh;
    /**
     * Hosts the blank and error views, and its refresh button retries through loadNextPage.
     */
    @BindView(R.id.recyclerview_root)
    RootView rootView;
    @BindView(R.id.ll_navigation)
    NavigationBar navigation;
    @BindView(R.id.recyclerview)
    RecyclerView recyView;
    /**
     * Back-to-top button, shown by the scroll listener only while the list sits more than one
     * screen width below its start.
     */
    @BindView(R.id.bga_refresh_recyclerview_float_up)
    ImageView floatUpImg;

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout;
    }

    /**
     * Created in initViews and shared by the mall top image and every falls row cover.
     */
    private DisplayImageOptions imageOptions;
    /**
     * Outer list adapter; showHotSpot and showRecommends both reset its data to a single
     * HotSpotModel.
     */
    private RecyclerViewAdapter<HotSpotModel, HomeIndexFragment> adapter;

    /**
     * Last record given to showHotSpot; showRecommends appends to its falls list, so it has to be
     * non-null before recommendations arrive.
     */
    private HotSpotModel hotSpot;

    /**
     * Registers for EventBus here, paired with the unregister in onDestroy, so onEvent receives
     * scroll-to-top requests in between.
     */
    @Override
    protected void initViews(View contentView) {
        navigation.setVisibility(View.GONE);
        EventBus.getDefault().register(this);
        imageOptions = ImageLoaderOptionFactory.createDisplayImageOptions();
        adapter = new RecyclerViewAdapter<>(context, this, HomeIndexHolder.class);
        recyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyView.setAdapter(adapter);
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        // Pull-down reloads through loadNextPage; pull-up asks for recommendations, and returning
        // true lets the layout enter its loading-more state, which finishRefresh ends.
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                presenter.loadNextPage();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Requests more only when no load-more is already running and the last
                // setHasMore call reported more data.
                if (!refreshLayout.isLoadingMore() && hasMore) {
                    presenter.loadRecommends();
                    return true;
                }
                return false;
            }
        });
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadNextPage();
            }
        });
        recyView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running sum of vertical scroll deltas; scrolling up subtracts, so it tracks the
            // distance from where the listener started.
            int totalDy = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy += dy;
                // With a screen width of 1080 pixels, scrolling down 600 and then 600 gives 1200
                // and shows the button; scrolling back up 300 gives 900 and hides it again.
                if (totalDy > Constants.screenWidth) {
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

    // Only scrolls while this fragment and its parent are both visible to the user.
    private void scrollToTop() {
        // An unset or empty adapter has no position 0 to scroll to, so nothing happens then.
        if (adapter == null || adapter.getItemCount() == 0 || !getUserVisibleHint())
            return;
        if (getParentFragment() == null || !getParentFragment().getUserVisibleHint()) {
            return;
        }
        // The scroller targets position 0 and the layout manager animates toward it instead of
        // jumping.
        TopSmoothScroller smoothScroller = new TopSmoothScroller(context);
        smoothScroller.setTargetPosition(0);
        recyView.getLayoutManager().startSmoothScroll(smoothScroller);
    }

    /**
     * The only place presenter is assigned; loadData calls loadHotSpots right after constructing
     * HomeIndexPresenter, so this must have run by then.
     */
    @Override
    public void setPresenter(HomeIndexContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showHotSpot(HotSpotModel record) {
        hotSpot = record;
        // A null record means nothing to show: the list is hidden and rootView shows its blank
        // text instead.
        if (record == null) {
            bgaRefresh.setVisibility(View.GONE);
            rootView.setBlankViewWithText(true, "还没有任何内容，敬请期待");
        } else {
            // The record replaces whatever the outer list held, so the list never grows past one
            // row.
            adapter.getData().clear();
            adapter.getData().add(record);
            adapter.notifyDataSetChanged();
            bgaRefresh.setVisibility(View.VISIBLE);
            // Clears both the blank and the error state that earlier calls may have left visible.
            rootView.setBlankViewWithText(false, "");
            rootView.setErrorViewVisible(false);
        }
    }

    /**
     * Closes the progress dialog opened by showEmptyView and stops both the pull-down and the
     * pull-up indicators.
     */
    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
        finishRefresh();
    }

    /**
     * The error view takes the list's place until showHotSpot receives a non-null record.
     */
    @Override
    public void showErrorView() {
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    public void showEmptyView() {
        DialogUtils.showProgress(getActivity());
    }

    @Override
    public void showError(String str) {
        ToastUtil.showToastOnUiThread(context, str);
    }

    private HomeIndexContract.Presenter presenter;
    /**
     * Raw-typed handle on the nested falls adapter; it is assigned only when HomeIndexHolder binds
     * non-empty falls, so it refers to the most recently built one.
     */
    private RecyclerViewAdapter fallsAdapter;

    @Override
    public void showRecommends(List<RecommendModel> lists, boolean shouldDisplay) {
        if (shouldDisplay) {
            // Appends to hotSpot.falls and re-adds hotSpot so the outer adapter rebinds its single
            // row, and that rebind builds a fresh falls adapter from the grown list; for example,
            // 10 falls plus 5 new recommendations gives 15. When shouldDisplay is false the lists
            // are dropped.
            hotSpot.falls.addAll(lists);
            adapter.getData().clear();
            adapter.getData().add(hotSpot);
            adapter.notifyDataSetChanged();
            // Null until a bind with non-empty falls has run, hence the check.
            if (fallsAdapter != null) {
                fallsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Set through setHasMore, and it gates load-more. It stays false until the first call, so
     * load-more does nothing before then.
     */
    private boolean hasMore;

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Creates the presenter and requests the hot spots; if presenter is still unassigned at that
     * point, the call throws a NullPointerException.
     */
    @Override
    protected void loadData() {
        super.loadData();
        new HomeIndexPresenter(this, context);
        presenter.loadHotSpots();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initViews; without it the bus would keep a reference to the
        // destroyed fragment and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every Event posted on the default bus arrives here; only TO_SCROLL_TOP is acted on and other
     * types fall through.
     */
    @Subscribe
    public void onEvent(Event event) {
        switch (event.getEventType()) {
            case TO_SCROLL_TOP:
                scrollToTop();
                break;
        }
    }

    /**
     * Becoming visible with an empty outer list triggers a load, so a page that never got data
     * retries on each return; before initViews adapter is null and nothing happens.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if(adapter != null)
            if (adapter.getData() == null || adapter.getData().size() == 0) {
                presenter.loadNextPage();
            }
        }
    }

    /**
     * Ends both directions together, because hideLoading is the one callback that closes
     * pull-to-refresh and load-more alike.
     */
    public void finishRefresh() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }


    /**
     * Draws the single HotSpotModel row; as an inner class it uses the fragment's context,
     * imageOptions and fallsAdapter directly.
     */
    @BindLayout(R.layout.item_home_index)
    public class HomeIndexHolder extends RecyclerViewAdapter.ViewHolder<HotSpotModel> {
        @BindView(R.id.section_one)
        RelativeLayout section_One;
        @BindView(R.id.section_two)
        RelativeLayout section_Two;
        @BindView(R.id.section_three)
        RelativeLayout section_Three;
        @BindView(R.id.grid_today_auctions)
        LineGridView gridTodayAuctions;
        @BindView(R.id.grid_mall_recommends)
        LineGridView gridMallRecommends;
        @BindView(R.id.recy_falls)
        RecyclerView recyFalls;
        @BindView(R.id.banner_header)
        LinearLayout banner_Header;
        @BindView(R.id.line_today_auctions)
        View lineTodayAuctions;
        @BindView(R.id.img_mall_top)
        RatioImageView imgMallTop;

        public HomeIndexHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void updateItemAtPosition(Context context, final HotSpotModel model, int position) {
            // The banner widget is looked up inside banner_Header on every bind and left untouched
            // when banners is null, so it keeps what it showed before.
            final BGABanner header = banner_Header.findViewById(R.id.banner);
            if (model.banners != null) {
                new CommonBannerFactory().bindBanner(HomeIndexFragment.this.context, header, model.banners);
            }
            // Section one, its grid and its divider are shown together only for a non-empty
            // todayActions list and hidden together otherwise.
            if (model.todayActions != null && model.todayActions.size() != 0) {
                section_One.setVisibility(View.VISIBLE);
                gridTodayAuctions.setVisibility(View.VISIBLE);
                lineTodayAuctions.setVisibility(View.VISIBLE);
                ((ImageView) section_One.findViewById(R.id.img_section)).setImageResource(R.drawable.img_today_auctions);
                // A new grid adapter is built from todayActions on every bind, so repeated binds
                // do not pile up items.
                TTBaseAdapter<TodayAuctionsModel> todayAuctionsAdapter = new TodayAuctionsGridAdapter(HomeIndexFragment.this.context);
                todayAuctionsAdapter.getItems().addAll(model.todayActions);
                gridTodayAuctions.setAdapter(todayAuctionsAdapter);
                gridTodayAuctions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped item's auctionId goes to AuctionDetailActivity under the key
                        // data, the same key falls rows of type 4 use for objectId.
                        TodayAuctionsModel v = (TodayAuctionsModel) parent.getItemAtPosition(position);
                        Intent intent = new Intent(HomeIndexFragment.this.context, AuctionDetailActivity.class);
                        intent.putExtra("data", v.auctionId);
                        HomeIndexFragment.this.startActivity(intent);
                    }
                });
                section_One.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new Event(Event.EventType.TO_MAIN_TAB_2));
                    }
                });
            } else {
                section_One.setVisibility(View.GONE);
                gridTodayAuctions.setVisibility(View.GONE);
                lineTodayAuctions.setVisibility(View.GONE);
            }
            // The more link of section two is wired before its visibility is decided, so it is set
            // even when the section ends up hidden.
            section_Two.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new Event(Event.EventType.TO_MAIN_TAB_3));
                }
            });
            ((ImageView) section_Two.findViewById(R.id.img_section)).setImageResource(R.drawable.img_mall_recommend);
            MallRecommendModel mallRecommendModel = model.mallRecommend;
            if (mallRecommendModel == null) {
                section_Two.setVisibility(View.GONE);
                imgMallTop.setVisibility(View.GONE);
                gridMallRecommends.setVisibility(View.GONE);
            } else {
                // Section two's visibility is set by this banner check and then again by the
                // recommends check, so the later one decides: with banners but no recommends,
                // imgMallTop stays visible while section_Two is hidden.
                if (model.mallRecommend.banners != null && model.mallRecommend.banners.size() > 0) {
                    imgMallTop.setVisibility(View.VISIBLE);
                    section_Two.setVisibility(View.VISIBLE);
                    imgMallTop.setRatio(2.23f);
                    // Only the first mall banner is shown, and a tap hands index 0 together with
                    // the whole banner list to CommonBannerFactory.
                    ImageLoader.getInstance().displayImage(model.mallRecommend.banners.get(0).cover,
                            imgMallTop, imageOptions);
                    imgMallTop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new CommonBannerFactory().onBannerClick(0, model.mallRecommend.banners, HomeIndexFragment.this.context);
                        }
                    });
                } else {
                    imgMallTop.setVisibility(View.GONE);
                    section_Two.setVisibility(View.GONE);
                }
                if (model.mallRecommend.recommends != null && model.mallRecommend.recommends.size() > 0) {
                    gridMallRecommends.setVisibility(View.VISIBLE);
                    section_Two.setVisibility(View.VISIBLE);
                    TTBaseAdapter<MallProductItemModel> mallRecommendsAdapter = new MallRecommendGridAdapter(HomeIndexFragment.this.context);
                    mallRecommendsAdapter.getItems().addAll(model.mallRecommend.recommends);
                    gridMallRecommends.setAdapter(mallRecommendsAdapter);
                    gridMallRecommends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            MallProductItemModel productItem = (MallProductItemModel) parent.getItemAtPosition(position);
                            Intent intent = new Intent(HomeIndexFragment.this.context, MallDetailActivity.class);
                            // The product id is sent as a String under id, the same form the falls
                            // rows of type 11 use for MallDetailActivity.
                            intent.putExtra("id", String.valueOf(productItem.productId));
                            HomeIndexFragment.this.startActivity(intent);
                        }
                    });
                } else {
                    gridMallRecommends.setVisibility(View.GONE);
                    section_Two.setVisibility(View.GONE);
                }
            }
            // Section three and the nested list appear only for a non-empty falls list.
            if (model.falls != null && model.falls.size() != 0) {
                section_Three.setVisibility(View.VISIBLE);
                recyFalls.setVisibility(View.VISIBLE);
                ((ImageView) section_Three.findViewById(R.id.img_section)).setImageResource(R.drawable.img_falls);
                section_Three.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new Event(Event.EventType.TO_HOME_TAB_3));
                    }
                });
                // Each bind creates a fresh falls adapter and layout manager and copies
                // model.falls into it, so the nested list shows only the items present at bind
                // time, and showRecommends relies on this rebind to reveal appended items.
                fallsAdapter = new RecyclerViewAdapter<>(HomeIndexFragment.this.context, HomeIndexFragment.this, FallsHolder.class);
                recyFalls.setLayoutManager(new LinearLayoutManager(HomeIndexFragment.this.context, LinearLayoutManager.VERTICAL, false));
                fallsAdapter.getData().addAll(model.falls);
                recyFalls.setAdapter(fallsAdapter);
            } else {
                section_Three.setVisibility(View.GONE);
                recyFalls.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Draws one recommendation row as cover, title and publisher name, and a tap routes by
     * recommend.type.
     */
    @BindLayout(R.layout.adapter_falls_item)
    public class FallsHolder extends RecyclerViewAdapter.ViewHolder<RecommendModel> {
        @BindView(R.id.cover)
        RatioImageView cover;
        @BindView(R.id.title)
        TTTextView title;
        @BindView(R.id.author)
        TTLightTextView author;
        @BindView(R.id.ll)
        LinearLayout ll;


        public FallsHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void updateItemAtPosition(Context context, final RecommendModel recommend, int position) {
            cover.setRatio(1.68f);
            ImageLoader.getInstance().displayImage(recommend.cover, cover, imageOptions);
            title.setText(recommend.title);
            author.setText(recommend.promulgatorName);
            // The listener captures this bind's recommend, so a recycled row opens the item it
            // currently shows.
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Built on every tap but passed on only by the MallListWebActivity and
                    // LotteryWebActivity cases, which take the whole entity instead of an id.
                    final BannerV1Model entity = new BannerV1Model();
                    entity.refId = recommend.objectId;
                    entity.link = recommend.pageUrl;
                    entity.title = recommend.title;
                    entity.cover = recommend.cover;
                    Intent intent;
                    // Each listed type picks a destination and an extra key: most pass objectId,
                    // the mall detail passes it as a String, the video detail passes a
                    // HomeColumnModel, and type 5 plays pageUrl directly. Unlisted types fall to
                    // default, so the tap does nothing.
                    switch (recommend.type) {
                        case 6://展览
                            intent = new Intent(HomeIndexFragment.this.context, ExhibitionsDetailActivity.class);
                            intent.putExtra("id", recommend.objectId);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            HomeIndexFragment.this.context.startActivity(intent);
                            break;
                        case 11://商品
                            intent = new Intent(HomeIndexFragment.this.context, MallDetailActivity.class);
                            intent.putExtra("id", String.valueOf(recommend.objectId));
                            HomeIndexFragment.this.context.startActivity(intent);
                            break;
                        case 2://课程资讯
                            intent = new Intent(HomeIndexFragment.this.context, CourseWebActivity.class);
                            intent.putExtra("id", recommend.objectId);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            HomeIndexFragment.this.context.startActivity(intent);
                            break;
                        case 10://视频
                            // The video detail screen gets a HomeColumnModel built from the play
                            // id, play index, cover and title rather than from objectId.
                            HomeColumnModel homeColumn = new HomeColumnModel();
                            homeColumn.playId = recommend.playId;
                            homeColumn.playIndex = recommend.playIndex;
                            homeColumn.cover = recommend.cover;
                            homeColumn.title = recommend.title;
                            intent = new Intent(HomeIndexFragment.this.context, VideoDetailActivity.class);
                            intent.putExtra("data", homeColumn);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            HomeIndexFragment.this.context.startActivity(intent);
                            break;
                        case 1:
                            intent = new Intent(HomeIndexFragment.this.context, ArticleDetailV1Activity.class);
                            // Article detail is the only destination whose id travels under the
                            // key ArticleId.
                            intent.putExtra("ArticleId", recommend.objectId);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            HomeIndexFragment.this.context.startActivity(intent);
                            break;
                        case 3://发现好物
                            intent = new Intent(HomeIndexFragment.this.context, DiscoverDetailActivity.class);
                            intent.putExtra("data", recommend.objectId);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            HomeIndexFragment.this.context.startActivity(intent);
                            break;
                        case 7:
                            intent = new Intent(HomeIndexFragment.this.context, MallListWebActivity.class);
                            intent.putExtra("data", entity);
                            HomeIndexFragment.this.context.startActivity(intent);
                            break;
                        case 4://实时竞拍
                            intent = new Intent(HomeIndexFragment.this.context, AuctionDetailActivity.class);
                            intent.putExtra("data", recommend.objectId);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            HomeIndexFragment.this.context.startActivity(intent);
                            break;
                        case 9://全站抽奖
                            intent = new Intent(HomeIndexFragment.this.context, LotteryWebActivity.class);
                            intent.putExtra("data", entity);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            HomeIndexFragment.this.context.startActivity(intent);
                            break;
                        case 5://视频
                            VideoDirectPlayActivity.start(HomeIndexFragment.this.context, recommend.pageUrl, recommend.title, recommend.cover);
                            break;
                        // Type 12 opens no screen; it posts the same tab switch event as section
                        // two's more link.
                        case 12:
                            EventBus.getDefault().post(new Event(Event.EventType.TO_MAIN_TAB_3));
                            break;
                        case 13:
                            intent = new Intent(HomeIndexFragment.this.context, QADetailActivity.class);
                            intent.putExtra("data", recommend.objectId);
                            HomeIndexFragment.this.context.startActivity(intent);
                            break;
                        default:
                            break;
                    }
                }
            });

        }

    }


}
