package com.fentanix.app.v1.mall.order.activity;

public class MyPointOrderDetailPresenter implements MyPointOrderDetailContract.Presenter {
	MyPointOrderDetailContract.View view;
}
