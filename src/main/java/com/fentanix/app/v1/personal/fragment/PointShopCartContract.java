/*
 * Pairs a presenter and a view for a cart of ProductModel items: the presenter loads the cart,
 * pages in recommendations, changes selection and removes products, and the view answers with cart
 * data, product lists, removals, errors, messages, loading state and a move to order editing.
 */
package com.fentanix.app.v1.personal.fragment;

import com.fentanix.app.common.base.BasePresenter;
import com.fentanix.app.common.base.BaseView;
import com.fentanix.app.v1.mall.model.ProductModel;
import com.fentanix.app.v1.personal.model.PointCartModel;

import java.util.List;

public interface PointShopCartContract {
    interface Presenter extends BasePresenter {

        public void loadCart();

        public void updateSelection(List<ProductModel> productList, boolean isSelect);

        public void loadMoreRecommends();

        public void removeProduct(List<ProductModel> productList, ProductModel model);

    }

    interface View extends BaseView<Presenter> {
        public void showCart(PointCartModel cartModel);

        public void showProducts(List<ProductModel> productList, boolean isEdit);

        public void onProductRemoved(ProductModel productModel);

        public void showErrorView();

        public void setHasMore(boolean hasMore);

        public void showMessage(String message);

        public void showLoading();

        public void hideLoading();

        public void goToEditOrder();
    }
}
