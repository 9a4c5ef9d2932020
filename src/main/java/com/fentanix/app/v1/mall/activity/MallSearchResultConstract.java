/*
 * Contract for mall search results. The presenter runs a search for a key and loads further pages,
 * both taking a type argument. The view shows either product or point-product lists, and handles
 * loading state, network errors and whether more pages exist.
 */
package com.fentanix.app.v1.mall.activity;

import android.content.Context;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.mall.model.MallProductItemModel;
import com.fentanix.app.v1.mall.model.PointProductModel;

import java.util.List;

public interface MallSearchResultConstract{
    interface Presenter extends BasePresenter {
        void loadMore(int type);
        void search(String key,int type);
    }

    interface View extends BaseView<Presenter> {
        /**
         * isAppend adds the page to the list instead of replacing it.
         */
        void showProducts(List<MallProductItemModel> list, boolean isAppend);
        /**
         * isAppend has the same meaning as in showProducts.
         */
        void showPointProducts(List<PointProductModel> arrayList, boolean isAppend);
        void finishLoading();
        void showNetError();
        /**
         * Tells the view whether another call to loadMore may return more results.
         */
        void setHasMore(boolean hasMore);
        Context getContext();
    }
}
