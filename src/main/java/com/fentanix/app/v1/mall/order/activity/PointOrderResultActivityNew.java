/*
 * Shows the payment result for a point-mall order above a two-column grid of recommended products
 * that supports pull-to-refresh and load-more. A PointPayResultPresenter created in initData loads
 * the data and calls back into this view: showPayResult replaces the grid contents, showRecommends
 * appends to them, and hideLoading also ends both refresh indicators. The result header, holding
 * the view-orders button and an optional guide banner, is inflated by hand and added to the
 * adapter as a header, so it scrolls with the grid. hasMorePages, set by each callback, decides
 * whether load-more asks the presenter for another page.
 */
package com.fentanix.app.v1.mall.order.activity;

import android.content.Context;
import android.content.Intent;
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
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.GridEqualsItemDecoration;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.fentanix.app.v1.lottery.activity.LotteryWebActivity;
import com.fentanix.app.v1.mall.activity.MyMallOrderActivity;
import com.fentanix.app.v1.mall.adapter.PointMallClassifyAdapter;
import com.fentanix.app.v1.mall.model.GuideChannelModel;
import com.fentanix.app.v1.mall.model.PointOnlinePayWrapModel;
import com.fentanix.app.v1.mall.model.PointProductModel;

import java.util.List;

public class PointOrderResultActivityNew extends TTBaseActivity implements PointPayResultContract.View {

    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.root_view)
    RootView rootView;

    private ImageView channelImage;
    private View headerView;
    private GuideChannelModel guideChannel;
    /**
     * Holds the hasMore value from the last callback; while it is false, load-more requests are
     * refused.
     */
    private boolean hasMorePages;
    private PointMallClassifyAdapter classifyAdapter;
    private PointPayResultPresenter payPresenter;
    /**
     * Holds -1 when the launching intent carried no order_id, and the view-orders button then does
     * nothing.
     */
    private long orderId;

    public static void start(Context context, long orderId) {
        Intent intent = new Intent(context, PointOrderResultActivityNew.class);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout;
    }

    @Override
    protected void initViews() {
        // Inflated with no parent, so ButterKnife does not bind its views. They are looked up
        // here, and the header is attached to the adapter in initData.
        headerView = View.inflate(context, R.layout.header_pay_result, null);
        TextView tv_desc = (TextView) headerView.findViewById(R.id.order_desc);
        tv_desc.setText("在我的-我的订单中即可查看订单详情");
        View orderView = headerView.findViewById(R.id.look_order);
        orderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the general order list rather than this order's detail; orderId is only
                // used to tell whether one was passed in.
                if (orderId != -1L) {
                    startActivity(new Intent(context, MyMallOrderActivity.class));
                    finish();
                }
            }
        });

        channelImage = (ImageView) headerView.findViewById(R.id.img_channel);
        channelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // guideChannel is assigned only in showPayResult's hasGuide branch, which is also
                // the only branch that makes this image visible.
                if (guideChannel.type == 2) {
                    BannerV1Model bannerV1Model = new BannerV1Model();
                    bannerV1Model.link = guideChannel.link;
                    context.startActivity(new Intent(context, LotteryWebActivity.class).putExtra("data", bannerV1Model));
                }
            }
        });

        // Adds equal 10dp spacing between the cells of the two-column grid.
        recyView.addItemDecoration(new GridEqualsItemDecoration(context, ScreenUtil.dpToPx(10.0F)));
        recyView.setLayoutManager(new GridLayoutManager(context, 2));
        classifyAdapter = new PointMallClassifyAdapter(Glide.with(this), R.layout.point_mall_classify_item);
        classifyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                PointProductModel data = (PointProductModel) adapter.getItem(position);
                // productId is converted to a String because PointMallDetailActivity.start takes
                // the id as a String.
                PointMallDetailActivity.start(context, String.valueOf(data.productId));
            }
        });
        recyView.setAdapter(classifyAdapter);

        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Pull-to-refresh calls loadPayInfo with false and load-more calls it with true;
                // both pass the same first argument, 3.
                payPresenter.loadPayInfo(3, false);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false tells BGARefreshLayout that no load has started, so it does not
                // show its load-more footer when there are no more pages.
                if (hasMorePages) {
                    payPresenter.loadPayInfo(3, true);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Ends both indicators whichever one is running, because hideLoading cannot tell a refresh
     * from a load-more.
     */
    private void stopRefreshing() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    public void showError() {
        super.showError();
    }

    @Override
    public void showPayResult(PointOnlinePayWrapModel data, boolean hasGuide, boolean hasClassify, boolean hasMore) {
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        hasMorePages = hasMore;
        if (hasGuide) {
            channelImage.setVisibility(View.VISIBLE);
            // Only the first guide entry is used; a true hasGuide requires the list to exist and
            // hold at least one entry.
            guideChannel = data.payChannelWrapModel.paySuccessGuide.get(0);
            RequestManager requestManager = Glide.with(this);
            // Glide.with(this) ties the image load to this activity's lifecycle.
            requestManager.applyDefaultRequestOptions(GlideUtils.defaultGoodsIconOptions());
            requestManager.load(guideChannel.cover).into(channelImage);
        } else {
            channelImage.setVisibility(View.GONE);
        }

        if (hasClassify) {
            //显示推荐分类数据
            classifyAdapter.getData().clear();
            classifyAdapter.getData().addAll(data.pointPayRecomWrapModel.pointRecommends);
            classifyAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        stopRefreshing();
    }

    @Override
    public void showRecommends(List<PointProductModel> recommends, boolean hasMore) {
        hasMorePages = hasMore;
        //显示推荐分类数据
        classifyAdapter.getData().addAll(recommends);
        classifyAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        super.initData();

        orderId = getIntent().getLongExtra("order_id", -1L);

        // Removing the headers first keeps the header from being added twice if initData runs
        // again.
        classifyAdapter.removeAllHeaderView();
        classifyAdapter.addHeaderView(headerView);

        // The presenter is created only here, so the refresh delegate set up in initViews depends
        // on initData having run before any refresh starts.
        payPresenter = new PointPayResultPresenter(context, this);
        payPresenter.loadPayInfo(3, false);
    }
}
