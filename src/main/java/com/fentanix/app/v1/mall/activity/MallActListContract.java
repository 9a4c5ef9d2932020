/*
 * Defines the contract between the sale product list screen and its presenter. The view gets
 * either a full replacement, an appended page or an empty state, and hasMore tells it whether
 * another page may be requested.
 */
package com.fentanix.app.v1.mall.activity;

import com.fentanix.app.v1.common.rx.BaseRxPresenter;
import com.fentanix.app.v1.common.rx.BaseRxView;
import com.fentanix.app.v1.mall.model.MallProductItemModel;

import java.util.List;

public interface MallActListContract {

    interface View extends BaseRxView<BaseRxPresenter> {

        void showEmpty();

        void appendProducts(List<MallProductItemModel> products, boolean hasMore);

        void showProducts(List<MallProductItemModel> products, boolean hasMore);
    }

    interface Presenter extends BaseRxPresenter {

    }
}
