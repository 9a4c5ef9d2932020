/*
 * Declares the two sides of the auction detail screen. A View interface covers showing detail,
 * result, empty, error and dialog states, and a Presenter interface covers loading, submitting an
 * offer, cancelling an entrust and refreshing.
 */
package com.fentanix.app.v1.lottery.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.common.base.ContextProvider;
import com.fentanix.app.v1.lottery.model.LotteryDetailModel;
import com.fentanix.app.v1.lottery.model.WinnerPayModel;

public interface AuctionDetailContract {
  /**
   * Through BaseView, View is typed to this contract's Presenter, and it also extends
   * ContextProvider.
   */
  interface View extends BaseView<Presenter>, ContextProvider {
    // 获取拍品Id
    long getAuctionId();

    // 显示详细信息
    void showDetail(LotteryDetailModel model);

    // 显示中奖信息
    void showResult(LotteryDetailModel model);

    // 显示空页面
    void showEmpty();

    // 重新加载所有数据
    void refreshView();

    // 显示加载错误
    void showError();

    // 结束页面
    void finishPage();

    // 隐藏刷新
    void hideLoading();

    // 显示温馨提醒
    void showWinnerPay(WinnerPayModel winnerPayModel);

    // 提醒写入日历失败
    void showReminderFailed();

    // 重新加载详情
    void refreshData();

    // 显示授权提示
    void showEntrustDialog();

    // 隐藏对话框
    void dismissDialog();

    // 显示toast
    void showToast(String toast);

    // 设置使能
    void setConfirmEnabled(boolean enable);
  }

  /**
   * Only submitOffer and cancelEntrust take arguments, both as long values; loadDetail and
   * onRefresh take none.
   */
  interface Presenter extends BasePresenter {
    // 加载详细信息数据
    void loadDetail();

    // 获取拍品详情数据
    void onDetailLoaded(LotteryDetailModel detailModel);

    // 提交竞拍价格
    void submitOffer(long price);

    // 取消
    void cancelEntrust(long lotId);

    // 刷新详情页面
    void onRefresh();
  }
}
