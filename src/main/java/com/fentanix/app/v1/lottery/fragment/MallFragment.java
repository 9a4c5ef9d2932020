/*
 * Shows a mall home page as a pull-to-refresh list holding exactly one item: the whole page model,
 * bound by one MallViewHolder that lays out banners, coupons, categories, themes and
 * recommendations. initViews creates the presenter, which registers itself through setPresenter.
 * After that, loadData, pull-down and the retry button call loadProducts, and pull-up calls
 * loadMoreRecommends only while hasMore is set. The presenter answers through showProducts,
 * showRecommends and showLoadError. These replace the single list item, switch the empty and error
 * views, and end both refresh indicators. productModel is shared state: load-more appends into its
 * recommends list and then rebinds the page.
 */
package com.fentanix.app.v1.lottery.fragment;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.RecyclerViewAdapter;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.base.annotation.BindLayout;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.thirdparts.bgabanner.BGABanner;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.fentanix.app.v1.lottery.activity.CouponListActivity;
import com.fentanix.app.v1.lottery.activity.LotteryWebActivity;
import com.fentanix.app.v1.lottery.activity.MoreCategoryActivity;
import com.fentanix.app.v1.lottery.activity.MoreThemeActivity;
import com.fentanix.app.v1.lottery.adapter.CategoryGridAdapter;
import com.fentanix.app.v1.lottery.adapter.CouponItemAdapter;
import com.fentanix.app.v1.lottery.adapter.RecommendGridAdapter;
import com.fentanix.app.v1.lottery.adapter.ThemeAdapter;
import com.fentanix.app.v1.lottery.model.CategoryModel;
import com.fentanix.app.v1.lottery.model.CouponModel;
import com.fentanix.app.v1.lottery.model.MallProductModel;
import com.fentanix.app.v1.mall.activity.MallSecondClassifyActivity;
import com.fentanix.app.v1.mall.model.MallProductItemModel;
import com.fentanix.app.v1.mall.order.activity.MallDetailActivity;
import com.fentanix.app.v1.mall.order.activity.MallListWebActivity;
import com.fentanix.app.v1.qa.detail.QADetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MallFragment extends TTBaseFragment implements MallFragmentConstract.View {

    /**
     * Assigned only through setPresenter, which the presenter's constructor calls in initViews, so
     * it is non-null before any refresh or click can use it.
     */
    private MallFragmentConstract.Presenter presenter;

    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.root_view)
    RootView rootView;

    private RecyclerViewAdapter adapter;
    /**
     * Gates pull-up paging. It is true only when the last response carried at least one
     * recommendation.
     */
    private boolean hasMore;
    /**
     * The page currently shown. showRecommends appends to its recommends list in place, and the
     * holder reads its coupons from here.
     */
    private MallProductModel productModel;
    private RecommendGridAdapter recommendAdapter;
    private DisplayImageOptions imageOptions;

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout;
    }

    @Override
    protected void initViews(View view) {
        navigation.setVisibility(View.GONE);

        imageOptions = ImageLoaderOptionFactory.createDisplayImageOptions();

        // The result is not stored. The constructor calls setPresenter(this), which fills the
        // field above, so this must run before any presenter call.
        new MallFragmentPresenter(this, context);

        // MallViewHolder is a non-static inner class, so creating it needs this fragment as its
        // enclosing instance.
        adapter = new RecyclerViewAdapter(context, this, MallViewHolder.class);
        recyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyView.setAdapter(adapter);

        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                presenter.loadProducts();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                // Without more recommendations, nothing is requested and the indicators are ended
                // at once, so the load-more spinner does not hang.
                if (hasMore) {
                    presenter.loadMoreRecommends();
                } else {
                    stopRefreshing();
                }
                return false;
            }
        });

        // The retry button on the error view reloads the whole page, as pull-down does.
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadProducts();
            }
        });
    }

    @Override
    protected void loadData() {
        // First load of the page. Later reloads come from pull-down or the retry button.
        presenter.loadProducts();
    }


    @Override
    public void setPresenter(MallFragmentConstract.Presenter presenter) {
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
    public void showProducts(MallProductModel productModel) {
        this.productModel = productModel;
        // A null model shows the empty view instead of the list. Clearing hasMore keeps pull-up
        // from requesting recommendations for a page that isn't there.
        if (productModel == null) {
            hasMore = false;
            bgaRefresh.setVisibility(View.GONE);
            rootView.setEmptyViewVisible(true, "还没有任何内容，敬请期待");
        } else {
            // This matches the presenter's cursor rule: paging is possible only when the first
            // page returned at least one recommendation.
            if (productModel.recommends != null && productModel.recommends.size() > 0) {
                hasMore = true;
            } else {
                hasMore = false;
            }
            bgaRefresh.setVisibility(View.VISIBLE);
            rootView.setEmptyViewVisible(false, "");
            rootView.setErrorViewVisible(false);
            // Clear and add keep the adapter at exactly one item, the page model, so a reload
            // replaces the page instead of stacking a second copy.
            adapter.getData().clear();
            adapter.getData().add(productModel);
            adapter.notifyDataSetChanged();
        }
        // Ends both the refresh and the load-more indicators, whichever of them started this load.
        stopRefreshing();
    }

    @Override
    public void showRecommends(List<MallProductItemModel> list, boolean more) {
        // more is false when the next page was empty. Then nothing is appended, and hasMore stays
        // false, so later pull-ups stop at once.
        hasMore = more;
        if (hasMore) {
            // productModel and its recommends are non-null here: the presenter pages only after a
            // first page with recommendations, which showProducts stored.
            productModel.recommends.addAll(list);
            // The whole page is rebound, so the holder rebuilds its recommendation grid from the
            // grown list.
            adapter.getData().clear();
            adapter.getData().add(productModel);
            adapter.notifyDataSetChanged();
        }
        stopRefreshing();
    }

    @Override
    public void showLoadError() {
        stopRefreshing();
        // The error view replaces the list only when nothing has been shown yet. If a page is
        // already displayed, it stays visible and only the indicators stop.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            bgaRefresh.setVisibility(View.GONE);
            rootView.setErrorViewVisible(true);
        }
    }


    /**
     * Both calls are made every time, because callers don't track whether a refresh or a load-more
     * triggered the request.
     */
    private void stopRefreshing() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }


    @BindLayout(R.layout.item_mall_fragment)
    public class MallViewHolder extends RecyclerViewAdapter.ViewHolder<MallProductModel> {

        @BindView(R.id.banner)
        BGABanner banner;
        @BindView(R.id.grid_view_category)
        GridView gridViewCategory;
        @BindView(R.id.recy_view_themes)
        RecyclerView recyViewThemes;
        @BindView(R.id.grid_view_recommends)
        GridView gridViewRecommends;
        @BindView(R.id.more)
        TTTextView more;
        @BindView(R.id.coupon_view)
        LinearLayout couponView;
        @BindView(R.id.coupon_recy_view)
        RecyclerView couponRecyView;

        public MallViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void updateItemAtPosition(Context context, MallProductModel productModel, int position) {
            // The params object is changed in place. The banner takes the app's banner height and
            // the full screen width on its next layout.
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            layoutParams.height = TTApplication.getBannerHeight();
            layoutParams.width = ScreenUtil.getScreenWidth();

            // Covers and titles are built in the same order as productModel.banners. The click
            // handler below relies on that order to map a banner position back to its model.
            // banners must be non-null, since the loop iterates it directly.
            List<String> list = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            for (BannerV1Model bannerModel : productModel.banners) {
                list.add(bannerModel.cover);
                titles.add(bannerModel.title);
            }
            banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                @Override
                public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                    // model is the cover URL collected above, loaded with the fragment's shared
                    // display options.
                    ImageLoader.getInstance().displayImage(model, itemView, imageOptions);
                }
            });
            banner.setData(list, titles);

            // 为BannerItem的点击设置监听器
            banner.setDelegate(new BGABanner.Delegate() {
                @Override
                public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                    // position indexes productModel.banners directly. For example, a banner of
                    // type 11 with refId 42 opens MallDetailActivity with extra "id" = "42". Type
                    // 13 passes refId unconverted. Types other than 7, 9, 11 and 13 do nothing.
                    switch (productModel.banners.get(position).type) {
                        case 7:
                            Intent intent = new Intent(MallFragment.this.context, MallListWebActivity.class);
                            intent.putExtra("data", productModel.banners.get(position));
                            startActivity(intent);
                            break;
                        case 9:
                            Intent intent9 = new Intent(MallFragment.this.context, LotteryWebActivity.class);
                            intent9.putExtra("data", productModel.banners.get(position));
                            startActivity(intent9);
                            break;
                        case 11:
                            Intent intent11 = new Intent(MallFragment.this.context, MallDetailActivity.class);
                            intent11.putExtra("id", String.valueOf(productModel.banners.get(position).refId));
                            startActivity(intent11);
                            break;
                        case 13:
                            Intent intent13 = new Intent(MallFragment.this.context, QADetailActivity.class);
                            intent13.putExtra("data", productModel.banners.get(position).refId);
                            startActivity(intent13);
                            break;
                    }
                }
            });

            // The coupon strip shows only when the model has at least one coupon. Its layout
            // manager is replaced on every bind.
            if (productModel.coupons != null && productModel.coupons.size() > 0) {
                couponView.setVisibility(View.VISIBLE);
                couponRecyView.setLayoutManager(new LinearLayoutManager(MallFragment.this.context, LinearLayoutManager.HORIZONTAL, false));
                // added once: a rebind after a refresh or load-more reuses this holder
                if (couponRecyView.getItemDecorationCount() == 0) {
                    couponRecyView.addItemDecoration(new VerticalDividerItemDecoration.Builder(MallFragment.this.context)
                            .size(ScreenUtil.dpToPx(8.0F))
                            .color(0)
                            .build());
                }
                // A new adapter on each bind. It reads MallFragment.this.productModel, which is
                // the same object bound here, because showProducts and showRecommends store it
                // before adding it.
                CouponItemAdapter adapter = new CouponItemAdapter();
                adapter.getItems().addAll(MallFragment.this.productModel.coupons);
                couponRecyView.setAdapter(adapter);
                adapter.setOnItemClickListener(new CouponItemAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, CouponModel model) {
                        // A blank user token means nobody is logged in. The claim is then deferred
                        // until the login dialog reports success. Otherwise the coupon is claimed
                        // right away.
                        if (StringUtil.isNullOrBlank(TTApplication.getUserToken(TTApplication.appContext))) {
                            new LoginDialog(MallFragment.this.context, new LoginDialog.LoginSuccessListener() {
                                @Override
                                public void onLoginSuccess() {
                                    presenter.getCoupon(model);
                                }
                            }).show();
                        } else {
                            presenter.getCoupon(model);
                        }
                    }
                });
                couponMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MallFragment.this.context, CouponListActivity.class));
                    }
                });
            } else {
                couponView.setVisibility(View.GONE);
            }

            // This local adapter shadows the fragment's adapter field for the rest of the method.
            CategoryGridAdapter adapter = new CategoryGridAdapter(MallFragment.this.context);
            adapter.getItems().addAll(productModel.categorys);
            gridViewCategory.setAdapter(adapter);
            gridViewCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CategoryModel model = (CategoryModel) parent.getItemAtPosition(position);
                    // A category of type 2 opens the full category list. Any other type opens its
                    // second-level page with the category id as a string and its name as the
                    // title.
                    if (model.type == 2) {
                        startActivity(new Intent(MallFragment.this.context, MoreCategoryActivity.class));
                    } else {
                        Intent intent = new Intent(MallFragment.this.context, MallSecondClassifyActivity.class);
                        intent.putExtra("id", String.valueOf(model.categoryId));
                        intent.putExtra("title", model.categoryName);
                        startActivity(intent);
                    }
                }
            });

            // Themes are listed vertically with a new adapter and layout manager on each bind.
            ThemeAdapter themeAdapter = new ThemeAdapter();
            themeAdapter.getItems().addAll(productModel.themes);
            LinearLayoutManager layoutManager = new LinearLayoutManager(MallFragment.this.context, LinearLayoutManager.VERTICAL, false);
            recyViewThemes.setLayoutManager(layoutManager);
            recyViewThemes.setAdapter(themeAdapter);

            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MallFragment.this.context, MoreThemeActivity.class));
                }
            });

            // Recreated on every bind, so it always holds the full accumulated recommends list,
            // including pages appended by load-more.
            recommendAdapter = new RecommendGridAdapter(MallFragment.this.context);
            // A null recommends list leaves the grid empty.
            if (productModel.recommends != null) {
                recommendAdapter.getItems().addAll(productModel.recommends);
            }
            gridViewRecommends.setAdapter(recommendAdapter);

            gridViewRecommends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked recommendation opens its detail page, with productId passed as a
                    // string under "id".
                    MallProductItemModel model = (MallProductItemModel) parent.getItemAtPosition(position);
                    Intent intent = new Intent(MallFragment.this.context, MallDetailActivity.class);
                    intent.putExtra("id", String.valueOf(model.productId));
                    startActivity(intent);
                }
            });
        }

        /**
         * Bound by the generated binding like the fields above, even though it is declared after
         * the method.
         */
        @BindView(R.id.coupon_more)
        TTTextView couponMore;
    }

}
