/*
 * Declares how the audio detail screen and its presenter talk: the presenter fetches an audio item
 * and its comments by ID and sends new comments, then pushes results back through the view's
 * display methods, with media info passed as a string map.
 */
package com.fentanix.app.v1.audio.ui;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.home.model.CommentV1Model;

import java.util.Map;

/**
 * Contract between the audio detail view and its presenter.
 */
public interface AudioDetailContract {

    interface View extends BaseView<AudioDetailContract.Presenter> {

        void hideLoading();

        void showError();

        void showMediaInfo(Map<String, String> map);

        void showPlaceholder();
    }

    interface Presenter extends BasePresenter {

        void loadAudio(long id);

        void loadComments(long postId);

        void postComment(CommentV1Model request, boolean isTopComment);
    }

}
