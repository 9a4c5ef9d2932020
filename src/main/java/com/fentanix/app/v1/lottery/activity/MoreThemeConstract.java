/*
 * Contract between the theme list screen and its presenter: loadThemes(false) loads the first page
 * into showThemes, loadThemes(true) loads the next page into appendThemes, and failures reach
 * showToast or showErrorView.
 */
package com.fentanix.app.v1.lottery.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.lottery.model.ThemeModel;

import java.util.List;

public interface MoreThemeConstract {
    interface View extends BaseView<MoreThemeConstract.Presenter> {

        /**
         * 显示主题列表
         *
         * @param models
         */
        void showThemes(List<ThemeModel> models);
        /**
         * 显示更多主题列表
         *
         * @param models
         */
        void appendThemes(List<ThemeModel> models);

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
        /**
         * paged selects a next-page request, which needs a prior load that returned at least one
         * theme to serve as its cursor.
         */
        void loadThemes(boolean paged);

    }
}
