/*
 * Pairs the question-and-answer publish screen with its presenter: the presenter sends text for a
 * type and id, and the view closes itself, dismisses loading and shows messages.
 */
package com.fentanix.app.v1.home.activity;

import android.content.Context;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;

/** 发布问答
 */

public interface PublishQAContract {
	interface View extends BaseView<Presenter> {
		void close();
		void dismissLoading();
		void showToast(String message);
	}

	interface Presenter extends BasePresenter {
		void publish(Context context, String type, long cardId, String question);
	}
}
