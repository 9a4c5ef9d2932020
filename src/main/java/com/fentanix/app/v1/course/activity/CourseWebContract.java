/*
 * Declares the presenter and view of the course page: the presenter fetches, buys or gifts a
 * course by id, and the view shows the results as screen states, toasts or navigation to top-up
 * and gift result screens.
 */
package com.fentanix.app.v1.course.activity;

import android.content.Context;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.homepage.model.PresentOrderModel;
import com.fentanix.app.v1.course.model.CourseDetailModel;

public interface CourseWebContract {

    interface Presenter extends BasePresenter {
        void fetchCourseDetail(long courseId);

        void buyCourse(long courseId);

        /**
         * The price comes from the course detail's string price, converted to a float by the
         * caller.
         */
        void presentCourse(Context context, long courseId, float price);
    }

    interface View extends BaseView<Presenter> {
        void showError();

        void showLoading();

        void hideLoading();

        void showBlank();

        void showCourseDetail(CourseDetailModel courseDetail);

        void showToast(String text);

        void onBuySuccess();

        void gotoTopUp(double price);

        void showPresentResult(PresentOrderModel presentOrder);
    }
}
