/*
 * Declares the category screen's roles: the view shows either a list of categories or an empty
 * state, and the presenter adds nothing beyond BaseRxPresenter.
 */
package com.fentanix.app.v1.mall.fragment;

import com.fentanix.app.v1.common.rx.BaseRxPresenter;
import com.fentanix.app.v1.common.rx.BaseRxView;
import com.fentanix.app.v1.mall.model.MallModel;

import java.util.List;

/**
 * 商品分类
 */
public interface MallCategoryContract {

    interface View extends BaseRxView<BaseRxPresenter> {
        void showCategories(List<MallModel> categories);

        void showEmpty();
    }

    interface Presenter extends BaseRxPresenter {
    }
}
