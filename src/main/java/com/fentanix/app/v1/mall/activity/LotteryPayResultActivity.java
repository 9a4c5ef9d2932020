/*
 * Shows the result screen after a lottery order: a header with a "领取成功" mark, an optional channel
 * image and a link to the order list, above a two-column grid of recommended products. initViews
 * builds the header, the grid adapter and the pull-to-refresh delegate, then initData reads the
 * intent, attaches the header and asks LotteryOnlinePayResultPresenter for the first load. The
 * presenter answers through showPayResult, which redraws the header and can replace the list, and
 * showRecommends, which appends a page; hideLoading ends whichever spinner is running. hasMore,
 * stored by both callbacks, decides whether a load-more gesture reaches the presenter.
 */
package com.fentanix.app.v1.mall.activity;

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
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.GridEqualsItemDecoration;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.startup.activity.MainActivity;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.fentanix.app.v1.lottery.activity.LotteryWebActivity;
import com.fentanix.app.v1.mall.adapter.MallActListAdapter;
import com.fentanix.app.v1.mall.model.GuideChannelModel;
import com.fentanix.app.v1.mall.model.MallProductItemModel;
import com.fentanix.app.v1.mall.model.OnlinePayWrapModel;
import com.fentanix.app.v1.mall.order.activity.MallDetailActivity;

import java.util.List;

/**
 * 抽奖 支付结果 不一样的地方只是多了领取成功标记而已
 */
