/*
 * Declares the two roles for a paged list of purchased courses: the presenter loads the first or
 * the next page, and the view shows the results, errors, paging state and loading state.
 */
package com.fentanix.app.v1.course.purchased;

import android.content.Context;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;

import java.util.List;

public class PurchasedCourseContract {

    interface Presenter extends BasePresenter {
        // load first page
        void reload();

        // load next page
        void loadMore();
    }

    interface View extends BaseView<Presenter> {
        void showCourses(List<PurchasedCourseModel> models, boolean isMore);

        void showError();

        void setHasMore(boolean hasMore);

        void hideLoading();

        Context getContext();
    }
}
