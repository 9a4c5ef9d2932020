/*
 * Defines the two roles of the paged brand list. The presenter loads a first page or the next
 * page. The view shows, appends or reports the results and records whether more pages may follow.
 */
package com.fentanix.app.v1.mall.fragment;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.mall.model.BrandModel;

import java.util.List;

/**
 * 品牌列表
 */
public interface MallBrandContract {
    interface View extends BaseView<Presenter> {
        void showBrands(List<BrandModel> brands);

        void hideProgress();

        void showErrorView();

        void showProgress();

        void showToast(String errorMessage);

        void appendBrands(List<BrandModel> brandModels, boolean hasMore);

        void setHasMore(boolean hasMore);
    }

    interface Presenter extends BasePresenter {

        void loadBrands();

        void loadMoreBrands();
    }
}
