/*
 * Shows the screen after an online payment: a header with a link to the order list and an optional
 * guide image, above a two-column grid of recommended products with pull-to-refresh and load-more.
 * initViews builds the header, grid and refresh callbacks. initData then reads the order kind from
 * the intent, attaches the header and asks OnlinePayResultPresenter to load. The presenter answers
 * through showPayResult for a first load or refresh and through appendRecommends for later pages,
 * and both set the hasMore flag that decides whether load-more sends a request. Back and the "完成"
 * button both go through onBackPressed, which trims the activity stack according to the "from"
 * extra.
 */
package com.fentanix.app.v1.mall.order.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentanix.app.R;
import com.fentanix.app.common.TTActivityStack;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.GridEqualsItemDecoration;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.startup.activity.MainActivity;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.fentanix.app.v1.lottery.activity.AuctionDetailActivity;
import com.fentanix.app.v1.lottery.activity.LotteryWebActivity;
import com.fentanix.app.v1.mall.activity.MyMallOrderActivity;
import com.fentanix.app.v1.mall.adapter.MallActListAdapter;
import com.fentanix.app.v1.mall.fragment.MyMallOrderFragment;
import com.fentanix.app.v1.mall.model.GuideChannelModel;
import com.fentanix.app.v1.mall.model.MallProductItemModel;
import com.fentanix.app.v1.mall.model.OnlinePayWrapModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OnlinePayResultActivityNew extends TTBaseActivity implements OnlinePayResultContract.View {

    @BindView(R.id.navigation)
    NavigationBar       navigation;
    @BindView(R.id.recy_view)
    RecyclerView        recyView;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout    bgaRefresh;
    @BindView(R.id.root_view)
    RootView            rootView;

    private MallActListAdapter      adapter;
    private OnlinePayResultPresenter presenter;

    private View                headerView;
    /**
     * Read from the "is_product_order" extra; only product orders get recommendations and
     * load-more.
     */
    private boolean             isProductOrder;
    private ImageView           channelImage;
    /**
     * Set by every presenter callback and checked when the user pulls up to load more.
     */
    private boolean             hasMore;
    private int                 payType;
    /**
     * The first guide entry from the last showPayResult call; the channel image's click handler
     * reads it.
     */
    private GuideChannelModel   guideChannel;

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout;
    }

    @Override
    protected void initData () {
        super.initData();
        isProductOrder  = getIntent ().getBooleanExtra ("is_product_order", false);
        // Product orders request with pay type 2 and all others with 1; the same value is reused
        // on every refresh and load-more.
        payType = isProductOrder ? 2 : 1;
        // Removing first keeps a repeated run from adding the header twice; adapter and headerView
        // come from initViews, so that method must already have run.
        adapter.removeAllHeaderView ();
        adapter.addHeaderView(headerView);

        presenter = new OnlinePayResultPresenter(context, this);
        // With loadMore false, a product order fetches the guide and the first recommendations
        // together, and any other order fetches only the guide.
        presenter.loadData(isProductOrder, payType, false);
    }

    /**
     * The "from" extra is only added when non-empty; onBackPressed uses it to decide which screens
     * to close.
     */
    public static void start (Context context, double orderPrice, boolean isProductOrder, String from) {
        Intent intent = new Intent(context, OnlinePayResultActivityNew.class);
        intent.putExtra("order_price", orderPrice);
        intent.putExtra("is_product_order", isProductOrder);
        if (!TextUtils.isEmpty(from)) {
            intent.putExtra("from", from);
        }
        context.startActivity(intent);
    }

    /**
     * Ends both the refresh and the load-more indicator, since hideLoading cannot tell which of
     * them started the request.
     */
    private void stopRefreshing () {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    public void showPayResult(OnlinePayWrapModel payModel, boolean isShowChannel, boolean isShowRecommends, boolean hasMore) {
        // A successful result clears any blank or error state and makes the list visible again.
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        this.hasMore = hasMore;
        if (isShowChannel) {
            channelImage.setVisibility(View.VISIBLE);
            // The presenter passes isShowChannel true only when paySuccessGuide is non-empty, so
            // get(0) always has an element here.
            guideChannel = payModel.payChannelWrapModel.paySuccessGuide.get(0);
            RequestManager manager = Glide.with(this);
            manager.applyDefaultRequestOptions(GlideUtils.defaultGoodsIconOptions());
            manager.load(guideChannel.cover).into(channelImage);
        } else {
            channelImage.setVisibility(View.GONE);
        }
        if (isShowRecommends) {
            // A first load or refresh replaces the whole list instead of appending, so pulling to
            // refresh does not duplicate items.
            adapter.getData().clear();
            adapter.getData().addAll(payModel.payRecomWrapModel.recommends);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        stopRefreshing();
    }

    @Override
    public void appendRecommends(List<MallProductItemModel> data, boolean hasMore) {
        this.hasMore = hasMore;
        adapter.getData().addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initViews () {
        TTTextView tvFinish = new TTTextView(context);
        tvFinish.setText("完成");
        tvFinish.setTextColor(getResources().getColor(R.color.color_red));
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        navigation.setRightView(tvFinish);

        // Inflated without a parent; initData attaches it to the adapter as the grid's header.
        headerView = View.inflate(context, R.layout.header_pay_result, null);
        channelImage = headerView.findViewById(R.id.img_channel);
        TextView tvDesc = headerView.findViewById(R.id.order_desc);
        tvDesc.setText("在我的-我的订单中即可查看订单详情");
        headerView.findViewById(R.id.look_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is finished after opening the order list, so back from the order
                // list does not return here.
                startActivity(new Intent(context, MyMallOrderActivity.class));
                finish();
            }
        });
        // Only guide type 2 reacts to a tap; any other type does nothing.
        channelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type 2: the guide opens a web link
                if (guideChannel.type == 2) {
                    // The guide link is wrapped in a banner model because LotteryWebActivity reads
                    // one under "data".
                    BannerV1Model banner = new BannerV1Model();
                    banner.link = guideChannel.link;
                    context.startActivity(new Intent(context, LotteryWebActivity.class).putExtra("data", banner));
                }
            }
        });
        // Two columns with equal 10dp spacing between the cells.
        recyView.addItemDecoration(new GridEqualsItemDecoration(context, ScreenUtil.dpToPx(10f)));
        recyView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new MallActListAdapter(Glide.with(this), R.layout.adapter_mall_act_list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MallProductItemModel item = (MallProductItemModel) adapter.getItem(position);
                // The numeric productId is passed to the detail screen as a string.
                MallDetailActivity.start(context, String.valueOf(item.productId));
            }
        });
        recyView.setAdapter(adapter);
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // A refresh always reloads the first page, and showPayResult then replaces the
                // list.
                presenter.loadData(isProductOrder, payType, false);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // For non-product orders hasMore is never set true, so load-more returns false and
                // sends no request.
                if (hasMore) {
                    presenter.loadData(isProductOrder, payType, true);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The super call finishes this screen before the stack is trimmed below.
        super.onBackPressed();
        String className = getIntent().getStringExtra("from");
        // "from" is matched by simple class name, ignoring case; a missing or unknown value falls
        // to the last branch, which trims the stack the same way as the first.
        if (!TextUtils.isEmpty(className) &&
                MyMallOrderFragment.class.getSimpleName().equalsIgnoreCase(className)) {
            TTActivityStack.getInstance().finishActivitiesAbove(MainActivity.class);
        } else if (!TextUtils.isEmpty(className) &&
                AuctionDetailActivity.class.getSimpleName().equalsIgnoreCase(className)) {
            // AUCTION_PAY_SUCCESS is posted first, and then the screens above
            // AuctionDetailActivity are finished.
            EventBus.getDefault().post(new Event(Event.EventType.AUCTION_PAY_SUCCESS));
            TTActivityStack.getInstance().finishActivitiesAbove(AuctionDetailActivity.class);
        } else {
            TTActivityStack.getInstance().finishActivitiesAbove(MainActivity.class);
        }
    }

    @Override
    public void showError() {
        super.showError();
    }

}
