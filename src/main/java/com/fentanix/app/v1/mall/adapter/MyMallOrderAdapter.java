/*
 * Binds each row of the mall order list: it shows one product, or a three-column grid of at most
 * three covers. It also shows the order number, the item count and the amount paid, which is
 * points plus optional cash when ticketType is 2 and cash otherwise. A status label and eight
 * action buttons are set from auction and sendState. The view fields are looked up again at the
 * start of every convert call, and the two private helpers act on those fields, so they work only
 * after the lookups in the same binding. In the grid, tapping a cover opens the order detail
 * screen.
 */
package com.fentanix.app.v1.mall.adapter;

import android.content.Intent;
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
import com.fentanix.app.v1.mall.activity.MyMallOrderDetailActivity;
import com.fentanix.app.v1.mall.model.MallOrderItemModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyMallOrderAdapter extends BaseQuickAdapter<MallOrderItemModel, BaseViewHolder> {

    /**
     * Each of these view fields points at a view of the row being bound. Every convert call
     * replaces it, so it is only meaningful during that call.
     */
    private TTTextView orderStatusView;
    private ImageView deleteOrderIcon;
    private TTTextView confirmReceiptButton;
    private TTTextView buyAgainButton;
    private TTTextView waitForPayButton;
    private TTTextView showExpressInfoButton;
    private TTTextView deleteOrderButton;
    private TTTextView applyRefundButton;
    private TTTextView applyAfterSaleButton;
    /**
     * A new instance is created for every multi-product row, so this field only holds the adapter
     * of the last such row bound.
     */
    private MyMallSkuCoverAdapter skuCoverAdapter;
    private TTTextView totalPriceLabel;
    private TTTextView cancelOrderButton;
    /**
     * One set of cover display options is shared by every image this adapter loads.
     */
    private final DisplayImageOptions imageOptions = ImageLoaderOptionFactory.getCoverOptions();

    public MyMallOrderAdapter(int layoutResId) {
        super(layoutResId);
        // Only the ids listed here send their taps to the child-click listener set on this
        // adapter. A button left out of this list gets no such callback.
        addChildClickViewIds(R.id.buy_again_btn, R.id.delete_order, R.id.show_express_info_btn, R.id.confirm_receipt_product_btn, R.id.wait_for_pay_btn, R.id.apply_refund_btn, R.id.apply_after_sale_btn, R.id.cancel_order_btn);
    }

    /**
     * The flags are positional, in the order buy again, pay, refund, after-sale, express info,
     * confirm receipt, cancel, delete. False uses GONE, so a hidden button takes no space; for
     * example, (true, true, false, false, false, false, true, false) shows buy again, pay and
     * cancel.
     */
    private void setActionButtonsVisible(
            boolean buttonBuyAgain,
            boolean buttonWaitForPay,
            boolean buttonApplyRefund,
            boolean buttonAfterSale,
            boolean buttonShowExpressInfo,
            boolean buttonConfirmReceipt,
            boolean buttonCancelOrder,
            boolean buttonDeleteOrder) {

        buyAgainButton.setVisibility(buttonBuyAgain ? View.VISIBLE : View.GONE);
        waitForPayButton.setVisibility(buttonWaitForPay ? View.VISIBLE : View.GONE);
        applyRefundButton.setVisibility(buttonApplyRefund ? View.VISIBLE : View.GONE);
        applyAfterSaleButton.setVisibility(buttonAfterSale ? View.VISIBLE : View.GONE);
        showExpressInfoButton.setVisibility(buttonShowExpressInfo ? View.VISIBLE : View.GONE);
        confirmReceiptButton.setVisibility(buttonConfirmReceipt ? View.VISIBLE : View.GONE);
        cancelOrderButton.setVisibility(buttonCancelOrder ? View.VISIBLE : View.GONE);
        deleteOrderButton.setVisibility(buttonDeleteOrder ? View.VISIBLE : View.GONE);
    }

    /**
     * A positive status is drawn in the red colour and any other in the grey one. The third
     * argument also shows or hides the delete icon at the top of the row.
     */
    private void updateStatus(String status, boolean isPositive, boolean showDeleteIcon) {
        orderStatusView.setText(status);
        orderStatusView.setTextColor(AppUtil.getColor(isPositive ? R.color.color_red : R.color.color_999999));
        deleteOrderIcon.setVisibility(showDeleteIcon ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MallOrderItemModel model) {
        // This must be looked up before updateStatus runs, because updateStatus reads the field.
        deleteOrderIcon = helper.getView(R.id.delete_order);

        LinearLayout oneProductLayout;
        TextView orderNumber, productCount, skuName;
        RecyclerView productCoverList;
        RoundedImageView skuCoverImage;

        orderNumber = helper.getView(R.id.orderNumber);
        oneProductLayout = helper.getView(R.id.oneProductLayout);
        skuCoverImage = helper.getView(R.id.skuCover);
        skuName = helper.getView(R.id.skuName);
        productCoverList = helper.getView(R.id.productCoverList);
        productCount = helper.getView(R.id.productCount);
        orderStatusView = helper.getView(R.id.order_status);
        totalPriceLabel = helper.getView(R.id.totalPriceLabel);
        TextView totalPrice1 = helper.getView(R.id.totalPrice);

        showExpressInfoButton = helper.getView(R.id.show_express_info_btn);
        confirmReceiptButton = helper.getView(R.id.confirm_receipt_product_btn);
        waitForPayButton = helper.getView(R.id.wait_for_pay_btn);
        applyRefundButton = helper.getView(R.id.apply_refund_btn);
        applyAfterSaleButton = helper.getView(R.id.apply_after_sale_btn);
        cancelOrderButton = helper.getView(R.id.cancel_order_btn);
        deleteOrderButton = helper.getView(R.id.delete_order_btn);
        buyAgainButton = helper.getView(R.id.buy_again_btn);

        //积分展示控件
        TextView textPoint = helper.getView(R.id.text_point);
        TextView pointsNormal = helper.getView(R.id.points_normal);

        /**
         * 判断售后按钮
         * canApply 为 0 时不可申请售后
         */
        if (model.canApply == 0) {
            // canApply only changes how the after-sale button looks. Whether it is shown is
            // decided later by the sendState switch.
            applyAfterSaleButton.setBackgroundResource(R.drawable.grey_btn_rectangle);
            applyAfterSaleButton.setTextColor(AppUtil.getColor(R.color.grey_color));
        } else {
            applyAfterSaleButton.setBackgroundResource(R.drawable.black_btn_rectangle);
            applyAfterSaleButton.setTextColor(AppUtil.getColor(R.color.black));
        }

        //单个商品展示
        if (model.skuNum == 1) {
            // Only a skuNum of exactly 1 uses the single-product layout. Any other value,
            // including 0, falls to the cover grid.
            oneProductLayout.setVisibility(View.VISIBLE);
            productCoverList.setVisibility(View.GONE);
            if (model.skuCover != null && model.skuCover.size() > 0) {
                // No image request is made when the cover list is null or empty.
                ImageLoader.getInstance().displayImage(model.skuCover.get(0), skuCoverImage, imageOptions);
            }
            skuName.setText(model.productName);
        } else {
            oneProductLayout.setVisibility(View.GONE);
            productCoverList.setVisibility(View.VISIBLE);
            // A fresh three-column layout manager is set on every bind.
            productCoverList.setLayoutManager(new GridLayoutManager(getContext(), 3));
            skuCoverAdapter = new MyMallSkuCoverAdapter(R.layout.my_mall_order_list_item_cover);
            // 监听跳转事件
            skuCoverAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The detail screen receives the order id under "data" and the ticket type
                    // under "type".
                    Intent intent = new Intent(getContext(), MyMallOrderDetailActivity.class);
                    intent.putExtra("data", model.orderId);
                    intent.putExtra("type", model.ticketType);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not
                    // an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            });
            productCoverList.setAdapter(skuCoverAdapter);

            //设置item 间距
            int iSpace = ScreenUtil.dpToPx(2.0F);
            // The spacing decoration, 2dp converted to pixels, is added only when none is present
            // yet. Without this check every rebind of a recycled row would stack another
            // decoration and widen the gaps.
            if (productCoverList.getItemDecorationCount() > 0) {
                if (productCoverList.getItemDecorationAt(0) == null)
                    productCoverList.addItemDecoration(new GridEqualSpaceItemDecoration(iSpace));
            } else {
                productCoverList.addItemDecoration(new GridEqualSpaceItemDecoration(iSpace));
            }
            // The list is cleared first so covers from a previously bound order do not carry over.
            skuCoverAdapter.getData().clear();
            if (model.skuCover != null && model.skuCover.size() > 0) {
                // The grid shows at most three covers; with five covers, only indices 0, 1 and 2
                // are added.
                if (model.skuCover.size() > 3) {
                    java.util.List<String> skuCover = model.skuCover;
                    skuCoverAdapter.getData().addAll(skuCover.subList(0, 3));
                } else {
                    skuCoverAdapter.getData().addAll(model.skuCover);
                }
            }
            // The data list was changed directly rather than through the adapter's setters, so the
            // adapter must be told to redraw.
            skuCoverAdapter.notifyDataSetChanged();
        }

        orderNumber.setText(AppUtil.getFormattedString(R.string.order_no_str, model.orderId));
        // The count comes from buyNum, the number of units, not from skuNum.
        productCount.setText("共" + model.buyNum + "件商品");

        totalPriceLabel.setText("实付款:");

        // For ticketType 2 the payment is shown in points. Cash appears after a "+" only when
        // payAmount is above zero; with payAmount 0 the cash view is hidden and only the points
        // show.
        if (model.ticketType == 2) {
            textPoint.setText(model.payPoint);
            if (model.payAmount > 0) {
                totalPrice1.setVisibility(View.VISIBLE);
                totalPrice1.setText("+" + AppUtil.getFormattedString(R.string.price_dollar, StringUtil.formatAmount(String.valueOf(model.payAmount))));
            } else {
                totalPrice1.setVisibility(View.GONE);
            }
            textPoint.setVisibility(View.VISIBLE);
            pointsNormal.setVisibility(View.VISIBLE);
        } else {
            // Every other ticket type shows cash only and hides both point views.
            totalPrice1.setVisibility(View.VISIBLE);
            totalPrice1.setText(AppUtil.getFormattedString(R.string.price_dollar, StringUtil.formatAmount(String.valueOf(model.payAmount))));
            textPoint.setVisibility(View.GONE);
            pointsNormal.setVisibility(View.GONE);
        }

        //拍卖商品
        if (model.auction == 1) {
            // Auction orders never show buy again, refund, after-sale, cancel, delete or the
            // delete icon. A sendState outside 0 to 4 matches no case, so buttons and status keep
            // whatever the previous binding of this recycled view left.
            switch (model.sendState) {
                case 0:
                    setActionButtonsVisible(false, false, false, false, false, false, false, false);
                    updateStatus("正在出库", true, false);
                    break;
                case 1:
                    // When waiting for receipt, only express info and confirm receipt are offered.
                    setActionButtonsVisible(false, false, false, false, true, true, false, false);
                    updateStatus("待收货", true, false);
                    break;
                case 2:
                    setActionButtonsVisible(false, false, false, false, true, false, false, false);
                    updateStatus("已完成", true, false);
                    break;
                case 3:
                    // An unpaid auction order offers only the pay button.
                    setActionButtonsVisible(false, true, false, false, false, false, false, false);
                    updateStatus("待付款", true, false);
                    break;
                case 4:
                    setActionButtonsVisible(false, false, false, false, false, false, false, false);
                    // An expired auction order gets a grey status and no buttons.
                    updateStatus("已失效", false, false);
                    break;
            }

        } else {
            // Non-auction orders show buy again in every state from 0 to 4.
            switch (model.sendState) {
                case 0:
                    setActionButtonsVisible(true, false, false, false, false, false, false, false);
                    updateStatus("正在出库", true, false);
                    break;
                case 1:
                    setActionButtonsVisible(true, false, false, false, true, true, false, false);
                    updateStatus("待收货", true, false);
                    break;
                case 2:
                    // A completed order adds after-sale and express info and shows the delete
                    // icon. The after-sale button is greyed when canApply is 0.
                    setActionButtonsVisible(true, false, false, true, true, false, false, false);
                    updateStatus("已完成", true, true);
                    break;
                case 3:
                    // An unpaid order offers pay and cancel next to buy again.
                    setActionButtonsVisible(true, true, false, false, false, false, true, false);
                    updateStatus("待付款", true, false);
                    break;
                case 4:
                    setActionButtonsVisible(true, false, false, false, false, false, false, false);
                    // A cancelled order gets a grey status and shows the delete icon.
                    updateStatus("已取消", false, true);
                    break;
            }
        }
    }
}
