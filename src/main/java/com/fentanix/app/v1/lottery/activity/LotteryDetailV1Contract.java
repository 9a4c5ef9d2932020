/*
 * Defines the contract between the lottery detail screen and its presenter. The view supplies the
 * product ID and context, and renders details, live updates, winner payment options and reminder
 * outcomes. The presenter fetches the data and adds calendar reminders, calling back into the view
 * with the results.
 */
package com.fentanix.app.v1.lottery.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.common.base.ContextProvider;
import com.fentanix.app.v1.lottery.model.LotteryDetailModel;
import com.fentanix.app.v1.lottery.model.WinnerPayModel;

public interface LotteryDetailV1Contract {
  interface View extends BaseView<LotteryDetailV1Contract.Presenter>, ContextProvider {

    long getProductId();

    void showLoading();

    void hideLoading();

    void showLoadError();

    void showDetail(LotteryDetailModel data);

    void showDetailUpdate(LotteryDetailModel data);

    void showWinnerPay(WinnerPayModel data);

    void showReminderSet();

    void showReminderAdded();

    void showReminderFailed();

  }

  interface Presenter extends BasePresenter{

    void loadDetail();

    void loadDetailUpdate();

    void loadWinnerPay(long id);

    // 添加闹钟提醒
    void addClockReminder(LotteryDetailModel data);

  }
}
