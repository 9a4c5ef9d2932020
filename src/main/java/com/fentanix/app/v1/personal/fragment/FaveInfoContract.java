/*
 * Declares the favourite-articles screen's callbacks for empty, appended and replaced lists, each
 * carrying whether more pages exist, and a Presenter that adds nothing to BaseRxPresenter.
 */
package com.fentanix.app.v1.personal.fragment;

import com.fentanix.app.v1.common.rx.BaseRxPresenter;
import com.fentanix.app.v1.common.rx.BaseRxView;
import com.fentanix.app.v1.personal.adapter.FaveInfoModel;

import java.util.List;

public interface FaveInfoContract {
    interface View extends BaseRxView<BaseRxPresenter>{

        void showEmpty();

        void appendItems(List<FaveInfoModel> faveInfoModelList, boolean hasMore);

        void showItems(List<FaveInfoModel> faveInfoModelList, boolean hasMore);
    }

    interface Presenter extends BaseRxPresenter{

    }
}
