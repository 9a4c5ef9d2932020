/*
 * Binds each SKU line of one order's detail screen: cover, title, spec, a price shown as cash,
 * points or points plus cash, the quantity, and after-sale controls. Those controls depend on the
 * SKU's ticketStatus and on the order-level sendState and auction flag. setOrderDetailModel must
 * be called before any row is bound, because convert reads the order model on every row. Taps on
 * the after-sale button and the add-express button go to the base adapter's child-click listener.
 */
package com.fentanix.app.v1.mall.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.mall.model.MyMallOrderDetailModel;
import com.fentanix.app.v1.mall.model.MyMallOrderSkuModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyMallOrderDetailAdapter extends BaseQuickAdapter<MyMallOrderSkuModel, BaseViewHolder> {
    /**
     * This order-level model is shared by all rows and is read, never changed, during binding.
     */
    private MyMallOrderDetailModel orderDetailModel;

    /**
     * convert sets both fields on each call, and setButtonsVisibility uses them, so that helper
     * only works inside convert after the lookups.
     */
    private TTTextView applyAfterSaleButton;
    private TTTextView ticketInProgressButton;

    private DisplayImageOptions imageOptions = ImageLoaderOptionFactory.getCoverOptions();

    public MyMallOrderDetailAdapter(int layoutResId) {
        super(layoutResId);
        //监听点击事件
        addChildClickViewIds(R.id.apply_after_sale_btn, R.id.add_express_info_btn);
    }

    /**
     * Both arguments are View visibility constants such as VISIBLE or GONE, and they are applied
     * as given.
     */
    private void setButtonsVisibility(int afterSaleVisibility, int ticketInProgressVisibility) {
        applyAfterSaleButton.setVisibility(afterSaleVisibility);
        ticketInProgressButton.setVisibility(ticketInProgressVisibility);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMallOrderSkuModel model) {
        RoundedImageView cover = helper.getView(R.id.header_pic);
        TTLightTextView pattern = helper.getView(R.id.pattern);
        TTTextView currentPrice = helper.getView(R.id.current_price);
        TTTextView acount = helper.getView(R.id.acount);
        applyAfterSaleButton = helper.getView(R.id.apply_after_sale_btn);
        ticketInProgressButton = helper.getView(R.id.ticket_in_progress_btn);
        TTTextView currentPoints = helper.getView(R.id.current_points);
        TTTextView currentPointsName = helper.getView(R.id.current_points_name);

        // The divider is hidden on every row.
        helper.setGone(R.id.line, true);

        // When actType is 0 the after-sale button is styled by canApply; any other actType shows
        // the exchange tag instead. This visibility is later replaced by setButtonsVisibility
        // whenever the order is an auction or ticketStatus is 0 to 6.
        if (model.actType == 0) {
            helper.setVisible(R.id.apply_after_sale_btn, true);
            helper.setGone(R.id.exchange_tag, true);
            if (model.canApply == 0) {
                applyAfterSaleButton.setBackgroundResource(R.drawable.grey_btn_rectangle);
                applyAfterSaleButton.setTextColor(AppUtil.getColor(R.color.grey_color));
            } else {
                applyAfterSaleButton.setBackgroundResource(R.drawable.black_btn_rectangle);
                applyAfterSaleButton.setTextColor(AppUtil.getColor(R.color.black));
            }
        } else {
            helper.setGone(R.id.apply_after_sale_btn, true);
            helper.setVisible(R.id.exchange_tag, true);
        }

        ImageLoader.getInstance().displayImage(model.cover, cover, imageOptions);
        helper.setText(R.id.title, model.productName);
        helper.setText(R.id.pattern, model.skuName);
        helper.setGone(R.id.original_price, true);
        helper.setGone(R.id.cannot_use_act_label1, true);
        helper.setGone(R.id.cannot_use_act_label2, true);
        // A point value of 0 means cash only. Points with a price of 0 means points only. Both
        // together show the points and then "+" and the cash; for example, point 300 and price 15
        // show "300" and "+" followed by the formatted 15.
        if (model.point == 0) {
            helper.setGone(R.id.current_points, true);
            helper.setGone(R.id.current_points_name, true);
            helper.setGone(R.id.current_price, false);
            String priceStr = AppUtil.getFormattedString(R.string.price_dollar, StringUtil.formatAmount(String.valueOf(model.price)));
            helper.setText(R.id.current_price, priceStr);
        } else {
            if (model.price == 0) {
                helper.setGone(R.id.current_points, false);
                helper.setGone(R.id.current_points_name, false);
                helper.setGone(R.id.current_price, true);
                String pointStr = String.valueOf(model.point);
                AppUtil.identity(pointStr);
                helper.setText(R.id.current_points, pointStr);
            } else {
                helper.setGone(R.id.current_points, false);
                helper.setGone(R.id.current_points_name, false);
                helper.setGone(R.id.current_price, false);
                String pointStr = String.valueOf(model.point);
                AppUtil.identity(pointStr);
                helper.setText(R.id.current_points, pointStr);
                String priceStr = "+" + AppUtil.getFormattedString(R.string.price_dollar, StringUtil.formatAmount(String.valueOf(model.price)));
                helper.setText(R.id.current_price, priceStr);
            }
        }
        // The quantity is shown through the purchase_num format string.
        acount.setText(AppUtil.getFormattedString(R.string.purchase_num, model.num));

        // For auction orders the spec, the price and both buttons are hidden, whatever the ticket
        // status.
        if (orderDetailModel.auction == 1) {
            //竞拍，拍卖商品不显示这些
            pattern.setVisibility(View.GONE);
            currentPrice.setVisibility(View.GONE);
            setButtonsVisibility(View.GONE, View.GONE);
        } else {
            //ticketStatus 售后订单状态
            switch (model.ticketStatus) {
                // With no after-sale ticket, the after-sale button appears only when the order's
                // sendState is 2.
                case 0:
                    if (orderDetailModel.sendState == 2) {
                        setButtonsVisibility(View.VISIBLE, View.GONE);
                    } else {
                        setButtonsVisibility(View.GONE, View.GONE);
                    }
                    break;
                case 1:
                    // For statuses 1, 5 and 6 the after-sale button is hidden and the in-progress
                    // label is shown.
                    setButtonsVisibility(View.GONE, View.VISIBLE);
                    ticketInProgressButton.setText("服务单处理中");
                    break;
                case 2:
                    // For statuses 2 and 3 both buttons are hidden. A ticketStatus outside 0 to 6
                    // leaves the buttons as the actType branch and the previous binding left them.
                    setButtonsVisibility(View.GONE, View.GONE);
                    break;
                case 3:
                    setButtonsVisibility(View.GONE, View.GONE);
                    break;
                case 4:
                    // A finished ticket shows the same label view, with the completed text.
                    setButtonsVisibility(View.GONE, View.VISIBLE);
                    ticketInProgressButton.setText("已完成");
                    break;
                case 5:
                    setButtonsVisibility(View.GONE, View.VISIBLE);
                    ticketInProgressButton.setText("服务单处理中");
                    break;
                case 6:
                    setButtonsVisibility(View.GONE, View.VISIBLE);
                    ticketInProgressButton.setText("服务单处理中");
                    break;
            }
        }
    }

    /**
     * This returns the same model it was given. It must run before the list is bound, and a later
     * call only shows up on rows bound after it.
     */
    public MyMallOrderDetailModel setOrderDetailModel(MyMallOrderDetailModel orderDetailModel) {
        this.orderDetailModel = orderDetailModel;
        return orderDetailModel;
    }
}
