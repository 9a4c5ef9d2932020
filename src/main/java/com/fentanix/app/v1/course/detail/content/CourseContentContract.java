/*
 * Pairs the course detail screen's view callbacks, which take like, comment and favorite state or
 * an error, with a presenter interface that adds nothing to BasePresenter.
 */
package com.fentanix.app.v1.course.detail.content;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.common.base.ContextProvider;

public class CourseContentContract {
    public interface View extends BaseView<Presenter>, ContextProvider {
        void setFavorite(boolean isFavorite);
        void setLikeCount(int count);
        void setCommentCount(int count);
        void showError();
    }

    public interface Presenter extends BasePresenter {

    }
}
