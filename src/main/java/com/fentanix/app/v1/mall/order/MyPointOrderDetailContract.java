/*
 * Contract for the point-exchange order detail screen: the presenter adds no methods to
 * BasePresenter, and the view receives either a parsed PointOrderDetailModel, a server error
 * message or a load-error state, along with hideLoading.
 */
package com.fentanix.app.v1.mall.order;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.mall.model.PointOrderDetailModel;

/**
 * 我的兑换详情-----数据交互层
 */

public interface MyPointOrderDetailContract
{

    // 订单详情的数据接口
    interface Presenter extends BasePresenter
    {

    }

    // 订单详情的交互接口
    interface View extends BaseView<Presenter>
    {

        void showPointOrderDetail(PointOrderDetailModel data);   //通知页面加载订单明细的内容

        void showErrorMessage(String message);  //通知页面加载错误信息

        void hideLoading();

        /**
         * The presenter calls this for Volley failures, whereas replies with a non-200 status go
         * to showErrorMessage.
         */
        void showLoadError();


    }

}
