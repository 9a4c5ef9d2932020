/*
 * Shows the shopping cart as a pull-to-refresh two-column grid, with a bottom bar holding a
 * select-all box, the total price and the amount saved. The grid lists a header row, an optional
 * discount row, the cart lines and recommended products. A presenter created in initData drives it
 * through the ShopCartContract.View methods: showCart rebuilds the whole list from a
 * ShopCartModel, showCartProducts appends more recommendations, and showErrorView or showBlankView
 * switch RootView states. Each selection, value or select-all change in the adapter calls
 * presenter.removeProducts with the adapter's product items, and the pay button makes the same
 * call with false as its last argument.
 */
package com.fentanix.app.v1.personal.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.TTActivityStack;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.NumberUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.ShopCartItemDecoration;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.dialog.ShopBottomSheetView;
import com.fentanix.app.v1.mall.model.ProductModel;
import com.fentanix.app.v1.mall.order.activity.MallDetailActivity;
import com.fentanix.app.v1.mall.order.activity.MallEditOrderActivity;
import com.fentanix.app.v1.personal.adapter.MallShopCarAdapter;
import com.fentanix.app.v1.personal.model.ShopCartModel;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

    public class ShopCartFragment extends TTBaseFragment implements ShopCartContract.View {



    @BindView(R.id.recyView)
    RecyclerView recyView;
    @BindView(R.id.bgaRefresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.cbxCheckBottom)
    CheckBox cbxCheckBottom;
    @BindView(R.id.rootView)
    RootView rootView;
    @BindView(R.id.payButton)
    TTTextView payButton;
    @BindView(R.id.totalPrice)
    TTTextView totalPrice;
    @BindView(R.id.bottom_view)
    RelativeLayout bottomView;
    @BindView(R.id.text_has_discounted_price)
    TextView textHasDiscountedPrice;
    @BindView(R.id.discount_details)
    LinearLayout discountDetails;
    @BindView(R.id.discount_detail_view)
    LinearLayout discountDetailView;

    /**
     * Rebuilt from scratch on every showCart call and then copied into the adapter's data list.
     */
    private ArrayList<ProductModel> productList;

    private MallShopCarAdapter adapter;
    /**
     * Inflated once in onViewInflated and set as the refresh layout's custom header only while the
     * cart has no lines.
     */
    private View emptyCartView;

    /**
     * Assigned only through setData, so it must be set before loadData, a refresh or any adapter
     * listener uses it.
     */
    private ShopCartContract.Presenter presenter;
    /**
     * Last model passed to showCart and read by updatePriceView and the discount popup. It is null
     * until the first showCart.
     */
    private ShopCartModel cartModel;
    private boolean discountEnabled = false;
    /**
     * Set by the presenter and checked by the load-more delegate. While it is false, pulling up
     * does not start loading.
     */
    private boolean canLoadMore;

    /**
     * Only discount types 1, 2 and 3 get a discount row. The flag is set through setDiscountEnabled.
     * When it is false, topDiscountPolicy is never read, so it may be null then. When the flag is
     * true, it must be non-null.
     */
    private boolean isDiscountApplicable(ShopCartModel data) {
        return discountEnabled && (data.topDiscountPolicy.discountType == 1
                || data.topDiscountPolicy.discountType == 2
                || data.topDiscountPolicy.discountType == 3);
    }

    /**
     * Needs cartModel and its priceDetail to be set. The saved amount is actDiscounts plus
     * usablePlummetTotal, for example 5 + 0.00 = 5.
     */
    private void updatePriceView() {
        totalPrice.setText("¥" + StringUtil.formatPrice(String.valueOf(cartModel.priceDetail.currentPriceTotal)));
        String discount = NumberUtil.add(cartModel.priceDetail.actDiscounts, cartModel.priceDetail.usablePlummetTotal)
                .stripTrailingZeros().toPlainString();
        // The summed value has trailing zeros stripped, so a 0.00 + 0 sum becomes "0", parses to 0
        // and hides the saved-amount row.
        if (Double.valueOf(discount) == 0) {
            //隐藏已优惠
            discountDetailView.setVisibility(View.GONE);
        } else {
            //展示已优惠
            discountDetailView.setVisibility(View.VISIBLE);
            textHasDiscountedPrice.setText(getString(R.string.has_discounted_price,
                    StringUtil.formatPrice(discount)));
        }
    }

    /**
     * Select-all is checked only if no sellable item is unselected. With two sale items where one
     * has sel 0, the result is false. With no sale items at all it stays true.
     */
    private void updateCheckAllState() {
        boolean isChecked = true;
        for (int i = 0; i < adapter.getProductItems().size(); i++) {
            ProductModel productModel = adapter.getProductItems().get(i);
            // Items whose sale is not 1 are skipped, so they never clear the select-all state.
            if (productModel.sale != 1) {
                continue;
            } else {
                if (productModel.sel == 0) {
                    isChecked = false;
                }
            }
        }
        // The bottom box and the adapter's top checkbox are both set so the two stay in step.
        cbxCheckBottom.setChecked(isChecked);
        adapter.setTopChecked(isChecked);
    }

    /**
     * Both are ended because a refresh and a load-more can each be in progress when a result
     * arrives.
     */
    private void finishRefreshing() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
        finishRefreshing();
    }

    /**
     * Only the list is hidden. The bottom bar keeps whatever visibility it had.
     */
    @Override
    public void showErrorView() {
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(getActivity());
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToastOnUiThread(context, message);
    }

    /**
     * Hides the bottom bar as well as the list, so no price or pay button is shown beside the
     * blank text.
     */
    @Override
    public void showBlankView() {
        bottomView.setVisibility(View.GONE);
        bgaRefresh.setVisibility(View.GONE);
        rootView.setBlankViewWithText(true,"还没有任何内容，敬请期待");
    }

    /**
     * Only the append case does anything; with append false the products are ignored. Appended
     * items get itemType 4, the same type showCart gives recommendations.
     */
    @Override
    public void showCartProducts(List<ProductModel> products, boolean append) {
        if (append) {
            for (int i = 0; i < products.size(); i++) {
                products.get(i).itemType = 4;
            }
            adapter.getData().addAll(products);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /**
     * Resets every blank, error and header state before rebuilding. Example: with 2 cart lines,
     * the discount flag on and 3 recommendations, the list becomes types [1, 6, line, line, 3, 4,
     * 4, 4].
     */
    @Override
    public void showCart(ShopCartModel data) {
        this.cartModel = data;
        bottomView.setVisibility(View.VISIBLE);
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        // The custom header is cleared first and set back to emptyCartView below only when the
        // cart has no lines.
        bgaRefresh.setCustomHeaderView(null,true);
        adapter.setShopCartModel(data);
        productList = new ArrayList<>();
        if (data.shoppingCarts != null && data.shoppingCarts.size() > 0) {
            ProductModel product_item = new ProductModel();
            product_item.hasReducePriceProduct = data.reducePriceMark;
            product_item.itemType = 1;
            // The header row always goes at index 0 and carries reducePriceMark for the adapter.
            productList.add(0, product_item);
            // Reached only when the cart has lines, so topDiscountPolicy is read only then.
            if (isDiscountApplicable(data)){
                ProductModel discount_item = new ProductModel();
                discount_item.itemType = 6;
                productList.add(discount_item);
            }
            productList.addAll(data.shoppingCarts);
            bottomView.setVisibility(View.VISIBLE);
            bgaRefresh.setCustomHeaderView(null,true);
        } else {
            bgaRefresh.setCustomHeaderView(emptyCartView,true);
            bottomView.setVisibility(View.GONE);
        }

        // Recommendations are appended whether or not the cart has lines, after a type 3 divider
        // row.
        if (!AppUtil.isListEmpty(data.pointRecommends)) {
            ProductModel splitItem = new ProductModel();
            splitItem.itemType = 3;
            productList.add(splitItem);
            for (int i = 0; i < data.pointRecommends.size(); i++) {
                data.pointRecommends.get(i).itemType = 4;
                productList.add(data.pointRecommends.get(i));
            }
        }

        // The adapter's own list is replaced in place rather than given a new list.
        adapter.getData().clear();
        adapter.getData().addAll(productList);
        // Runs after the new items are in the adapter, because it reads them through
        // getProductItems.
        updateCheckAllState();
        adapter.notifyDataSetChanged();

        //更新合计数
        updatePriceView();
    }

    @Override
    public void setData(ShopCartContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setDiscountEnabled(boolean discountEnabled) {
        this.discountEnabled = discountEnabled;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_cart;
    }

    @Override
    protected void initData() {
        new ShopCartPresenter(this, context);
    }

    /**
     * Opens the order-editing screen only if at least one product item has sel 1. Otherwise it
     * shows a toast and stays here.
     */
    @Override
    public void onCartRebuilt() {
        boolean isChecked = false;

        //有选中的商品才进入下单页
        for (int i = 0; i < adapter.getProductItems().size(); i++) {
            if (adapter.getProductItems().get(i).sel == 1) {
                isChecked = true;
                break;
            }
        }

        if (isChecked) {
            Intent mIntent = new Intent(context, MallEditOrderActivity.class);
            startActivity(mIntent);
        } else {
            showMessage("您还没有选择商品");
        }
    }

    @Override
    protected void onViewInflated(View view) {
        EventBus.getDefault().register(this);
        // Two columns. This fragment sets no span sizes, so any full-width rows depend on the
        // adapter or the decoration.
        recyView.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
        ShopCartItemDecoration itemDecoration = new ShopCartItemDecoration(context);
        recyView.addItemDecoration(itemDecoration);
        adapter = new MallShopCarAdapter(context);
        recyView.setAdapter(adapter);
        emptyCartView = View.inflate(context, R.layout.blank_shop_cart, null);

        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                //刷新数据，重新加载数据
                presenter.loadCart();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
                // Returning false when a load is already running or canLoadMore is false stops a
                // second request from starting.
                if (refreshLayout.isLoadingMore() ||!canLoadMore) {
                    return false;
                }
                //加载更多数据
                presenter.loadMoreRecommends();
                return true;
            }
        });

        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadCart();
            }
        });

        // The product id is passed as a string extra under the key "id".
        adapter.setItemClickListener(new MallShopCarAdapter.onItemClickListener() {
            @Override
            public void onItemClick(ProductModel product, int currentPosition) {
                Intent intent = new Intent(context, MallDetailActivity.class);
                intent.putExtra("id", String.valueOf(product.productId));
                startActivity(intent);
            }
        });

        adapter.setItemLongClickListener(new MallShopCarAdapter.onItemLongClickListener() {
            @Override
            public void onItemLongClick(final ProductModel product, final int currentPosition) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage("确认删除吗？");
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The long-pressed line's sku id is passed. Other callers pass -1L in its
                        // place.
                        presenter.removeProducts(adapter.getProductItems(), product.skuId,true);
                    }
                });

                // A null listener means cancel just closes the dialog.
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.create().show();
            }
        });

        adapter.setProductSelectListener(new MallShopCarAdapter.onProductSelectListener() {
            @Override
            public void onProductSelected(ProductModel product, int currentPosition) {
                // The select-all state is recomputed before the presenter is told about the
                // change.
                updateCheckAllState();
                presenter.removeProducts(adapter.getProductItems(),-1L,true);
            }
        });

        adapter.setProductChangeValueListener(new MallShopCarAdapter.onProductChangeValueListener() {
            @Override
            public void onProductValueChanged(ProductModel product) {
                presenter.removeProducts(adapter.getProductItems(),-1L,true);
            }
        });

        adapter.setTopCheckedAllListener(new MallShopCarAdapter.onTopCheckedAllListener() {
            @Override
            public void onTopCheckedAllChanged(boolean isChecked) {
                cbxCheckBottom.setChecked(isChecked);
                presenter.removeProducts(adapter.getProductItems(),-1L,true);
            }
        });

        // Runs after the box has toggled, so isChecked is the new state. It copies that state to
        // every product item's sel, including items whose sale is not 1.
        cbxCheckBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setTopChecked(cbxCheckBottom.isChecked());
                for (ProductModel model : adapter.getProductItems()) {
                    model.sel = cbxCheckBottom.isChecked() ? 1 : 0;
                }
                presenter.removeProducts(adapter.getProductItems(),-1L,true);
            }
        });
        // Closes every activity above the main one, then posts two tab-switch events for the main
        // screen to act on.
        adapter.setFullReductionClickListener(() -> {
            TTActivityStack.getInstance().finishActivitiesAboveMain();
            EventBus.getDefault().post(new Event(Event.EventType.TO_MAIN_TAB_3));
            EventBus.getDefault().post(new Event(Event.EventType.TO_MALL_TAB_1));

        });
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void loadData() {
        super.loadData();
        presenter.loadCart();
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        presenter.loadCart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only TO_SCROLL_TOP is handled. It scrolls when the adapter exists, has items, and the
     * fragment is marked visible to the user.
     */
    @Subscribe
    public void onEvent(Event event) {
        switch (event.getEventType()) {
            case TO_SCROLL_TOP:
                if (adapter != null) {
                    if (adapter.getItemCount() == 0) {
                        return;
                    }
                    if (getUserVisibleHint()) {
                        recyView.smoothScrollToPosition(0);
                    }
                }
                break;
        }
    }

    /**
     * The payButton case passes false as the last argument, unlike the selection listeners, which
     * pass true.
     */
    @OnClick({R.id.discount_details, R.id.payButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.discount_details:
                XPopup.Builder builder = new XPopup.Builder(context);
                builder.atView(bottomView);
                // The popup gets the current cartModel, which is still null if showCart has not
                // yet run.
                BasePopupView popupView = new ShopBottomSheetView(context, cartModel);
                builder.asCustom(popupView);
                popupView.show();
                break;
            case R.id.payButton:
                presenter.removeProducts(adapter.getProductItems(),-1L,false);
                break;
        }
    }
}
