/*
 * Shows a pull-to-refresh list of coupons and lets the user claim one. initViews wires the
 * RecyclerView, the retry button and the refresh delegate to presenter.loadCoupons. initData
 * creates a CouponPresenter and triggers the first load, and the presenter answers through
 * showCoupons, showErrorView, the loading hooks and showToast. Tapping a row claims its coupon,
 * first asking the user to log in when the stored user token is blank.
 */
package com.fentanix.app.v1.lottery.activity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.RecyclerViewAdapter;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.annotation.BindLayout;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTBigTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.v1.lottery.model.CouponModel;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class CouponListActivity extends TTBaseActivity implements CouponListConstract.View {


    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.root_view)
    RootView rootView;

    private RecyclerViewAdapter<Object, CouponListActivity> adapter;
    private CouponListConstract.Presenter presenter;
    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout;
    }

    @Override
    protected void initViews() {
        navigation.setTitle("优惠券");

        recyView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        // A 10 dp divider drawn with color 0, which is fully transparent, so rows are only spaced
        // apart.
        recyView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .size(ScreenUtil.dpToPx(10.0F))
                .color(0)
                .build());
        adapter = new RecyclerViewAdapter<>(context, this, ViewHolder.class);
        recyView.setAdapter(adapter);

        // The error view's refresh button and pull-to-refresh both reload the full list through
        // the same presenter call.
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadCoupons();
            }
        });

        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                presenter.loadCoupons();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                // Returning false starts no load-more, so the list is only ever replaced and never
                // paged.
                return false;
            }
        });
    }

    @Override
    public void showCoupons(List<CouponModel> models) {
        // A non-empty result replaces the adapter's data wholesale. A null or empty result hides
        // the list and shows the blank view text instead.
        if(models != null && models.size() > 0){
            recyView.setVisibility(View.VISIBLE);
            rootView.setBlankViewWithText(false, "");
            rootView.setErrorViewVisible(false);
            adapter.getData().clear();
            adapter.getData().addAll(models);
            adapter.notifyDataSetChanged();
        }else{
            recyView.setVisibility(View.GONE);
            rootView.setBlankViewWithText(true, "还没有任何内容，敬请期待");
        }
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
        // Ends both the progress dialog and the pull-refresh animation, since a load may have been
        // started by either.
        bgaRefresh.endRefreshing();
    }

    @Override
    public void showErrorView() {
        // The error view replaces the list only when nothing is loaded yet. With items already
        // shown, the list stays visible and the error view stays hidden.
        if(adapter.getData() == null || adapter.getData().size() < 1){
            recyView.setVisibility(View.GONE);
            rootView.setErrorViewVisible(true);
        }else{
            recyView.setVisibility(View.VISIBLE);
            rootView.setBlankViewWithText(false, "");
            rootView.setErrorViewVisible(false);
        }
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(this);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToastOnUiThread(context, message);
    }

    @Override
    protected void initData() {
        // presenter is assigned only in setData, so the next line relies on the CouponPresenter
        // constructor having called setData with itself; otherwise presenter is still null.
        new CouponPresenter(this, context);
        presenter.loadCoupons();
    }

    @Override
    public void setData(CouponListConstract.Presenter presenter) {
        this.presenter = presenter;
    }

    @BindLayout(R.layout.discount_coupon_list_item)
    public class ViewHolder extends RecyclerViewAdapter.ViewHolder<CouponModel>{

        @BindView(R.id.amount)
        TTTextView amount;
        @BindView(R.id.expire_time)
        TTTextView expireTime;
        @BindView(R.id.range_label)
        TTTextView rangeLabel;
        @BindView(R.id.used)
        TTTextView used;
        @BindView(androidx.constraintlayout.widget.R.id.layout)
        LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void updateItemAtPosition(Context context, final CouponModel coupon, int position) {
            amount.setText(StringUtil.formatAmount(coupon.reduceAmount));
            // endTime is formatted as yyyy.MM.dd and followed by a fixed suffix.
            expireTime.setText(DateUtil.getInstance().formatWithPattern(coupon.endTime, "yyyy.MM.dd") + "到期");
            rangeLabel.setText(coupon.name);
            used.setText("点击领取");


            // The listener is set again on every bind and captures this position's coupon, so a
            // recycled row claims the coupon it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a blank token the claim waits for the login dialog's success callback,
                    // so the coupon is claimed only if login succeeds.
                    if(StringUtil.isNullOrBlank(TTApplication.getUserToken(TTApplication.appContext))){
                        new LoginDialog(CouponListActivity.this.context, new LoginDialog.LoginSuccessListener() {
                            @Override
                            public void onLoginSuccess() {
                                presenter.claimCoupon(coupon);
                            }
                        }).show();
                    }else{
                        presenter.claimCoupon(coupon);
                    }
                }
            });
        }
    }
}
