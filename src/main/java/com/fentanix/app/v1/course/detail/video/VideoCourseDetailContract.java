/*
 * Pairs a view that exposes its Context and a download percentage with a presenter that declares
 * no methods.
 */
package com.fentanix.app.v1.course.detail.video;

import android.content.Context;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;

public class VideoCourseDetailContract {

    interface View extends BaseView<Presenter> {

        Context getContext();

        void setDownloadProgress(int percent);
    }

    interface Presenter extends BasePresenter {

    }
}
