/*
 * Pairs the second-category screen's presenter, which adds nothing to the base presenter, with a
 * view that shows either the loaded child tabs or an empty state.
 */
package com.fentanix.app.v1.mall.activity;

import com.fentanix.app.v1.common.rx.BaseRxPresenter;
import com.fentanix.app.v1.common.rx.BaseRxView;
import com.fentanix.app.v1.mall.model.MallSecondTabModel;

import java.util.List;

public interface MallSecondCategoryContract {
    interface Presenter extends BaseRxPresenter {
    }

    interface View extends BaseRxView<BaseRxPresenter> {
        void showTabs(List<MallSecondTabModel> tabs);
        void showEmpty();
    }
}
