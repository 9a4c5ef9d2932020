/*
 * Shows the paged lottery list under a header holding a banner carousel, a preview tile and three
 * shortcut links. initViews builds the header, wires the listeners and creates the presenter,
 * which hands itself back through setPresenter before loadFirstPage runs. Pull-to-refresh and the
 * retry button reload page 0, and reaching the last row asks for the next page. showLottery then
 * either rebuilds the header and empties the list (page 0) or appends, while showLoadError steps
 * page back after a failed later page. The page field is shared by every trigger and is
 * overwritten by the page number in each reply.
 */
package com.fentanix.app.v1.lottery.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.thirdparts.bgabanner.BGABanner;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.fentanix.app.v1.lottery.activity.CommentaryActivity;
import com.fentanix.app.v1.lottery.activity.KnowledgeActivity;
import com.fentanix.app.v1.lottery.activity.LotteryDetailV1Activity;
import com.fentanix.app.v1.lottery.activity.LotteryWebActivity;
import com.fentanix.app.v1.lottery.activity.PastLotteryActivity;
import com.fentanix.app.v1.lottery.adapter.LotteryV1Adapter;
import com.fentanix.app.v1.lottery.model.LotteryFragmentModel;
import com.fentanix.app.v1.lottery.model.LotteryItemModel;
import com.fentanix.app.v1.qa.detail.QADetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LotteryV1Fragment extends TTBaseFragment implements LotteryV1Contract.View, PullToRefreshBase.OnLastItemVisibleListener {
    private View headerView;
    private BGABanner banner;
    /**
     * Current page number; 0 is the first page.
     */
    private int page = 0;
    private LinearLayout previewLayout;
    private DisplayImageOptions imageOptions;
    private LinearLayout bannerLayout;

    private LotteryV1Contract.Presenter presenter;
    private LotteryV1Adapter adapter;
    /**
     * Kept from the last page-0 reply so banner clicks can look up the tapped banner's type and
     * refId by position.
     */
    private LotteryFragmentModel lotteryModel;

    @BindView(R.id.listview)
    PullToRefreshListView listview;
    /**
     * Set to the adapter index of the last tapped row.
     */
    private int clickedPosition;
    @BindView(R.id.root_view)
    RootView rootView;

    @Override
    protected int getLayoutId() {
        return R.layout.pulltorefresh_listview_no_navigation;
    }

    @Override
    protected void initViews(View view) {
        EventBus.getDefault().register(this);
        imageOptions = ImageLoaderOptionFactory.createDisplayOptions();
        // The header is inflated without a parent and added to the ListView below, so it scrolls
        // with the rows.
        headerView = View.inflate(context, R.layout.header_lottery, null);
        banner = (BGABanner) headerView.findViewById(R.id.banner);
        bannerLayout = (LinearLayout) headerView.findViewById(R.id.banner_layout);
        previewLayout = (LinearLayout) headerView.findViewById(R.id.preview_layout);
        headerView.findViewById(R.id.knowledge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, KnowledgeActivity.class));
            }
        });
        headerView.findViewById(R.id.commentary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, CommentaryActivity.class));
            }
        });
        headerView.findViewById(R.id.past_lottery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, PastLotteryActivity.class));
            }
        });
        // Edits the banner's existing layout params in place: full screen width, app-wide banner
        // height.
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        params.height = TTApplication.getBannerHeight();
        params.width = ScreenUtil.getScreenWidth();

        // The header is added before the adapter is set; older Android ListView versions reject
        // headers added after an adapter.
        listview.getRefreshableView().addHeaderView(headerView);
        adapter = new LotteryV1Adapter(context);
        listview.setAdapter(adapter);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Resetting to 0 makes showLottery clear the list and rebuild the header when the
                // reply arrives.
                page = 0;
                presenter.loadPage(page);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions count the header row, so the item is read through the AdapterView
                // rather than by indexing the adapter's list.
                LotteryItemModel item = (LotteryItemModel) adapterView.getItemAtPosition(position);
                // the header row carries no item
                if (item == null) {
                    return;
                }
                clickedPosition = adapter.getItems().indexOf(item);
                Intent intent = new Intent(context, LotteryDetailV1Activity.class);
                // The detail screen receives the product id under the key data.
                intent.putExtra("data", item.productId);
                startActivity(intent);
            }
        });
        listview.setOnLastItemVisibleListener(this);
        // Retry does the same page-0 reload as pull-to-refresh.
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 0;
                presenter.loadPage(page);
            }
        });
        // The presenter's constructor calls setPresenter on this fragment, so presenter is set
        // before the next line uses it.
        new LotteryV1Presenter(this, context);
        presenter.loadFirstPage();
    }

    @Override
    public void onLastItemVisible() {
        // Advances before requesting; if page 3 then fails, showLoadError steps back to 2, so the
        // next scroll to the end asks for 3 again.
        page++;
        presenter.loadPage(page);
    }

    @Override
    public void setPresenter(LotteryV1Contract.Presenter presenter) {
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
    public void showLottery(final LotteryFragmentModel fragmentModel) {
        // The reply's page number replaces the local counter, so the next scroll-end request
        // follows on from what was actually shown.
        page = fragmentModel.page;
        listview.onRefreshComplete();
        // Page 0 resets the header and empties the list before its rows are added below.
        if (page == 0) {
            this.lotteryModel = fragmentModel;
            previewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // fragmentModel is the reply captured when this listener was set; a missing
                    // preview shows an error toast instead of opening the page.
                    if (fragmentModel != null && fragmentModel.preview != null) {
                        Intent intent = new Intent(context, LotteryWebActivity.class);
                        // The preview's url and share fields are wrapped in a BannerV1Model, the
                        // same kind of extra the web screen gets from a banner click.
                        BannerV1Model model = new BannerV1Model();
                        model.link = fragmentModel.preview.url;
                        model.title = fragmentModel.preview.shareTitle;
                        model.cover = fragmentModel.preview.shareCover;
                        intent.putExtra("data", model);
                        context.startActivity(intent);
                    } else {
                        ToastUtil.showToast(context, AppUtil.getString(R.string.data_error_tips));
                    }
                }
            });
            if (fragmentModel.banners != null && fragmentModel.banners.size() > 0) {
                bannerLayout.setVisibility(View.VISIBLE);
                setupBanners();
            } else {
                bannerLayout.setVisibility(View.GONE);
            }
            adapter.getItems().clear();
        }

        // An empty or missing page detaches the scroll-end listener, which stops paging until a
        // later reply with rows, such as after a refresh, attaches it again.
        if (fragmentModel.auctions == null || fragmentModel.auctions.size() == 0) {
            listview.setOnLastItemVisibleListener(null);
        } else {
            listview.setOnLastItemVisibleListener(this);
            // Appending is skipped only when every row of this page is already listed, as judged
            // by the items' equals; a partly overlapping page is appended whole.
            if (!adapter.getItems().containsAll(fragmentModel.auctions)) {
                adapter.getItems().addAll(fragmentModel.auctions);
            }
        }
        // Runs for every reply, so the page-0 clear shows even when that reply has no rows.
        adapter.notifyDataSetChanged();
    }

    private void setupBanners() {
        List<String> covers = new ArrayList<>();
        List<String> descriptions = new ArrayList<>();

        // Covers and titles are built in banner order, so a carousel position equals the index
        // into lotteryModel.banners used on click.
        for (BannerV1Model model: lotteryModel.banners) {
            covers.add(model.cover);
            descriptions.add(model.title);
        }
        banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner bgaBanner, ImageView imageView, String imageUrl, int position) {
                // Each slide's image is loaded asynchronously with the shared display options.
                ImageLoader.getInstance().displayImage(imageUrl, imageView, imageOptions);
            }
        });

        banner.setData(covers, descriptions);
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner bgaBanner, View view, Object model, int position) {
                // banner type: 13 = Q&A, 4 = lottery item, 9 = web page
                switch (lotteryModel.banners.get(position).type) {
                    // Banners of any other type are ignored.
                    case 13:
                        Intent qaintent = new Intent(context, QADetailActivity.class);
                        qaintent.putExtra("data", lotteryModel.banners.get(position).refId);
                        startActivity(qaintent);
                        break;
                    case 4:
                        Intent lIntent =new Intent(context, LotteryDetailV1Activity.class);
                        lIntent.putExtra("data", lotteryModel.banners.get(position).refId);
                        startActivity(lIntent);
                        break;
                    case 9:
                        Intent intent = new Intent(context, LotteryWebActivity.class);
                        // The whole banner model goes to the web screen, while the other cases
                        // pass only refId.
                        intent.putExtra("data", lotteryModel.banners.get(position));
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Subscribe
    public void onEvent(Event event) {

    }

    @Override
    public void showLoadError() {
        // The list is left as it was; only the dialog and the pull indicator are closed, and a
        // failed next page is asked for again.
        DialogUtils.dismissProgress();
        // A failed page-0 load leaves page at 0; only later pages are stepped back.
        if (page > 0) {
            page--;
        }
        listview.onRefreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter's timer is stopped with the fragment, and EventBus is unregistered to match
        // the register in initViews.
        adapter.stopTimer();
        EventBus.getDefault().unregister(this);
    }
}