public class LotteryPayResultActivity extends TTBaseActivity implements LotteryOnlinePayResultContract.View {
    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.root_view)
    RootView rootView;

    /**
     * Built once in initViews; initData removes all headers before adding it, so it appears only
     * once.
     */
    private View headerView;
    /**
     * Read from the "is_product_order" extra and passed unchanged, with orderType, to every
     * presenter call.
     */
    private boolean isProductOrder;
    private LotteryOnlinePayResultPresenter presenter;
    private MallActListAdapter adapter;
    /**
     * Last value reported by the presenter; when false, load-more is refused without a request.
     */
    private boolean hasMore;

    //头部的 img
    private ImageView channelImage;

    //渠道入口的数据
    private GuideChannelModel guideChannel;

    private int orderType;

    /**
     * The "from" extra is put only when non-empty, so a null or "" source leaves the key absent
     * rather than storing an empty value.
     */
    public static void startPayResult(Context context, double orderPrice, boolean isProductOrder, String from) {
        Intent intent = new Intent(context, LotteryPayResultActivity.class);
        intent.putExtra("order_price", orderPrice);
        intent.putExtra("is_product_order", isProductOrder);
        if (!TextUtils.isEmpty(from)) {
            intent.putExtra("from", from);
        }
        context.startActivity(intent);
    }


    /**
     * Ends both the pull-to-refresh and the load-more animation, because the same hideLoading
     * follows either kind of request.
     */
    private void stopRefreshing() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }


    @Override
    public void showPayResult(OnlinePayWrapModel model, boolean hasChannel, boolean isRefresh, boolean hasMore) {

        // Shows the list and clears the blank and error states, so a successful reply replaces any
        // earlier empty or failure screen.
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);

        this.hasMore = hasMore;

        //1.设置头部的信息
        if (hasChannel) {
            channelImage.setVisibility(View.VISIBLE);
            // Only the first guide entry is shown; when hasChannel is true the list must hold at
            // least one entry, or get(0) throws.
            guideChannel = model.payChannelWrapModel.paySuccessGuide.get(0);
            RequestManager manager = Glide.with(this);
            // Default goods-icon options are applied to this activity's request manager before the
            // cover is loaded into the header image.
            manager.applyDefaultRequestOptions(GlideUtils.defaultGoodsIconOptions());
            manager.load(guideChannel.cover).into(channelImage);
        } else {
            // Hiding the image also makes its click unreachable, so guideChannel is not read when
            // no channel was returned.
            channelImage.setVisibility(View.GONE);
        }

        // Only a refresh replaces the list: the adapter's backing list is cleared and refilled,
        // then notifyDataSetChanged redraws it. With isRefresh false the header is updated but the
        // list is left as is.
        if (isRefresh) {
            adapter.getData().clear();
            adapter.getData().addAll(model.payRecomWrapModel.recommends);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Stops the refresh layout too, whether the request came from pull-to-refresh or from
        // load-more.
        stopRefreshing();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void showRecommends(List<MallProductItemModel> recommends, boolean hasMore) {
        this.hasMore = hasMore;
        // Appends the page to the existing data, unlike showPayResult, which replaces it.
        adapter.getData().addAll(recommends);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lottery_pay_result;
    }

    @Override
    protected void initData() {
        super.initData();
        isProductOrder = getIntent().getBooleanExtra("is_product_order", false);
        // Maps the flag to the presenter's order type: true gives 2, false or a missing extra
        // gives 1.
        orderType = isProductOrder ? 2 : 1;
        // Uses adapter and headerView, which initViews creates, so initViews must already have
        // run.
        adapter.removeAllHeaderView();
        adapter.addHeaderView(headerView);

        presenter = new LotteryOnlinePayResultPresenter(context, this);
        // The first load passes false as the third argument, the same as pull-to-refresh; only
        // load-more passes true.
        presenter.loadPayResult(isProductOrder, orderType, false);
    }

    @Override
    protected void initViews() {
        TTTextView tvRightText = new TTTextView(context);
        tvRightText.setText("完成");
        tvRightText.setTextColor(getResources().getColor(R.color.color_red));
        tvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "完成" button takes the same path as the back key, including clearing the
                // stack above MainActivity.
                onBackPressed();
            }
        });
        navigation.setRightView(tvRightText);

        //头部的信息初始化
        headerView = View.inflate(context, R.layout.header_pay_result, null);
        channelImage = (ImageView) headerView.findViewById(R.id.img_channel);

        TextView tvOrderDesc = (TextView) headerView.findViewById(R.id.order_desc);
        tvOrderDesc.setText("在我的-我的订单中即可查看订单详情");
        TextView tvBuySuccess = (TextView) headerView.findViewById(R.id.buy_success);
        tvBuySuccess.setText("领取成功");

        View lookOrder = headerView.findViewById(R.id.look_order);
        lookOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MyMallOrderActivity.class));
            }
        });
        //设置渠道入口的点击跳转
        channelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type 2 reacts: the link is wrapped in a BannerV1Model and passed as the
                // "data" extra to LotteryWebActivity. A tap on any other type does nothing.
                if (guideChannel.type == 2) {
                    BannerV1Model bannerModel = new BannerV1Model();
                    bannerModel.link = guideChannel.link;
                    startActivity(new Intent(context, LotteryWebActivity.class).putExtra("data", bannerModel));
                }
            }
        });
        // Two columns with equal 10dp gaps between the cards.
        recyView.addItemDecoration(new GridEqualsItemDecoration(context, ScreenUtil.dpToPx(10.0F)));
        recyView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new MallActListAdapter(Glide.with(this), R.layout.adapter_mall_act_list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                MallProductItemModel itemModel = (MallProductItemModel) adapter.getItem(position);
                // The product id is turned into a String for MallDetailActivity.start.
                MallDetailActivity.start(context, String.valueOf(itemModel.productId));
            }
        });
        recyView.setAdapter(adapter);
        // presenter is created later, in initData; the delegate only uses it when a gesture fires.
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                presenter.loadPayResult(isProductOrder, orderType,false);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false tells BGARefreshLayout there is nothing more to load, so no
                // request is sent; true keeps the loading-more state until hideLoading ends it.
                if (hasMore) {
                    presenter.loadPayResult(isProductOrder, orderType, true);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the normal back handling, every activity above MainActivity in TTActivityStack is
        // finished, so the user lands on the main screen.
        TTActivityStack.getInstance().finishActivitiesAbove(MainActivity.class);
    }


}
