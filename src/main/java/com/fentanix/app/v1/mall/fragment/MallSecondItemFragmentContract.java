/*
 * Pairs the product grid screen with its presenter. The presenter calls the View methods to show
 * loading, products, errors and paging state. The View calls refresh on pull-down or retry and
 * loadMore when pulling up.
 */
package com.fentanix.app.v1.mall.fragment;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.mall.model.MallProductItemModel;

import java.util.List;

public interface MallSecondItemFragmentContract {

    interface View extends BaseView<Presenter> {

        void showProducts(List<MallProductItemModel> mallProductItems);

        void hideLoading();

        void showError();

        void showLoading();

        void showToast(String msg);

        void appendProducts(List<MallProductItemModel> models, boolean hasAppened);

        void setHasMore(boolean hasMore);
    }

    interface Presenter extends BasePresenter {

        void refresh();

        void loadMore();
    }
}
