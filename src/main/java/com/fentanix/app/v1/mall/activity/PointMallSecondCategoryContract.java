/*
 * Declares the view calls of the second-category screen. showTabs receives a non-empty tab list
 * and showEmpty reports that the category has no tabs.
 */
package com.fentanix.app.v1.mall.activity;

import com.fentanix.app.v1.common.rx.BaseRxPresenter;
import com.fentanix.app.v1.common.rx.BaseRxView;
import com.fentanix.app.v1.mall.model.MallSecondTabModel;

import java.util.List;

public interface PointMallSecondCategoryContract {

    interface View extends BaseRxView<BaseRxPresenter> {

        void showTabs(List<MallSecondTabModel> list);

        void showEmpty();
    }

    interface Presenter extends BaseRxPresenter {
    }
}
