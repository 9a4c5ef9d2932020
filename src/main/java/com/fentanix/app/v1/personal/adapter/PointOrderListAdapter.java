/*
 * Binds points-mall orders to list rows: order number, product preview, item count, cash and point
 * amounts, a status label, and the action buttons that status allows. A single-product order shows
 * one cover and its name; other orders show up to three covers in a three-column grid that opens
 * the order detail when tapped. Button taps reach the host through the child click ids registered
 * in the constructor. convert reassigns the view fields from the row being bound, and the status
 * and button helpers act on those fields, so the helpers are valid only during that bind.
 */
package com.fentanix.app.v1.personal.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.widget.GridEqualSpaceItemDecoration;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.mall.activity.PointOrderDetailActivity;
import com.fentanix.app.v1.mall.adapter.MyMallSkuCoverAdapter;
import com.fentanix.app.v1.personal.model.PointOrderModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PointOrderListAdapter extends BaseQuickAdapter<PointOrderModel, BaseViewHolder> {

    /**
     * These fields hold views of the row currently being bound, not of any fixed row, and are
     * overwritten on every convert call.
     */
    private TTTextView totalPriceLabel, orderStatusView;
    private TTTextView showExpressButton, confirmReceiptButton, waitForPayButton, applyRefundButton,
            applyAfterSaleButton, cancelOrderButton, deleteOrderButton;
    private ImageView deleteOrderIcon;
    /**
     * Replaced with a new adapter each time a multi-product row is bound.
     */
    private MyMallSkuCoverAdapter skuCoverAdapter;
    private final DisplayImageOptions options;

    public PointOrderListAdapter(int layoutResId) {
        super(layoutResId);
        options = ImageLoaderOptionFactory.createDefaultOptions();


        // Only these six buttons report child clicks; the delete button and the delete icon are
        // not registered here.
        addChildClickViewIds(R.id.show_express_info_btn, R.id.confirm_receipt_product_btn,
                R.id.wait_for_pay_btn, R.id.apply_refund_btn, R.id.apply_after_sale_btn,
                R.id.cancel_order_btn);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PointOrderModel orderModel) {
        deleteOrderIcon = baseViewHolder.getView(R.id.delete_order);
        TextView orderNumberText = baseViewHolder.getView(R.id.orderNumber);
        LinearLayout oneProductLayout = baseViewHolder.getView(R.id.oneProductLayout);
        RoundedImageView skuCoverImage = baseViewHolder.getView(R.id.skuCover);
        TextView skuNameText = baseViewHolder.getView(R.id.skuName);
        RecyclerView productCoverList = baseViewHolder.getView(R.id.productCoverList);
        TextView productCountText = baseViewHolder.getView(R.id.productCount);


        orderStatusView = baseViewHolder.getView(R.id.order_status);
        totalPriceLabel = baseViewHolder.getView(R.id.totalPriceLabel);
        TextView priceText = baseViewHolder.getView(R.id.text_price);
        TextView pointText = baseViewHolder.getView(R.id.text_point);
        //订单管理
        showExpressButton = baseViewHolder.getView(R.id.show_express_info_btn);
        confirmReceiptButton = baseViewHolder.getView(R.id.confirm_receipt_product_btn);
        waitForPayButton = baseViewHolder.getView(R.id.wait_for_pay_btn);
        applyRefundButton = baseViewHolder.getView(R.id.apply_refund_btn);
        applyAfterSaleButton = baseViewHolder.getView(R.id.apply_after_sale_btn);
        cancelOrderButton = baseViewHolder.getView(R.id.cancel_order_btn);
        deleteOrderButton = baseViewHolder.getView(R.id.delete_order_btn);


        // Exactly one SKU uses the single-cover layout; any other count, including zero, uses the
        // grid.
        if (orderModel.skuNum == 1) {
            oneProductLayout.setVisibility(View.VISIBLE);
            productCoverList.setVisibility(View.GONE);
            // Checks for a null or empty cover list before taking the first entry.
            if (orderModel.skuCover != null && orderModel.skuCover.size() > 0) {
                ImageLoader.getInstance().displayImage(orderModel.skuCover.get(0), skuCoverImage, options);
            }
            skuNameText.setText(orderModel.productName);
        } else {
            oneProductLayout.setVisibility(View.GONE);
            productCoverList.setVisibility(View.VISIBLE);
            // A new layout manager and cover adapter are set on every bind, because the row view
            // may be recycled from another order.
            productCoverList.setLayoutManager(new GridLayoutManager(getContext(), 3));
            skuCoverAdapter = new MyMallSkuCoverAdapter(R.layout.my_mall_order_list_item_cover);
            skuCoverAdapter.setOnItemClickListener(new OnItemClickListener() {
                // The click captures this row's orderModel, so it opens the detail for the bound
                // order, starting from the adapter's context with FLAG_ACTIVITY_NEW_TASK.
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(getContext(), PointOrderDetailActivity.class);
                    intent.putExtra("data", orderModel.orderId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            });
            productCoverList.setAdapter(skuCoverAdapter);
            // The 2dp spacing decoration is added only when the list has none, so a recycled list
            // doesn't stack extra spacing on each bind.
            if (productCoverList.getItemDecorationCount() > 0) {
                if (productCoverList.getItemDecorationAt(0) == null) {
                    productCoverList.addItemDecoration(new GridEqualSpaceItemDecoration(ScreenUtil.dpToPx(2.0F)));
                }
            } else {
                productCoverList.addItemDecoration(new GridEqualSpaceItemDecoration(ScreenUtil.dpToPx(2.0F)));
            }
            skuCoverAdapter.getData().clear();
            if (orderModel.skuCover != null && orderModel.skuCover.size() > 0) {
                // At most three covers are shown; an order with five covers shows the first three
                // through subList(0, 3).
                if (orderModel.skuCover.size() > 3) {
                    skuCoverAdapter.getData().addAll(orderModel.skuCover.subList(0, 3));
                } else {
                    skuCoverAdapter.getData().addAll(orderModel.skuCover);
                }
            }
            // Needed because the data list was changed directly rather than through the adapter's
            // update methods.
            skuCoverAdapter.notifyDataSetChanged();
        }
        orderNumberText.setText("订单编号:" + orderModel.orderId);
        productCountText.setText("共" + orderModel.skuNum + "件商品");
        // parseDouble throws on a null or non-numeric payPrice. A value of 0 or 0.00 hides the
        // cash part, so only points show.
        if (Double.parseDouble(orderModel.payPrice) == 0) {
            priceText.setVisibility(View.GONE);
        } else {
            priceText.setVisibility(View.VISIBLE);
            priceText.setText("+ " + AppUtil.getFormattedString(R.string.price_dollar, StringUtil.formatAmount(orderModel.payPrice)));
        }
        String payPoint = orderModel.payPoint;
        AppUtil.identity(payPoint);
        pointText.setText(payPoint);
        totalPriceLabel.setText("实付款:");
        // Reset to black on each bind, because only status 3 turns it red and a recycled row would
        // otherwise keep that color.
        orderStatusView.setTextColor(AppUtil.getColor(R.color.black));
        // Status codes outside 0 to 4 match no case, so buttons and status text stay as the
        // recycled row last had them.
        switch (orderModel.orderStatus) {
            case 0: //正在出库
                setActionButtonsVisible(false, false, false, false, false, false, false, false);
                setStatusText("正在出库", false);
                break;
            // Status 1 reads as still shipping until an express number exists. Once one exists,
            // the confirm-receipt and express-info buttons appear and the label reads awaiting
            // receipt.
            case 1:
                if (TextUtils.isEmpty(orderModel.expressNo)) {
                    setActionButtonsVisible(false, false, false, false, false, false, false, false);
                    setStatusText("正在出库", false);
                } else {
                    setActionButtonsVisible(false, false, false, false, true, true, false, false);
                    setStatusText("等待收货", false);
                }
                break;
            case 2:
                setActionButtonsVisible(false, false, false, false, false, false, false, false);
                setStatusText("已完成", false);
                break;
            // Awaiting payment shows the pay and cancel buttons, and it is the only status with
            // red text.
            case 3: //等待付款
                orderStatusView.setTextColor(AppUtil.getColor(R.color.color_red));
                setActionButtonsVisible(false, true, false, false, false, false, true, false);
                setStatusText("等待付款", false);
                break;
            case 4: //已取消
                setActionButtonsVisible(false, false, false, false, false, false, false, false);
                setStatusText("已取消", false);
                break;
        }
    }

    /**
     * With showDeleteIcon set, the status text is hidden and the delete icon shows instead; every
     * call here passes false, so the text always shows.
     */
    private void setStatusText(String text, boolean showDeleteIcon) {
        if (showDeleteIcon) {
            orderStatusView.setVisibility(View.GONE);
            deleteOrderIcon.setVisibility(View.VISIBLE);
        } else {
            orderStatusView.setVisibility(View.VISIBLE);
            orderStatusView.setText(text);
            deleteOrderIcon.setVisibility(View.GONE);

        }


    }

    /**
     * Sets all seven buttons to visible or gone on each call, so no state carries over from a
     * recycled row.
     */
    private void setActionButtonsVisible(boolean showShowExpress,
                                         boolean showWaitForPay,
                                         boolean showApplyRefund,
                                         boolean showApplyAfterSale,
                                         boolean showConfirmReceipt,
                                         boolean showExpress,
                                         boolean showCancelOrder,
                                         boolean showDeleteOrder) {

        showWaitForPayButton(showWaitForPay);
        showApplyRefundButton(showApplyRefund);
        showApplyAfterSaleButton(showApplyAfterSale);
        showConfirmReceiptButton(showExpress);
        showShowExpressButton(showConfirmReceipt);
        showCancelOrderButton(showCancelOrder);
        showDeleteOrderButton(showDeleteOrder);
    }

    /**
     * As with the helpers below, true makes the button visible and false removes it from the
     * layout with GONE.
     */
    private void showConfirmReceiptButton(boolean flag) {
        if (flag) {
            confirmReceiptButton.setVisibility(View.VISIBLE);
        } else {
            confirmReceiptButton.setVisibility(View.GONE);
        }
    }

    private void showShowExpressButton(boolean flag) {
        if (flag) {
            showExpressButton.setVisibility(View.VISIBLE);
        } else {
            showExpressButton.setVisibility(View.GONE);
        }
    }

    private void showWaitForPayButton(boolean flag) {
        if (flag) {
            waitForPayButton.setVisibility(View.VISIBLE);
        } else {
            waitForPayButton.setVisibility(View.GONE);
        }
    }

    private void showApplyRefundButton(boolean flag) {
        if (flag) {
            applyRefundButton.setVisibility(View.VISIBLE);
        } else {
            applyRefundButton.setVisibility(View.GONE);
        }
    }

    private void showApplyAfterSaleButton(boolean flag) {
        if (flag) {
            applyAfterSaleButton.setVisibility(View.VISIBLE);
        } else {
            applyAfterSaleButton.setVisibility(View.GONE);
        }
    }

    private void showCancelOrderButton(boolean flag) {
        if (flag) {
            cancelOrderButton.setVisibility(View.VISIBLE);
        } else {
            cancelOrderButton.setVisibility(View.GONE);
        }
    }


    private void showDeleteOrderButton(boolean flag) {
        if (flag) {
            deleteOrderButton.setVisibility(View.VISIBLE);
        } else {
            deleteOrderButton.setVisibility(View.GONE);
        }
    }
}
