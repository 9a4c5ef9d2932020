/*
 * Pairs the home page presenter and view. The presenter loads a user's page and further pages of
 * articles, and the view receives the page, appended articles, an error state or a message.
 */
package com.fentanix.app.v1.personal.activity;

import android.content.Context;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.forum.ForumModel;
import com.fentanix.app.v1.personal.model.HomePageModel;

import java.util.List;

public interface HomePageConstract {

    interface Presenter extends BasePresenter {

        void loadUserInfo(Context context, long userId);

        void loadMore(long userId);
    }

    interface View extends BaseView<Presenter> {

        void showHomePage(HomePageModel model);

        void showErrorView();

        void showMessage(String msg);

        /**
         * hasGot is false when the further page was empty, which tells the view to stop asking for
         * more.
         */
        void appendArticles(List<ForumModel> data, boolean hasGot);
    }
}
