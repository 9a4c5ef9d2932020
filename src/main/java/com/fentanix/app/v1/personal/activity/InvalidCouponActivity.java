/*
 * Lists coupons from loadOtherCouponList in a pull-to-refresh list with no paging. initData
 * creates a MyCouponsPresenter and calls that method; pull-down and the error view's refresh
 * button call it again. The presenter answers through showCoupons, showEmpty and showError. The
 * hideLoading override also ends the refresh indicators.
 */
package com.fentanix.app.v1.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.mall.order.model.CouponMultiModel;
import com.fentanix.app.v1.personal.adapter.MyCouponsAdapter;

import java.util.List;

public class InvalidCouponActivity extends TTBaseActivity implements MyCouponsContract.View {

  private MyCouponsPresenter presenter;
  private MyCouponsAdapter adapter;

  @BindView(R.id.navigation) NavigationBar navigation;
  @BindView(R.id.recy_view) RecyclerView recyView;
  @BindView(R.id.bga_refresh) BGARefreshLayout bgaRefresh;
  @BindView(R.id.root_view) RootView rootView;

  /**
   * Starts this screen from any Context.
   */
  public static void start(Context context) {
    context.startActivity(new Intent(context, InvalidCouponActivity.class));
  }

  @Override protected int getLayoutId() {
    return R.layout.bga_refresh_recyclerview_layout;
  }

  @Override protected void initViews() {
    navigation.setTitle("优惠券");

    adapter = new MyCouponsAdapter(2,
        InvalidCouponActivity.class.getSimpleName());
    recyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    recyView.setAdapter(adapter);
    bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, false));
    bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
      @Override public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        presenter.loadOtherCouponList();
      }

      // Load-more is never started, because the whole list comes from one request.
      @Override public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
      }
    });
    rootView.refreshButton.setOnClickListener(view -> reload(view));
  }

  @Override protected void initData() {
    super.initData();
    presenter = new MyCouponsPresenter(context, this);
    presenter.loadOtherCouponList();
  }

  private void reload(View view) {
    presenter.loadOtherCouponList();
  }

  private void finishRefreshing() {
    bgaRefresh.endRefreshing();
    bgaRefresh.endLoadingMore();
  }

  /**** Override by TTBaseActivity ****/
  @Override public void hideLoading() {
    super.hideLoading();
    finishRefreshing();
  }

  /**
   * Replaces the adapter's list in place and redraws everything, so a refresh never leaves stale
   * coupons.
   */
  @Override public void showCoupons(List<CouponMultiModel> data) {
    bgaRefresh.setVisibility(View.VISIBLE);
    rootView.setBlankViewWithText(false, "");
    rootView.setErrorViewVisible(false);

    adapter.getData().clear();
    adapter.getData().addAll(data);
    adapter.notifyDataSetChanged();
  }

  /**
   * Hides the list and shows the blank text in its place.
   */
  @Override public void showEmpty() {
    bgaRefresh.setVisibility(View.GONE);
    rootView.setBlankViewWithText(true, "暂无优惠券");
  }

  /**
   * Runs the base error handling, then swaps the list for the error view, whose refresh button
   * calls reload.
   */
  @Override public void showError() {
    super.showError();
    bgaRefresh.setVisibility(View.GONE);
    rootView.setErrorViewVisible(true);
  }
}
