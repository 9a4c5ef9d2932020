/*
 * Pairs the margin list screen with its presenter. The presenter loads one page at a time and
 * hands the view the items, the last item as the next page's cursor, and whether more pages may
 * follow.
 */
package com.fentanix.app.v1.personal.activity;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.personalpage.model.MarginModel;

import java.util.List;

public interface MarginConstract {
    public interface View extends BaseView<Presenter>{
        void showMargins(List<MarginModel> data, MarginModel lastMargin, boolean hasMore);

        void showError(String message);

        void showLoading();

        void hideLoading();

        void showLoadError();
    }

    public interface Presenter extends BasePresenter{
        /**
         * Pass null for the first page, or the last item received to load the page after it.
         */
        void loadMargins(MarginModel lastMargin);
    }
}
