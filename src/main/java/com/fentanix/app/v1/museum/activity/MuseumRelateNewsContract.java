/*
 * Defines how the related-news screen and its presenter talk to each other. A first page arrives
 * through setItems, later pages through appendItems, or an empty state, and each page says whether
 * more may follow.
 */
package com.fentanix.app.v1.museum.activity;

import com.fentanix.app.v1.common.rx.BaseRxPresenter;
import com.fentanix.app.v1.common.rx.BaseRxView;
import com.fentanix.app.v1.museum.model.MuseumRelateNewsModel;

import java.util.List;

public interface MuseumRelateNewsContract {

    interface View extends BaseRxView<BaseRxPresenter> {
        void showEmpty();

        void appendItems(List<MuseumRelateNewsModel> items, boolean hasMore);

        void setItems(List<MuseumRelateNewsModel> items, boolean hasMore);
    }

    interface Presenter extends BaseRxPresenter {
    }
}
