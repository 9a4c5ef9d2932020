/*
 * Defines the contract for the mall order list: View is what the fragment implements and the
 * presenter drives, and Presenter lists the requests the fragment makes. Calls that take a
 * position let the presenter name the affected row in View calls such as removeItem or
 * updateSendState. Paging is split into a full load, shown through showOrders, and further pages,
 * added through appendOrders and gated by setCanLoadMore.
 */
package com.fentanix.app.v1.mall.fragment;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.mall.model.BuyAgainModel;
import com.fentanix.app.v1.mall.model.MallOrderItemModel;

import java.util.List;

public interface MyMallOrderConstract {
    interface View extends BaseView<MyMallOrderConstract.Presenter> {
        void removeItem(int position);

        void openShopCart(int type);

        void showOrders(List<MallOrderItemModel> mallOrderItemModels);

        void showLoading();

        void dismissLoading();

        void showError();

        void showToast(String message);

        void showEmpty();

        void appendOrders(List<MallOrderItemModel> data, boolean hasMore);

        void updateSendState(int position,int sendedState);

        void setCanLoadMore(boolean canLoadMore);
    }

    interface Presenter extends BasePresenter {
        /**
         * The fragment passes its order type as ticket, and passes null as keyWord when the search
         * box is blank.
         */
        void loadOrders(int ticket,String keyWord);

        void cancelOrder(long id, String body, int position, int orderType);

        void deleteOrder(long id, int position, int orderType);

        void buyAgain(List<BuyAgainModel> buyAgainList);

        void buyAgainPoints(List<BuyAgainModel> buyAgainModels);

        /**
         * Takes the same null-or-keyword convention as loadOrders and continues from the current
         * list.
         */
        void loadMore(String keyword);

        void confirmReceipt(long orderId,int position, int ticketType);
    }
}
