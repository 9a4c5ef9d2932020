/*
 * Shows the user's coupons in one of two modes taken from the launching Intent: mode 1 picks a
 * coupon from a list the caller passes in and reports the choice over EventBus, and mode 2 loads
 * the list through MyCouponsPresenter, where a tap returns to the main screen's mall tab.
 * initViews reads the mode and wires up the adapter, the refresh layout and the retry button.
 * initData then either shows the passed list or starts a request. The presenter calls back into
 * showCoupons, showEmpty, showError and hideLoading, which switch RootView between the list, the
 * blank view and the error view.
 */
package com.fentanix.app.v1.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentanix.app.R;
import com.fentanix.app.common.TTActivityStack;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.lottery.model.CouponModel;
import com.fentanix.app.v1.mall.order.model.CouponMultiModel;
import com.fentanix.app.v1.personal.adapter.MyCouponsAdapter;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：我的优惠券
 */
public class MyCouponsActivity extends TTBaseActivity implements MyCouponsContract.View {

    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.root_view)
    RootView rootView;

    private MyCouponsAdapter adapter;

    /**
     * Launch mode from the "mode" extra: 1 picks a coupon and 2 browses. -1 means the extra was
     * missing, and initViews then ends the screen. The click listener, requestCoupons, showCoupons
     * and initData all read it.
     */
    private int mode;
    /**
     * Shown above the list only in mode 1; its click goes to onViewClicked.
     */
    @BindView(R.id.dont_use_coupon)
    TextView dontUseCoupon;

    //优惠券类别: common_coupon 或 special_coupon
    private String discountType;

    /**
     * Created in initData; its constructor registers itself with this view.
     */
    private MyCouponsPresenter presenter;

    /**
     * Starts the screen with only a mode, so initData reads both the "extra_coupons" and
     * "discount_type" extras as null.
     */
    public static void startWithMode(Context context, int mode) {
        Intent intent = new Intent(context, MyCouponsActivity.class);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    /**
     * The cast throws ClassCastException if the given List implementation is not Serializable
     * (ArrayList is). discountType later tags the chosen coupon and decides which event the
     * don't-use button sends.
     */
    public static void startWithCoupons(Context context, int mode, String discountType, List<CouponMultiModel> coupons) {
        Intent intent = new Intent(context, MyCouponsActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("extra_coupons", (Serializable) coupons);
        intent.putExtra("discount_type", discountType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_discount_coupon_list;
    }

    @Override
    protected void initData() {
        super.initData();
        //获取优惠券类型参数
        discountType = getIntent().getStringExtra("discount_type");
        presenter = new MyCouponsPresenter(context, this);
        // Unchecked cast of the serializable extra; it is null when the screen was started through
        // startWithMode.
        List<CouponMultiModel> coupons = (List<CouponMultiModel>) getIntent().getSerializableExtra("extra_coupons");
        // mode is set in initViews, so this branch relies on initViews having run first. In mode 1
        // the list comes only from the caller and is never fetched again, which is why pull-down
        // refresh is switched off.
        if (mode == 1) {
            // 禁用下拉刷新
            bgaRefresh.setPullDownRefreshEnable(false);
            // Missing or empty list: hide the list and pick the blank text by discountType. Any
            // other discountType, including null, hides the list but sets no blank text.
            if (AppUtil.isListEmpty(coupons)) {
                bgaRefresh.setVisibility(View.GONE);
                if ("common_coupon".equals(discountType)) {
                    rootView.setBlankViewWithText(true, "您没有优惠券哦");
                } else if ("special_coupon".equals(discountType)) {
                    rootView.setBlankViewWithText(true, "您没有同享券哦");
                }
            } else {
                showCoupons(coupons);
            }
        } else {
            // Every mode other than 1 lands here, but requestCoupons fetches only in mode 2.
            bgaRefresh.setPullDownRefreshEnable(true);
            rootView.clickToView.setVisibility(View.VISIBLE);
            rootView.clickToView.setText("查看已失效的优惠券");
            rootView.clickToView.setOnClickListener(this::onInvalidEntryClick);
            requestCoupons();
        }

    }

    @Override
    protected void initViews() {
        navigation.setTitle("我的优惠券");
        // -1 is the default when the extra is missing; the screen then shows a toast and finishes
        // before the adapter is built.
        mode = getIntent().getIntExtra("mode", -1);
        if (mode == -1) {
            ToastUtil.showToastOnUiThread(this.context, "数据有误，请重试");
            finish();
            return;
        }
        adapter = new MyCouponsAdapter(mode, MyCouponsActivity.class.getSimpleName());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                CouponMultiModel multiModel = (CouponMultiModel) adapter.getItem(position);
                // Rows of item type 2 and coupons with canUse 0 return before any navigation, so
                // only usable coupon rows react to a tap.
                if (multiModel.getItemType() == 2) {
                    return;
                }
                CouponModel couponModel = multiModel.getModel();
                if (couponModel.canUse == 0) { // 不可用优惠券
                    return;
                }

                if (mode == 2) {
                    // 回到主页并切换到商城标签
                    TTActivityStack.getInstance().finishActivitiesAboveMain();
                    // Two separate events, posted in this order after the stack above the main
                    // screen is trimmed: one switches the main tab and the other switches the tab
                    // inside the mall.
                    EventBus.getDefault().post(new Event(Event.EventType.TO_MAIN_TAB_3));
                    EventBus.getDefault().post(new Event(Event.EventType.TO_MALL_TAB_1));
                } else if (mode == 1) {// 选择优惠券后返回
                    //优惠券类型
                    couponModel.discountType = discountType;
                    // The SELECT_COUPON event carries the tapped coupon with discountType written
                    // into it, which is null when no type was passed in.
                    EventBus.getDefault().post(new Event(Event.EventType.SELECT_COUPON, couponModel));
                    MyCouponsActivity.this.finish();
                }

            }
        });

        recyView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyView.setAdapter(adapter);
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, false));
        // Pull-down re-runs requestCoupons, which does nothing outside mode 2; returning false
        // declines load-more, so the list arrives in one piece.
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                requestCoupons();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                return false;
            }
        });
        // The error view's retry button re-runs the same request.
        rootView.refreshButton.setOnClickListener(this::onRefreshClick);
    }

    /**
     * 查看已失效的优惠券
     */
    private void onInvalidEntryClick(View view) {
        InvalidCouponActivity.start(this.context);
    }

    /**
     * 点击footer查看不可用优惠券
     */
    private void onFooterClick(View view) {
        // Opens the same screen as onInvalidEntryClick; bound to the footer that showCoupons adds
        // in mode 2.
        InvalidCouponActivity.start(this.context);
    }

    private void onRefreshClick(View v) {
        requestCoupons();
    }

    private void requestCoupons() {
        // Only mode 2 fetches from the server; in mode 1, refresh and retry do nothing because the
        // list came from the caller.
        if (mode == 2) {
            presenter.loadCouponList();
        }
    }

    /**
     * Ends both the refresh and the load-more states; hideLoading calls it.
     */
    private void stopRefreshing() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    public void showCoupons(List<CouponMultiModel> coupons) {
        // Clears any blank or error view left by showEmpty or showError before the list is shown
        // again.
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        if (mode == 1) {
            //选择优惠券情况下不加footer，顶部展示不使用优惠券
            dontUseCoupon.setVisibility(View.VISIBLE);
        } else {
            //显示footer，顶部不使用优惠券隐藏
            dontUseCoupon.setVisibility(View.GONE);
            View footer = View.inflate(context, R.layout.my_coupons_invalid, null);
            footer.setOnClickListener(v -> onFooterClick(v));
            // The old footer is removed first, so repeated loads through pull-down or retry do not
            // stack footers.
            adapter.removeAllFooterView();
            adapter.addFooterView(footer);
        }
        // Replaces the adapter's backing list in place and redraws every row.
        adapter.getData().clear();
        adapter.getData().addAll(coupons);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        super.showError();
        // Hides the list and the don't-use button and shows the error view, whose retry button
        // calls requestCoupons.
        bgaRefresh.setVisibility(View.GONE);
        dontUseCoupon.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        stopRefreshing();
    }

    @Override
    public void showEmpty() {
        // Reached when the presenter gets no coupons; the message is fixed, unlike the
        // type-specific blank text in mode 1.
        bgaRefresh.setVisibility(View.GONE);
        dontUseCoupon.setVisibility(View.GONE);
        rootView.setBlankViewWithText(true, "暂无可用优惠券");
    }

    @OnClick(R.id.dont_use_coupon)
    public void onViewClicked() {
        // Tells the caller that no coupon is chosen, then closes. An empty, common or unknown type
        // sends SELECT_COUPON with no data, and special_coupon sends SELECT_SPECIAL_COUPON.
        // Example: discountType "special_coupon" sends SELECT_SPECIAL_COUPON.
        if (TextUtils.isEmpty(discountType)) {
            EventBus.getDefault().post(new Event(Event.EventType.SELECT_COUPON));
        } else {
            switch (discountType) {
                case "common_coupon":
                    EventBus.getDefault().post(new Event(Event.EventType.SELECT_COUPON));
                    break;
                case "special_coupon":
                    EventBus.getDefault().post(new Event(Event.EventType.SELECT_SPECIAL_COUPON));
                    break;
                default:
                    EventBus.getDefault().post(new Event(Event.EventType.SELECT_COUPON));
                    break;
            }
        }
        finish();
    }
}
