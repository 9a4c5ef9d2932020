/*
 * Shows the points-mall cart as one RecyclerView list: a marker row, the cart products, a banner
 * row, then recommended products, with a bottom bar for totals, a select-all box and a pay button.
 * The presenter fetches data and calls back into showCart, showProducts, onProductRemoved and
 * goToEditOrder. Each selection, quantity or select-all change first recomputes the totals locally
 * and then posts the product list back through updateSelection with true, so its reply stays
 * silent. The pay button posts with false, so a successful reply opens order editing. The event
 * bus is registered in onViewInflated and unregistered in onDestroy.
 */
package com.fentanix.app.v1.personal.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.DividerGridItemDecoration;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.dialog.TTOneButtonDialog;
import com.fentanix.app.v1.mall.model.ProductModel;
import com.fentanix.app.v1.mall.order.activity.PointEditMallOrderActivity;
import com.fentanix.app.v1.mall.order.activity.PointMallDetailActivity;
import com.fentanix.app.v1.personal.adapter.MallPointShopCarAdapter;
import com.fentanix.app.v1.personal.model.PointCartModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the contract's view side; the presenter reaches this class through setData, which the
 * presenter's own constructor calls from initData.
 */
public class PointShopCartFragment extends TTBaseFragment implements PointShopCartContract.View {

    @BindView(R.id.recyView)
    RecyclerView recyView;
    @BindView(R.id.bgaRefresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.rootView)
    RootView rootView;
    @BindView(R.id.cbxCheckBottom)
    CheckBox cbxCheckBottom;
    @BindView(R.id.payButton)
    TTTextView payButton;
    @BindView(R.id.totalPoint)
    TTTextView totalPoint;
    @BindView(R.id.totalPrice)
    TTTextView totalPrice;
    @BindView(R.id.my_point)
    TTTextView myPoint;
    @BindView(R.id.my_integral_view)
    LinearLayout myIntegralView;
    @BindView(R.id.bottom_view)
    RelativeLayout bottomView;


