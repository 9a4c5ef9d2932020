package com.fentanix.app.v1.personal.activity;

import com.fentanix.app.v1.personal.model.PointOrderModel;

public class MyPointOrderListPresenter implements MyPointOrderListContract.Presenter {

    MyPointOrderListContract.View view;
    /**
     * The last item of the most recent non-empty page; empty pages leave it unchanged.
     */
    PointOrderModel lastOrder;


}
