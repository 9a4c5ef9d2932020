/*
 * Shows museum news in a grid RecyclerView whose rows are MuseumNewsMultipleModel items, each
 * carrying its own item type, span size, location and payload. showNews rebuilds the list from one
 * response: a banner header, an optional small-banner row, up to four recommended messages in
 * alternating left and right cells, and then falls items; appendFalls adds more falls items later.
 * loadData creates a MuseumNewsPresenter and loads the first page. Pull-down and the refresh
 * button reload the page, and pull-up loads more while hasMoreData is set. Scrolling keeps a
 * running offset that drives the float-up button and the parent's style.
 */
package com.fentanix.app.v1.museum.fragment;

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
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.common.factory.CommonBannerFactory;
import com.fentanix.app.v1.home.activity.ArticleDetailV1Activity;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.fentanix.app.v1.museum.adapter.MuseumNewsAdapter;
import com.fentanix.app.v1.museum.adapter.MuseumNewsDecoration;
import com.fentanix.app.v1.museum.model.MuseumFallsModel;
import com.fentanix.app.v1.museum.model.MuseumNewsModel;
import com.fentanix.app.v1.museum.model.MuseumNewsMultipleModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MuseumNewsFragment extends TTBaseFragment implements MuseumNewsContract.View {
    @BindView(R.id.root_view)
    RootView rootView;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.float_up_img)
    ImageView floatUpImg;

    /**
     * Assigned only through setPresenter; the delegates and the refresh button call it, so they
     * depend on loadData having run first.
     */
    private MuseumNewsContract.Presenter presenter;
    private MuseumNewsAdapter adapter;
    /**
     * Changed only by setHasMore, and false until the presenter reports more pages.
     */
    private boolean hasMoreData;

    private MuseumPageFragment pageFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout_no_navibar;
    }

    @Override
    protected void initViews(View rootView) {
        super.onViewInflated(rootView);

        // This cast also requires a MuseumPageFragment parent or no parent at all.
        pageFragment = (MuseumPageFragment) getParentFragment();

        EventBus.getDefault().register(this);

        adapter = new MuseumNewsAdapter(context, Glide.with(this));

        // dpToPx turns 10 dp into pixels, so the item spacing scales with screen density.
        MuseumNewsDecoration decoration = new MuseumNewsDecoration(context, ScreenUtil.dpToPx(10.0F));
        this.recyView.addItemDecoration(decoration);

        // The grid has SPAN_SIZE_NUM columns, and each row's spanSize decides how many of them it
        // fills.
        GridLayoutManager layoutManager = new GridLayoutManager(context, MuseumNewsMultipleModel.SPAN_SIZE_NUM);
        recyView.setLayoutManager(layoutManager);

        adapter.setGridSpanSizeLookup(new GridSpanSizeLookup() {
            @Override
            public int getSpanSize(@NonNull GridLayoutManager gridLayoutManager, int viewType, int position) {
                // Reads spanSize from the row built in showNews or appendFalls; GridLayoutManager
                // rejects a span larger than its column count.
                return adapter.getData().get(position).spanSize;
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MuseumNewsMultipleModel model = (MuseumNewsMultipleModel) adapter.getItem(position);
                handleItemClick(model);
            }
        });

        recyView.setAdapter(adapter);

        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                presenter.loadNews();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // The isLoadingMore check stops a second pull-up from sending a duplicate request
                // while a page is still loading.
                if (!refreshLayout.isLoadingMore() && hasMoreData) {
                    presenter.loadMoreNews();
                    return true;
                }

                return false;
            }
        });

        this.rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadNews();
            }
        });

        recyView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: on a screen 720 px wide, 800 px of net downward scroll shows the
                // button, and scrolling back under 720 hides it.
                scrollOffset += dy;
                if (scrollOffset > Constants.screenWidth) {
                    floatUpImg.setVisibility(View.VISIBLE);
                } else {
                    floatUpImg.setVisibility(View.GONE);
                }

                if (pageFragment != null) {
                    pageFragment.applyScrollStyle(scrollOffset);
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

    /**
     * Running sum of vertical scroll deltas in pixels, shared with the parent through
     * applyScrollStyle.
     */
    private int scrollOffset = 0;

    /**
     * Opens the target of a tapped row by item type: type 2 treats the payload as a BannerV1Model
     * and passes it to CommonBannerFactory, and type 3 treats it as a MuseumFallsModel and opens
     * its article by id. A null row, a null payload or any other type does nothing.
     */
    private void handleItemClick(MuseumNewsMultipleModel model) {
        if (model == null || model.model == null) {
            return;
        }

        switch (model.getItemType()) {
            case 2:
                BannerV1Model bannerV1Model = (BannerV1Model) model.model;
                new CommonBannerFactory().dispatchBannerAction(context, bannerV1Model);
                break;
            case 3:
                MuseumFallsModel fallsModel = (MuseumFallsModel) model.model;
                ArticleDetailV1Activity.launch(context, fallsModel.id);
                break;
        }
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // Restores the parent's style from this list's offset when the fragment is reloaded.
        if (pageFragment != null) {
            pageFragment.applyScrollStyle(scrollOffset);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (pageFragment != null) {
            // On load, the parent gets its default style instead of the offset-based style that
            // reloadData applies.
            pageFragment.applyDefaultStyle();
        }

        // the presenter hands itself back through setPresenter
        new MuseumNewsPresenter(this, context);
        // Each loadData builds a new presenter that replaces the previous one, then fetches the
        // first page.
        presenter.loadNews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Event event) {
        switch (event.getEventType()) {
            case TO_SCROLL_TOP:
                // The visibility check is inside scrollToTop here, so it also filters taps on the
                // float button, not only events.
                scrollToTop();
                break;
        }
    }

    /**
     * Scrolls only when the list has items and both this fragment and its parent report visible.
     */
    private void scrollToTop() {
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }

        if (getUserVisibleHint()
                && getParentFragment() != null && getParentFragment().getUserVisibleHint()) {
            this.recyView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void showNews(MuseumNewsModel result) {
        // A null result shows the blank view and returns before clearing, so the current rows stay
        // in the adapter.
        if (result == null) {
            bgaRefresh.setVisibility(View.GONE);
            rootView.setBlankViewWithText(true, "还没有任何内容，敬请期待");
            return;
        }

        // Rows and header are cleared first, so a refresh replaces the content instead of adding
        // to it.
        adapter.getData().clear();
        adapter.removeAllHeaderView();

        MuseumNewsMultipleModel multipleModel = null;

        if (!AppUtil.isListEmpty(result.banners)) {
            CommonBannerFactory bannerFactory = new CommonBannerFactory();
            // bindBanner gets no existing view, and the view it returns becomes the first header.
            this.adapter.addHeaderView(bannerFactory.bindBanner(context, null, result.banners), 0);
        }

        if (!AppUtil.isListEmpty(result.recommendBanners)) {
            // All recommended banners go into this one row as a single payload.
            multipleModel = new MuseumNewsMultipleModel(MuseumNewsMultipleModel.TYPE_SMALL_BANNER, MuseumNewsMultipleModel.SPAN_SIZE_ONE, result.recommendBanners, MuseumNewsMultipleModel.LOCATION_ONE_LINE);
            adapter.getData().add(multipleModel);
        }

        List<?> messageBeans = result.recommendMessages;
        if (!AppUtil.isListEmpty(messageBeans)) {
            for (int i = 0; i < messageBeans.size(); i++) {
                if (i >= 4) {//只取出前4个
                    break;
                }

                // Even indexes become LOCATION_LEFT cells and odd ones LOCATION_RIGHT, each with
                // SPAN_SIZE_TWO; for example, 3 messages give left, right, left.
                if (i % 2 == 0) {
                    multipleModel = new MuseumNewsMultipleModel(MuseumNewsMultipleModel.TYPE_NEW_INFO_RCMD, MuseumNewsMultipleModel.SPAN_SIZE_TWO, messageBeans.get(i), MuseumNewsMultipleModel.LOCATION_LEFT);
                } else if (i % 2 == 1) {
                    multipleModel = new MuseumNewsMultipleModel(MuseumNewsMultipleModel.TYPE_NEW_INFO_RCMD, MuseumNewsMultipleModel.SPAN_SIZE_TWO, messageBeans.get(i), MuseumNewsMultipleModel.LOCATION_RIGHT);
                }

                adapter.getData().add(multipleModel);
            }
        }

        List<MuseumFallsModel> fallModels = result.falls;
        if (!AppUtil.isListEmpty(fallModels)) {
            for (int i = 0; i < fallModels.size(); i++) {
                // Each falls item becomes its own TYPE_NEW_INFO_ITEM row with SPAN_SIZE_ONE, the
                // same shape that appendFalls uses for later pages.
                multipleModel = new MuseumNewsMultipleModel(MuseumNewsMultipleModel.TYPE_NEW_INFO_ITEM, MuseumNewsMultipleModel.SPAN_SIZE_ONE, fallModels.get(i), MuseumNewsMultipleModel.LOCATION_ONE_LINE);
                adapter.getData().add(multipleModel);
            }
        }

        adapter.notifyDataSetChanged();

        // Undoes a hidden list, blank view or error view left by an earlier null result or
        // showErrorView.
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
    }

    @Override
    public void showErrorView() {
        // Hiding the refresh layout leaves only the error view, whose refresh button calls
        // loadNews.
        bgaRefresh.setVisibility(View.GONE);
        this.rootView.setErrorViewVisible(true);
    }

    @Override
    public void appendFalls(List<MuseumFallsModel> fallsModels, boolean hasMore) {
        // A null or empty page adds nothing and skips the notify.
        if (AppUtil.isListEmpty(fallsModels)) {
            return;
        }

        MuseumNewsMultipleModel multipleModel;
        for (int i = 0; i < fallsModels.size(); i++) {
            multipleModel = new MuseumNewsMultipleModel(MuseumNewsMultipleModel.TYPE_NEW_INFO_ITEM, MuseumNewsMultipleModel.SPAN_SIZE_ONE, fallsModels.get(i), MuseumNewsMultipleModel.LOCATION_ONE_LINE);
            adapter.getData().add(multipleModel);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // This is the only place hasMoreData changes, so load-more depends on the presenter
        // calling it.
        this.hasMoreData = hasMore;
    }

    @Override
    public void hideLoadingDialog() {
        // Closes the progress dialog and both refresh animations, so one call ends whatever
        // loading state the request started.
        DialogUtils.dismissProgress();
        stopRefreshing();
    }

    @Override
    public void showLoadingDialog() {
        // Uses the host activity as the dialog's context.
        DialogUtils.showProgress(getActivity());
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToastOnUiThread(context, msg);
    }

    @Override
    public void setPresenter(MuseumNewsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * do stop refreshing action here
     */
    public void stopRefreshing() {
        bgaRefresh.endRefreshing();//stops the pull down
        bgaRefresh.endLoadingMore();//stops the footer
    }
}
