/*
 * Declares the two halves of the comment screen's presenter and view pair. The presenter sends
 * publish, delete and page-view requests. The view shows and hides loading, clears the text box
 * and receives each published comment as a map.
 */
package com.fentanix.app.v1.course.detail.video;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.home.model.CommentV1Model;

import java.util.Map;

public interface CourseVideoDetailContract {

    interface View extends BaseView<Presenter> {

        /**
         * The presenter calls this before each comment request and calls hideLoading when that
         * request ends.
         */
        void showLoading();

        void hideLoading();

        /**
         * The presenter calls this only after a top-level comment publishes; replies leave the
         * input as it is.
         */
        void clearCommentInput();

        /**
         * Keys include articleId, commentId, content and createTime; replies also carry the
         * reply-prefixed keys.
         */
        void addComment(Map<String, String> map);

    }

    interface Presenter extends BasePresenter {

        void publishComment(CommentV1Model commentV1Model, boolean isReply);

        void deleteComment(long commentId);

        void countPageView(long aid);

    }
}