    private MallPointShopCarAdapter adapter;
    /**
     * Rebuilt from scratch on every showCart and then copied into the adapter's data, so it is not
     * kept in step with later removals or appended pages.
     */
    private ArrayList<ProductModel> items;
    /**
     * Sum over the selected cart rows, written only by updateTotals; the pay button compares it
     * with cartModel.myPointTotal.
     */
    private long totalPointValue;
    private double totalPriceValue;
    private PointShopCartContract.Presenter presenter;
    private View emptyView;
    /**
     * The last model passed to showCart, which may be null when the server sent no data.
     */
    private PointCartModel cartModel;
    /**
     * Read only by the load-more delegate below; false until the presenter reports a full
     * recommendation page.
     */
    private boolean hasMore;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_point_shop_cart;
    }

    @Override
    protected void initData() {
        // The constructor calls setData(this) on this fragment, so presenter is assigned by the
        // time this returns and no local reference is needed.
        new PointShopCartPresenter(this, context);

    }


    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void onViewInflated(View view) {
        // Registration is paired with the unregister in onDestroy; onEvent receives TO_SCROLL_TOP
        // while registered.
        EventBus.getDefault().register(this);
        // Two columns, laid out vertically.
        recyView.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
        DividerGridItemDecoration itemDecoration = new DividerGridItemDecoration(context);
        recyView.addItemDecoration(itemDecoration);
        adapter = new MallPointShopCarAdapter(context);
        recyView.setAdapter(adapter);

        // Inflated once and reused as the refresh layout's custom header whenever the cart has no
        // product rows, in both showCart and onProductRemoved.
        emptyView = View.inflate(context, R.layout.blank_shop_cart, null);
        //设置刷新效果
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        // Pull-down reloads the whole cart; load-more pages the recommendations through
        // loadMoreRecommends.
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // hasMore is set only by setHasMore, after a recommendation page of 16 or more
                // items. That page also set the presenter's last product, which loadMoreRecommends needs.
                boolean needLoadMore = !refreshLayout.isLoadingMore() && hasMore;
                if (needLoadMore) {
                    presenter.loadMoreRecommends();
                }
                return needLoadMore;
            }

            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                //可以在此请求网络开始刷新数据
                presenter.loadCart();
            }
        });
        // The retry button on the error view reloads the whole cart, which hides the error view
        // again on success.
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadCart();
            }
        });
        adapter.setOnItemClickListener(new MallPointShopCarAdapter.onItemClickListener() {
            @Override
            public void onItemClick(ProductModel model, int postion) {
                Intent intent = new Intent(context, PointMallDetailActivity.class);
                // The product id is sent as a string extra under "id".
                intent.putExtra("id", String.valueOf(model.productId));
                startActivity(intent);
            }
        });
        adapter.setOnItemLongClickListener(new MallPointShopCarAdapter.onItemLongClickListener() {
            @Override
            public void onItemLongClick(ProductModel model, int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage("确认删除吗？");
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion goes to the server first; the row leaves the list only once the
                        // server answers 200 (onProductRemoved).
                        presenter.removeProduct(adapter.getProductItems(), model);
                    }
                });
                builder.setNegativeButton(android.R.string.cancel, null);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        // Totals are recomputed before the select-all box is synced, then every row is redrawn,
        // then the new selection is sent to the server without feedback.
        adapter.setOnProductSelectListener(new MallPointShopCarAdapter.onProductSelectListener() {
            @Override
            public void onProductSelected(ProductModel model, int position) {
                updateTotals();
                updateTopCheckBox();
                adapter.notifyDataSetChanged();
                presenter.updateSelection(adapter.getProductItems(), true);
            }
        });
        adapter.setOnProductChangeValueListener(new MallPointShopCarAdapter.onProductChangeValueListener() {
            @Override
            public void onProductValueChanged(ProductModel model) {
                updateTotals();
                adapter.notifyDataSetChanged();
                presenter.updateSelection(adapter.getProductItems(), true);
            }
        });
        adapter.setOnTopCheckedAllListener(new MallPointShopCarAdapter.onTopCheckedAllListener() {
            @Override
            public void onTopCheckedAll(boolean isChecked) {
                cbxCheckBottom.setChecked(isChecked);
                setAllSelected(isChecked);
                updateTotals();
                presenter.updateSelection(adapter.getProductItems(), true);
            }
        });
        // A click listener rather than a change listener, so the setChecked calls in
        // updateTopCheckBox and onTopCheckedAll do not fire it again.
        cbxCheckBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setAllChecked(cbxCheckBottom.isChecked());
                setAllSelected(cbxCheckBottom.isChecked());
                updateTotals();
                presenter.updateSelection(adapter.getProductItems(), true);
            }
        });

    }

    @Override
    protected void reloadData() {
        super.reloadData();
        presenter.loadCart();
    }

    /**
     * Only rows with itemType 2 and sel 1 count. Example: num 2, point "150", price 1.5 plus num
     * 1, point "300", price 0 gives 2*150+300 = 600 points and 2*1.5+0 = 3.0 price. A point string
     * that is not an integer makes Integer.parseInt throw NumberFormatException.
     */
    private void updateTotals() {
        totalPointValue = 0;
        totalPriceValue = 0;
        ProductModel model;
        for (int i = 0; i < adapter.getProductItems().size(); i++) {
            model = adapter.getProductItems().get(i);
            if (model.itemType == 2 && model.sel == 1) {
                totalPointValue += (long) (model.num * Integer.parseInt(model.point));
                totalPriceValue += model.num * model.price;
            }
        }
        String pointText = String.valueOf(totalPointValue);
        AppUtil.identity(pointText);
        totalPoint.setText(pointText);
        totalPrice.setText("+ " + StringUtil.formatAmount(StringUtil.formatAmount(String.valueOf(totalPriceValue))));

    }

    /**
     * Cart rows with sale 0 are always cleared regardless of the argument; every other cart row
     * follows it. For example, setAllSelected(true) over rows with sale 1, 0, 1 leaves sel as 1,
     * 0, 1.
     */
    private void setAllSelected(boolean selected) {
        for (int i = 0; i < adapter.getProductItems().size(); i++) {
            ProductModel product = adapter.getProductItems().get(i);
            if (product.itemType == 2) {
                if (product.sale == 0) {
                    product.sel = 0;
                } else {
                    adapter.getProductItems().get(i).sel = selected ? 1 : 0;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Both states are ended because the same presenter callbacks serve a pull-down refresh and a
     * load-more, and either may be the one in progress.
     */
    private void finishRefreshing() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    public void onProductRemoved(ProductModel model) {
        // Removes from the adapter's full data list, not only from the product rows.
        adapter.getData().remove(model);
        // When the last product row is gone, index 0 is the marker row that showCart places first,
        // so it is removed next and the empty header takes its place.
        if (adapter.getProductItems().size() == 0) {
            bottomView.setVisibility(View.GONE);
            // drop the cart header item as well
            adapter.getData().remove(0);
            bgaRefresh.setCustomHeaderView(emptyView, true);
        }
        // The remaining product-row count is broadcast so other screens can update their cart
        // badges.
        EventBus.getDefault().post(new Event(Event.EventType.UPDATE_POINT_SHOP_CART_NUM, adapter.getProductItems().size()));
        adapter.notifyDataSetChanged();
        updateTotals();
        updateTopCheckBox();
    }

    @Override
    public void goToEditOrder() {
        boolean hasSelected = false;
        for (int i = 0; i < adapter.getProductItems().size(); i++) {
            if (adapter.getProductItems().get(i).sel == 1) {
                hasSelected = true;
                break;
            }
        }
        if (hasSelected) {
            startActivity(new Intent(context, PointEditMallOrderActivity.class));
        } else {
            showMessage("您还没有选择商品");
        }
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
        finishRefreshing();
    }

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
    public void showCart(PointCartModel model) {
        cartModel = model;
        if (model == null) {
            bottomView.setVisibility(View.GONE);
            bgaRefresh.setVisibility(View.GONE);
            rootView.setBlankViewWithText(true, "还没有任何内容，敬请期待");
        } else {
            bottomView.setVisibility(View.VISIBLE);
            bgaRefresh.setVisibility(View.VISIBLE);
            rootView.setBlankViewWithText(false, "");
            rootView.setErrorViewVisible(false);
            myIntegralView.setVisibility(View.VISIBLE);
            String pointTotalText = "" + model.myPointTotal;
            AppUtil.identity(pointTotalText);
            myPoint.setText(pointTotalText + "积分");
            items = new ArrayList<>();
            items.clear();
            // Clears any empty-cart header left by an earlier load before deciding whether it is
            // needed again.
            bgaRefresh.setCustomHeaderView(null, true);
            if (model.shoppingCarts != null && model.shoppingCarts.size() > 0) {
                ProductModel item = new ProductModel();
                item.itemType = 1;
                items.add(item);
                for (int i = 0; i < model.shoppingCarts.size(); i++) {
                    model.shoppingCarts.get(i).itemType = 2;
                    items.add(model.shoppingCarts.get(i));
                }
                bottomView.setVisibility(View.VISIBLE);
            } else {
                bgaRefresh.setCustomHeaderView(emptyView, true);
                bottomView.setVisibility(View.GONE);
            }

            // The banner row is added even when the cart is empty, so a non-null model never
            // yields an empty list.
            ProductModel banner = new ProductModel();
            banner.itemType = 3;
            items.add(banner);

            for (int i = 0; model.recommends != null && i < model.recommends.size(); i++) {
                model.recommends.get(i).itemType = 4;
                items.add(model.recommends.get(i));
            }

            adapter.getData().clear();
            adapter.getData().addAll(items);
            // The select-all box is synced before the redraw so the marker row is drawn with the
            // current state.
            updateTopCheckBox();
            adapter.notifyDataSetChanged();
            updateTotals();
        }

    }

    /**
     * True unless some product row with sale 1 has sel 0; rows with any other sale value are
     * ignored, and an empty cart gives true. Both the bottom box and the adapter's own select-all
     * state are set from this one value.
     */
    private void updateTopCheckBox() {
        boolean isAllChecked = true;
        for (int i = 0; i < adapter.getProductItems().size(); i++) {
            ProductModel model = adapter.getProductItems().get(i);
            if (model.sale == 1) {
                if (model.sel == 0) {
                    isAllChecked = false;
                }
            }
        }
        cbxCheckBottom.setChecked(isAllChecked);
        adapter.setAllChecked(isAllChecked);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showToastOnUiThread(context, msg);
    }

    @Override
    public void showProducts(List<ProductModel> products, boolean isAdd) {
        if (isAdd) {
            for (int i = 0; i < products.size(); i++) {
                products.get(i).itemType = 4;
            }
            adapter.getData().addAll(products);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    protected void loadData() {
        super.loadData();
        presenter.loadCart();
    }

    @Override
    public void setData(PointShopCartContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only TO_SCROLL_TOP is handled; every other event type falls through the switch.
     */
    @Subscribe()
    public void onEvent(Event event) {
        switch (event.getEventType()) {
            case TO_SCROLL_TOP:
                // scroll back to the top only while this page is visible
                if (adapter != null && adapter.getItemCount() != 0) {
                    if (getUserVisibleHint()) {
                        recyView.smoothScrollToPosition(0);
                    }
                }
                break;

        }
    }

    @OnClick(R.id.payButton)
    public void onViewClicked() {
        if (totalPointValue > cartModel.myPointTotal) {
            TTOneButtonDialog dialog = new TTOneButtonDialog(context, "积分余额不足", AppUtil.getString(R.string.insufficient_point_text), null);
            dialog.show();
        } else {
            presenter.updateSelection(adapter.getProductItems(), false);
        }
    }
}
