package com.fentanix.app.v1.search;

import android.content.Context;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;

import java.util.List;

/**
 * Pairs the search screen with its presenter: the view supplies a Context and shows suggestion
 * lists, and the presenter looks up a keyword.
 */
public interface SearchContract {

    interface View extends BaseView<Presenter> {
        Context getContext();

        void showSearchResults(List<SearchModel> data);
    }

    interface Presenter extends BasePresenter {
        void searchKeywords(String keyword);
    }

}
