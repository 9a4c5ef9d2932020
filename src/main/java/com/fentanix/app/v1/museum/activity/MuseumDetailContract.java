/*
 * Defines the calls the museum detail presenter makes back into its view: the favorite result
 * flag, a loaded model and the empty state.
 */
package com.fentanix.app.v1.museum.activity;

import com.fentanix.app.v1.common.rx.BaseRxPresenter;
import com.fentanix.app.v1.common.rx.BaseRxView;
import com.fentanix.app.v1.museum.model.MuseumModel;

public interface MuseumDetailContract {

    interface Presenter extends BaseRxPresenter {
    }

    interface View extends BaseRxView<BaseRxPresenter> {

        void onFavoriteResult(String result);

        void showMuseum(MuseumModel museum);

        void showEmpty();
    }
}
