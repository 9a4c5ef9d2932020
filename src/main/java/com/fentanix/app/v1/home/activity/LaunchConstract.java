/*
 * Pairs the launch screen with its presenter: the presenter fetches launch data and drives the
 * view through update, ad, theme-download and failure callbacks.
 */
package com.fentanix.app.v1.home.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.startup.model.PackageInfoModel;
import com.fentanix.app.v1.home.model.ADModel;
import com.fentanix.app.v1.home.model.ThemeVersionModel;

import java.util.List;

public interface LaunchConstract {
    interface View extends BaseView<Presenter> {
        void showUpdateDialog(PackageInfoModel packageInfo);

        void showAds(List<ADModel> adList);

        void showLaunchFailed();

        void downloadTheme(ThemeVersionModel theme);
    }

    interface Presenter extends BasePresenter {
        void requestLaunchData();

        /**
         * Runs the theme, cache and ad steps on the model already fetched.
         */
        void showCachedLaunchData();

        void checkAnVersionUpdate();

        void showAnVersionUpdate();
    }
}
