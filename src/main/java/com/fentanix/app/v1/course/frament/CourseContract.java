/*
 * Sets the contract between the course list screen and its loader: the presenter's loadCourses
 * drives the view through showLoading, then hideLoading and hideRefresh, then showCourses or
 * showError.
 */
package com.fentanix.app.v1.course.frament;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.course.model.CourseFragmentModel;

public interface CourseContract {

  /**
   * The presenter hands itself to the view through setPresenter, which comes from BaseView.
   */
  interface View extends BaseView<Presenter> {

    /**
     * 展示Course
     */
    void showCourses(CourseFragmentModel model);

    /**
     * 收起loading
     */
    void hideLoading();

    /**
     * 显示加载错误
     */
    void showError();

    /**
     * 显示loading
     */
    void showLoading();

    /**
     * 收起Refresh
     */
    void hideRefresh();
  }

  interface Presenter extends BasePresenter {

    /**
     * 加载课程
     */
    void loadCourses();
  }
}
