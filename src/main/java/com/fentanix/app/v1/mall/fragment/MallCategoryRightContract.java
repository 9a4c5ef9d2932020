/*
 * Declares the two sides of the product list screen: the view gets a first page through
 * replaceProducts, later pages through appendProducts, each with a flag saying whether more may
 * follow, or showEmpty.
 */
package com.fentanix.app.v1.mall.fragment;

import com.fentanix.app.v1.common.rx.BaseRxPresenter;
import com.fentanix.app.v1.common.rx.BaseRxView;
import com.fentanix.app.v1.mall.model.MallProductItemModel;

import java.util.List;

public interface MallCategoryRightContract {
    interface View extends BaseRxView<BaseRxPresenter> {

        /**
         * 添加商品列表（更多）
         */
        void appendProducts(List<MallProductItemModel> mallProducts, boolean hasMore);

        /**
         * 替换商品列表 （刷新）
         */
        void replaceProducts(List<MallProductItemModel> mallProducts, boolean hasMore);

        /**
         * 展示空商品列表
         */
        void showEmpty();
    }

    interface Presenter extends BaseRxPresenter {
    }
}
