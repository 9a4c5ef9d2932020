/*
 * Links the review screen to its presenter: the view receives the uploaded media results, then the
 * submitted review, and the presenter adds nothing beyond its base.
 */
package com.fentanix.app.v1.personal.activity;

import com.fentanix.app.v1.common.rx.BaseRxPresenter;
import com.fentanix.app.v1.common.rx.BaseRxView;
import com.fentanix.app.v1.personal.model.PublishEvalResultModel;

public interface PublishEvalContract {
    interface View extends BaseRxView<BaseRxPresenter> {

        void onMediaUploaded(String imgs, String videoCover, String video);

        void onEvalSubmitted(PublishEvalResultModel postResult);
    }

    interface Presenter extends BaseRxPresenter {
    }
}
