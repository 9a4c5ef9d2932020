/*
 * Contract between a category list screen and its presenter: the presenter's loadCategories shows
 * loading, then hands the view a parsed list, a toast message or an error state, and BaseView's
 * setData lets the presenter register itself with the view.
 */
package com.fentanix.app.v1.lottery.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.lottery.model.CategoryModel;

import java.util.List;

public interface MoreCategoryConstract {
    interface View extends BaseView<MoreCategoryConstract.Presenter> {

        /**
         * 显示分类列表
         *
         * @param models
         */
        void showCategories(List<CategoryModel> models);

        /**
         * 显示Toast提示
         *
         * @param message
         */
        void showToast(String message);

        /**
         * 显示Loding View
         */
        void showLoadingView();

        /**
         * 隐藏Loading View
         */

        void hideLoadingView();

        /**
         * 显示错误View
         */

        void showErrorView();
    }

    interface Presenter extends BasePresenter {
        void loadCategories();
    }
}
