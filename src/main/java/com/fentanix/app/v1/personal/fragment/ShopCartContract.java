package com.fentanix.app.v1.personal.fragment;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.mall.model.ProductModel;
import com.fentanix.app.v1.personal.model.ShopCartModel;

import java.util.List;

/**
 * Contract between the mall cart screen and its presenter.
 */
public interface ShopCartContract {

    interface View extends BaseView<Presenter> {

        void hideLoading();

        void showErrorView();

        /**
         * Called before each request; the cart shows its progress here.
         */
        void showLoading();

        void showMessage(String message);

        void showBlankView();

        void showCartProducts(List<ProductModel> products, boolean append);

        void setCanLoadMore(boolean canLoadMore);

        void showCart(ShopCartModel data);

        void setDiscountEnabled(boolean discountEnabled);

        /**
         * The selection was saved for checkout: go on to the order page.
         */
        void onCartRebuilt();
    }

    interface Presenter extends BasePresenter {

        void loadCart();

        void loadMoreRecommends();

        void removeProducts(List<ProductModel> products, long needRemoveId, boolean autoWarn);
    }
}
