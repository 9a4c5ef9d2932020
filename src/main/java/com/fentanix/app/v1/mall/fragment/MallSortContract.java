/*
 * Pairs the sort screen's view, which receives the loaded list of sort types, with a presenter
 * that adds nothing to BaseRxPresenter.
 */
package com.fentanix.app.v1.mall.fragment;

import com.fentanix.app.v1.common.rx.BaseRxPresenter;
import com.fentanix.app.v1.common.rx.BaseRxView;
import com.fentanix.app.v1.mall.model.SortType;

import java.util.List;

/**
 * 协议
 */
public interface MallSortContract{
    interface View extends BaseRxView<BaseRxPresenter>{
        void showSortTypes(List<SortType> sortTypes);
    }
    interface Presenter extends BaseRxPresenter {
    }
}
