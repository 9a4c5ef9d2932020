/*
 * Declares the calls the classify presenter makes on its view. showProducts replaces the list with
 * a first page, appendProducts adds a later page, and showEmpty reports a first page with no
 * products.
 */
package com.fentanix.app.v1.mall.activity;

import com.fentanix.app.v1.common.rx.BaseRxPresenter;
import com.fentanix.app.v1.common.rx.BaseRxView;
import com.fentanix.app.v1.mall.model.PointProductModel;

import java.util.List;

public interface PointMallClassifyContract {

    interface View extends BaseRxView<BaseRxPresenter>{

        void showProducts(List<PointProductModel> products, boolean hasMore);

        void appendProducts(List<PointProductModel> products, boolean hasMore);

        void showEmpty();
    }

    interface Presenter extends BaseRxPresenter{
    }
}
