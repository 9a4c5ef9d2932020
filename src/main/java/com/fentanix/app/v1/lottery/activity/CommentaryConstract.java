/*
 * Pairs the commentary list view with its presenter. The presenter loads one page per call, and
 * the view either replaces its list or appends to it, with loading, error and toast hooks around
 * the request.
 */
package com.fentanix.app.v1.lottery.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.lottery.model.CommentaryModel;

import java.util.List;

public interface CommentaryConstract {
    interface View extends BaseView<Presenter>{
        void hideLoading();
        void showLoading();
        void showErrorView();
        void appendCommentaries(List<CommentaryModel> models);
        void showToast(String message);
        void showCommentaries(List<CommentaryModel> models);
    }
    interface Presenter extends BasePresenter{
        void loadCommentary(boolean append, int type);
    }
}
