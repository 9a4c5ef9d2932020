package com.fentanix.app.v1.mall.order;

/**
 * 我的兑换详情----------数据处理层
 */

public class MyPointOrderDetailPresenter implements MyPointOrderDetailContract.Presenter
{
    MyPointOrderDetailContract.View view;

}
