/*
 * Shows one mall order's detail and lets the user act on it, as the view side of a presenter
 * contract. initData reads the order type and id from the launching intent and constructs
 * MyMallOrderDetailPresenter with this view; setData stores the presenter it is given. onResume,
 * pull-to-refresh and the error view's retry button each call presenter.loadDetail, and the
 * presenter answers through showDetail, showStatus, showError, showEmpty and the loading
 * callbacks. showDetail caches the model in orderModel, which the click handlers and title-bar
 * action read afterwards. Rendering branches on orderType (1 for ordinary orders, anything else
 * for point orders), then on the auction flag, then on a state code that picks both the visible
 * buttons and the status, address, payment and express rows.
 */
package com.fentanix.app.v1.mall.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.constants.Constants;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.dialog.TTDialog;
import com.fentanix.app.homepage.activity.WebContainerActivity;
import com.fentanix.app.v1.common.request.ContactCustomerService;
import com.fentanix.app.v1.dialog.TwoBtnDialog;
import com.fentanix.app.v1.lottery.activity.AuctionDetailActivity;
import com.fentanix.app.v1.mall.adapter.MyMallOrderDetailAdapter;
import com.fentanix.app.v1.mall.fragment.MyMallOrderFragment;
import com.fentanix.app.v1.mall.model.MyMallOrderDetailModel;
import com.fentanix.app.v1.mall.model.MyMallOrderSkuModel;
import com.fentanix.app.v1.mall.model.SubmitOrderModel;
import com.fentanix.app.v1.mall.model.SubmitPointOrderModel;
import com.fentanix.app.v1.mall.order.activity.AuctionEditOrderActivity;
import com.fentanix.app.v1.mall.order.activity.MallDetailActivity;
import com.fentanix.app.v1.mall.order.activity.OnlinePayActivity;
import com.fentanix.app.v1.mall.order.activity.PointMallDetailActivity;
import com.fentanix.app.v1.mall.order.activity.PointOnlinePayActivity;
import com.fentanix.app.v1.mall.order.activity.PointOrderResultActivityNew;
import com.fentanix.app.v1.personal.activity.AfterSaleActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单->订单详情
 */
public class MyMallOrderDetailActivity extends TTBaseActivity implements MyMallOrdeDetailConstract.View {

    /**
     * Bottom action buttons bound by ButterKnife; their visibility is set per order state by
     * setOrderActionsVisible or setPointOrderActionsVisible, and their clicks all go to
     * onViewClicked.
     */
    @BindView(R.id.cancel_order_btn)
    TTTextView cancelOrderBtn;
    @BindView(R.id.wait_for_pay_btn)
    TTTextView waitForPayBtn;
    @BindView(R.id.apply_refund_btn)
    TTTextView applyRefundBtn;
    @BindView(R.id.apply_after_sale_btn)
    TTTextView applyAfterSaleBtn;
    @BindView(R.id.confirm_receipt_product_btn)
    TTTextView confirmReceiptProductBtn;
    @BindView(R.id.delete_order_btn)
    TTTextView deleteOrderBtn;
    @BindView(R.id.show_express_info_btn)
    TTTextView showExpressInfoBtn;
    /**
     * Bottom bar holding the action buttons; showError and showEmpty hide it and showDetail shows
     * it again.
     */
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;
    @BindView(R.id.navigation_bar)
    NavigationBar navigationBar;
    /**
     * Pull-to-refresh wrapper around the SKU list; pulling reloads the detail, and hideLoading
     * stops the animation through stopRefreshing.
     */
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    /**
     * Supplies the error and blank overlays plus the refreshButton that initViews wires to a
     * reload.
     */
    @BindView(R.id.root_view)
    RootView rootView;

    /**
     * Request code used when starting the refund screen with startActivityForResult; the detail is
     * reloaded by onResume once that screen closes.
     */
    private int requestCode = 1000;

    /**
     * 订单Id
     */
    private long orderId;

    /**
     * 订单类型(普通订单还是积分订单)
     */
    private int orderType = 1;

    // ****** View ******
    private MyMallOrderDetailAdapter orderAdapter;
    /**
     * These header and footer views are looked up by hand in initViews, not by ButterKnife,
     * because they live in layouts inflated separately and attached to the adapter as header and
     * footer.
     */
    private TTTextView statusText, addressNameText, addressDetailText, orderNoText, createTimeText;
    private LinearLayout addressLayout;
    private TTTextView payWayText;
    private View addressLine, payWayLine, expressLine;
    private TTTextView totalAmountText, payPointsText, discountAmountText, expressPriceText, payAmountText, payAmountLabel;
    private TTTextView expressNoText;
    private TTTextView expressTimeText;

    private LinearLayout expressInfoLayout, discountLayout;
    private LinearLayout payPointsLayout;

    private LinearLayout brokerageLayout;
    private TTTextView brokerageText;


    // ****** Presenter ******
    private MyMallOrdeDetailConstract.Presenter presenter;

    // ****** Model ********
    private MyMallOrderDetailModel orderModel;

    /**
     * Shows or hides each bottom button from seven flags in the order pay, refund, after-sale,
     * express, confirm receipt, cancel, delete. The refund flag is overridden when the model's
     * cancelType is 0, so a normal order in sendState 0, which passes true for refund, still hides
     * it if cancelType is 0. Reads orderModel, so showDetail must have stored the model first.
     */
    private void setOrderActionsVisible(boolean isWaitForPayVisible, boolean isApplyRefundVisible,
                                        boolean isApplyAfterSaleVisible, boolean isShowExpressInfoVisible, boolean isConfirmVisible, boolean isCancelVisible,
                                        boolean isDeleteVisible) {
        waitForPayBtn.setVisibility(isWaitForPayVisible ? View.VISIBLE : View.GONE);

        if (orderModel.cancelType == 0) {
            // 如果是0，不能申请退款，则隐藏此按钮
            applyRefundBtn.setVisibility(View.GONE);
        } else {
            applyRefundBtn.setVisibility(isApplyRefundVisible ? View.VISIBLE : View.GONE);
        }
        applyAfterSaleBtn.setVisibility(isApplyAfterSaleVisible ? View.VISIBLE : View.GONE);
        showExpressInfoBtn.setVisibility(isShowExpressInfoVisible ? View.VISIBLE : View.GONE);
        confirmReceiptProductBtn.setVisibility(isConfirmVisible ? View.VISIBLE : View.GONE);
        cancelOrderBtn.setVisibility(isCancelVisible ? View.VISIBLE : View.GONE);
        deleteOrderBtn.setVisibility(isDeleteVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Point-order copy of setOrderActionsVisible, with the same flag order and the same cancelType
     * 0 override on the refund button; called only from the point-order branch of showDetail.
     */
    private void setPointOrderActionsVisible(boolean isWaitForPayVisible, boolean isApplyRefundVisible,
                                             boolean isApplyAfterSaleVisible, boolean isShowExpressInfoVisible, boolean isConfirmVisible, boolean isCancelVisible,
                                             boolean isDeleteVisible) {
        waitForPayBtn.setVisibility(isWaitForPayVisible ? View.VISIBLE : View.GONE);

        if (orderModel.cancelType == 0) {
            // 如果是0，不能申请退款，则隐藏此按钮
            applyRefundBtn.setVisibility(View.GONE);
        } else {
            applyRefundBtn.setVisibility(isApplyRefundVisible ? View.VISIBLE : View.GONE);
        }
        applyAfterSaleBtn.setVisibility(isApplyAfterSaleVisible ? View.VISIBLE : View.GONE);
        showExpressInfoBtn.setVisibility(isShowExpressInfoVisible ? View.VISIBLE : View.GONE);
        confirmReceiptProductBtn.setVisibility(isConfirmVisible ? View.VISIBLE : View.GONE);
        cancelOrderBtn.setVisibility(isCancelVisible ? View.VISIBLE : View.GONE);
        deleteOrderBtn.setVisibility(isDeleteVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the header status and the footer rows for one state: statusStr goes into the header,
     * totalAmountStr labels the amount row, and the three flags show or hide the address,
     * payment-method and express rows together with their divider lines. The two refund statuses
     * use the red string resource; any other status uses the black one.
     */
    private void bindOrderStatus(String statusStr, String totalAmountStr, boolean isAddressVisible,
                                 boolean isPayWayVisible, boolean isExpressInfoVisible) {
        if ("退款审核中".equals(statusStr) || "已退款".equals(statusStr)) {
            statusText.setText(getString(R.string.order_status_red_str, statusStr));
        } else {
            statusText.setText(getString(R.string.order_status_black_str, statusStr));
        }
        payAmountLabel.setText(totalAmountStr);
        addressLayout.setVisibility(isAddressVisible ? View.VISIBLE : View.GONE);
        addressLine.setVisibility(isAddressVisible ? View.VISIBLE : View.GONE);
        payWayLine.setVisibility(isPayWayVisible ? View.VISIBLE : View.GONE);
        payWayText.setVisibility(isPayWayVisible ? View.VISIBLE : View.GONE);
        expressInfoLayout.setVisibility(isExpressInfoVisible ? View.VISIBLE : View.GONE);
        expressLine.setVisibility(isExpressInfoVisible ? View.VISIBLE : View.GONE);

        // The payment line shows whatever Constants.payTypeShortNames maps the model's payWay code
        // to.
        if (isPayWayVisible) {
            payWayText.setText("支付方式：" + Constants.payTypeShortNames.get(orderModel.payWay));
        }

        // Even when the caller asks for express info, the row is hidden again if the model has no
        // express company, so a completed order with an empty express field shows no express row.
        if (isExpressInfoVisible) {
            if (TextUtils.isEmpty(orderModel.express)) {
                expressInfoLayout.setVisibility(View.GONE);
            } else {
                expressInfoLayout.setVisibility(View.VISIBLE);
                expressNoText.setText(getString(R.string.express_type, orderModel.express));
                // Both express lines come from the model; expressTime is rendered with the full
                // date-time pattern.
                expressTimeText.setText(getString(R.string.express_time, DateUtil.getInstance().formatWithPattern(orderModel.expressTime, "yyyy-MM-dd HH:mm:ss")));
            }
        }

        if (isAddressVisible) {
            // Name and phone share one line, separated by four spaces; the full address goes on
            // the next text view.
            addressNameText.setText(orderModel.acceptName + "    " + orderModel.acceptMobile);
            addressDetailText.setText(orderModel.acceptAddress);
        }
    }


    /**
     * Point-order version of bindOrderStatus: the status always uses the black string, the express
     * row and texts are filled whenever requested without checking that express is non-empty, and
     * name and phone are joined with a colon and two spaces.
     */
    private void bindPointOrderStatus(String statusStr, String totalAmountStr, boolean isAddressVisible,
                                      boolean isPayWayVisible, boolean isExpressInfoVisible) {
        statusText.setText(getString(R.string.order_status_black_str, statusStr));
        payAmountLabel.setText(totalAmountStr);
        addressLayout.setVisibility(isAddressVisible ? View.VISIBLE : View.GONE);
        addressLine.setVisibility(isAddressVisible ? View.VISIBLE : View.GONE);
        payWayLine.setVisibility(isPayWayVisible ? View.VISIBLE : View.GONE);
        payWayText.setVisibility(isPayWayVisible ? View.VISIBLE : View.GONE);
        expressInfoLayout.setVisibility(isExpressInfoVisible ? View.VISIBLE : View.GONE);
        expressLine.setVisibility(isExpressInfoVisible ? View.VISIBLE : View.GONE);

        if (isPayWayVisible) {
            payWayText.setText("支付方式：" + Constants.payTypeShortNames.get(orderModel.payWay));
        }

        if (isExpressInfoVisible) {
            expressNoText.setText(getString(R.string.express_type, orderModel.express));
            expressTimeText.setText(getString(R.string.express_time, DateUtil.getInstance().formatWithPattern(orderModel.expressTime, "yyyy-MM-dd HH:mm:ss")));
        }

        if (isAddressVisible) {
            addressNameText.setText(orderModel.acceptName + ":" + "  " + orderModel.acceptMobile);
            addressDetailText.setText(orderModel.acceptAddress);
        }
    }

    /**
     * Sets the title and adds a red text view on the right of the navigation bar that opens
     * customer service. Taps before the first showDetail do nothing because orderModel is still
     * null. Auction orders are identified by the numeric orderId with AUCTION_ORDER, other orders
     * by orderNo with MARKET_ORDER.
     */
    private void initTitleBar() {
        navigationBar.setTitle("订单详情");
        TTTextView rightTitle = new TTTextView(context);
        rightTitle.setText(AppUtil.getString(R.string.connect_service_str));
        // Size is given in pixels because getDimension already returns the dimen resource
        // converted to px.
        rightTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_font_size_middle));
        rightTitle.setTextColor(getResources().getColor(R.color.color_red));
        navigationBar.setRightView(rightTitle);
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 联系客服
                if (orderModel == null) {
                    return;
                }
                if (orderModel.auction == 1) {
                    ContactCustomerService.contactCustomerService(MyMallOrderDetailActivity.this, orderId + "", "AUCTION_ORDER");
                } else {
                    ContactCustomerService.contactCustomerService(MyMallOrderDetailActivity.this, orderModel.orderNo, "MARKET_ORDER");
                }
            }
        });
    }

    /**
     * Stores the presenter; the loadDetail calls in onResume, the refresh delegate and the retry
     * button all go through this field.
     */
    @Override
    public void setData(MyMallOrdeDetailConstract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Applies a state change reported by the presenter to the cached model and redraws without
     * another fetch. Ordinary orders keep state in sendState and point orders in orderStatus, the
     * same fields the showDetail switches read. Status 2, drawn as completed, also marks the order
     * and each of its SKU cells as eligible for after-sale, so the after-sale button turns black.
     * Needs orderModel to be loaded already.
     */
    @Override
    public void showStatus(int status) {
        if (orderType == 1) {
            orderModel.sendState = status;
        } else {
            orderModel.orderStatus = status;
        }
        if (status == 2) {
            orderModel.canApply = 1;
            for (int i = 0; i < orderModel.orderSkuCells.size(); i++) {
                orderModel.orderSkuCells.get(i).canApply = 1;
            }
        }
        showDetail(orderModel);
    }

    /**
     * Main render: caches the model, restores the content hidden by showError or showEmpty,
     * refills the SKU list, then sets the footer rows and buttons by order type, auction flag and
     * state.
     */
    @Override
    public void showDetail(MyMallOrderDetailModel orderDetailModel) {
        this.orderModel = orderDetailModel;
        bottomLl.setVisibility(View.VISIBLE);
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setErrorViewVisible(false);
        rootView.setBlankViewWithText(false, "");
        // The adapter's own list is cleared and refilled in place before notifyDataSetChanged, so
        // a reload replaces the SKU rows instead of appending to them; the model is handed to the
        // adapter first so rows bind against the new order.
        orderAdapter.getData().clear();
        orderAdapter.setOrderDetailModel(orderDetailModel);
        orderAdapter.getData().addAll(orderDetailModel.orderSkuCells);
        orderAdapter.notifyDataSetChanged();

        if (orderType == 1) {
            // canApply 0 only greys the after-sale button; it stays clickable, and onViewClicked
            // then offers customer service instead of opening after-sale.
            if (orderDetailModel.canApply == 0) {
                applyAfterSaleBtn.setBackgroundResource(R.drawable.grey_btn_rectangle);
                applyAfterSaleBtn.setTextColor(AppUtil.getColor(R.color.grey_color));
            } else {
                applyAfterSaleBtn.setBackgroundResource(R.drawable.black_btn_rectangle);
                applyAfterSaleBtn.setTextColor(AppUtil.getColor(R.color.black));
            }

            orderNoText.setText(getString(R.string.order_no_str, orderDetailModel.orderNo));
            createTimeText.setText("下单时间：" + DateUtil.getInstance().formatWithPattern(orderDetailModel.orderTime, "yyyy-MM-dd HH:mm:ss"));
            totalAmountText.setText(getString(R.string.price_dollar, StringUtil.formatAmount(String.valueOf(orderDetailModel.totalAmount))));
            // An expressPrice of -1 means freight is paid on delivery and shows that text instead
            // of an amount; the emptiness check keeps Double.valueOf from parsing an empty string,
            // which it rejects. For example "-1" shows 运费到付, while "8" shows the add_price_dollar
            // format around the formatted 8.
            if (!TextUtils.isEmpty(orderDetailModel.expressPrice) && (Double.valueOf(orderDetailModel.expressPrice) == -1)) {
                expressPriceText.setText("运费到付");
            } else {
                expressPriceText.setText(getString(R.string.add_price_dollar, StringUtil.formatAmount(orderDetailModel.expressPrice)));
            }
            payAmountText.setText(getString(R.string.price_dollar, StringUtil.formatAmount(String.valueOf(orderDetailModel.payAmount))));

            // Auction orders hide the discount row and show the bidder brokerage instead; a null
            // brokerage is shown as 0.00.
            if (orderDetailModel.auction == 1) {
                //竞拍
                discountLayout.setVisibility(View.GONE);
                // bindOrderStatus later sets expressInfoLayout again from its own flag, so this
                // hide lasts only for the states that pass false, and the row reappears for
                // sendState 1 and 2.
                expressInfoLayout.setVisibility(View.GONE);
                brokerageLayout.setVisibility(View.VISIBLE);
                String bidderBkge = orderDetailModel.bidderBkge;
                if (bidderBkge == null) {
                    brokerageText.setText(getString(R.string.add_price_dollar, "0.00"));
                } else {
                    brokerageText.setText(getString(R.string.add_price_dollar, StringUtil.formatAmount(bidderBkge)));
                }
                // Auction sendState codes: 0 leaving stock, 1 shipped, 2 completed, 3 awaiting
                // payment, 4 expired. Only pay is offered on 3, express and confirm on 1, express
                // on 2, and no auction state shows cancel, refund, after-sale or delete. A code
                // outside 0 to 4 leaves the buttons and status as they were.
                switch (orderDetailModel.sendState) {
                    case 0:
                        // 已付款(正在出库)
                        setOrderActionsVisible(false, false, false, false, false, false, false);
                        bindOrderStatus("正在出库", "实付款:", true, true, false);
                        break;
                    case 1:
                        // 已发货(待收货)
                        setOrderActionsVisible(false, false, false, true, true, false, false);
                        bindOrderStatus("待收货", "实付款:", true, true, true);
                        break;
                    case 4:
                        //已失效
                        setOrderActionsVisible(false, false, false, false, false, false, false);
                        // Expired and unpaid auction orders hide address, payment way and express,
                        // and label the amount 应付款 (amount due) instead of 实付款 (amount paid).
                        bindOrderStatus("已失效", "应付款:", false, false, false);
                        break;
                    case 2:
                        //已完成
                        setOrderActionsVisible(false, false, false, true, false, false, false);
                        bindOrderStatus("已完成", "实付款:", true, true, true);
                        break;
                    case 3:
                        setOrderActionsVisible(true, false, false, false, false, false, false);
                        bindOrderStatus("待付款", "应付款:", false, false, false);
                        break;
                }
            } else {
                expressInfoLayout.setVisibility(View.VISIBLE);
                brokerageLayout.setVisibility(View.GONE);

                // The discount row appears only for a nonzero reduceAmount; Math.abs keeps the
                // number positive so it reads once behind the leading minus, e.g. a reduceAmount
                // of -5 or 5 both show a minus and then the price format of 5.
                if (orderDetailModel.reduceAmount == 0.0) {
                    discountLayout.setVisibility(View.GONE);
                } else {
                    discountLayout.setVisibility(View.VISIBLE);
                    discountAmountText.setText("- " + getString(R.string.price_dollar, StringUtil.formatAmount(String.valueOf(Math.abs(orderDetailModel.reduceAmount)))));
                }

                // Ordinary order states: refund only in 0, express and confirm in 1, after-sale
                // and express in 2, pay and cancel in 3, delete only in 4; refund still depends on
                // cancelType inside setOrderActionsVisible.
                switch (orderDetailModel.sendState) {
                    case 0:
                        // 已付款(正在出库)
                        setOrderActionsVisible(false, true, false, false, false, false, false);
                        // A ticket of apply type 4 with ticketStatus 1 relabels the paid state as
                        // refund under review, drawn in red, while the buttons stay those of state
                        // 0.
                        if (orderDetailModel.ticketApplyType == 4 && orderDetailModel.ticketStatus == 1) {
                            bindOrderStatus("退款审核中", "实付款:", true, true, false);
                        } else {
                            bindOrderStatus("正在出库", "实付款:", true, true, false);
                        }
                        break;
                    case 1:
                        // 已发货(待收货)
                        setOrderActionsVisible(false, false, false, true, true, false, false);
                        bindOrderStatus("待收货", "实付款:", true, true, true);
                        break;
                    case 4:
                        //已取消
                        setOrderActionsVisible(false, false, false, false, false, false, true);
                        // The same ticket type with ticketStatus 4 relabels a cancelled order as
                        // refunded, also drawn in red.
                        if (orderDetailModel.ticketApplyType == 4 && orderDetailModel.ticketStatus == 4) {
                            bindOrderStatus("已退款", "应付款:", true, false, false);
                        } else {
                            bindOrderStatus("已取消", "应付款:", true, false, false);
                        }
                        break;
                    case 2:
                        //已完成
                        setOrderActionsVisible(false, false, true, true, false, false, false);
                        bindOrderStatus("已完成", "实付款:", true, true, true);
                        break;
                    case 3:
                        setOrderActionsVisible(true, false, false, false, false, true, false);
                        // Unpaid ordinary orders still show the address but hide the payment way
                        // and express rows.
                        bindOrderStatus("待付款", "应付款:", true, false, false);
                        break;
                }
            }
        } else {
            // Point orders show the points row and build their totals from totalPoint, totalPrice,
            // payPoint and payPrice, the price fields arriving as strings that are parsed or
            // formatted here.
            expressInfoLayout.setVisibility(View.VISIBLE);
            brokerageLayout.setVisibility(View.GONE);

            // Same greying rule for the after-sale button as ordinary orders.
            if (orderDetailModel.canApply == 0) {
                applyAfterSaleBtn.setBackgroundResource(R.drawable.grey_btn_rectangle);
                applyAfterSaleBtn.setTextColor(AppUtil.getColor(R.color.grey_color));
            } else {
                applyAfterSaleBtn.setBackgroundResource(R.drawable.black_btn_rectangle);
                applyAfterSaleBtn.setTextColor(AppUtil.getColor(R.color.black));
            }

            orderNoText.setText(getString(R.string.order_no_str, orderDetailModel.orderNo));
            createTimeText.setText("下单时间：" + DateUtil.getInstance().formatWithPattern(orderDetailModel.orderTime, "yyyy-MM-dd HH:mm:ss"));
            payPointsLayout.setVisibility(View.VISIBLE);
            // 原价
            if (Double.parseDouble(orderDetailModel.totalPrice) == 0) {
                // Reached when totalPrice parses to 0, so only points are shown, e.g. totalPoint
                // 200 gives 200积分; a nonzero price instead appends a plus sign and the formatted
                // price.
                totalAmountText.setText(orderDetailModel.totalPoint + "积分");
            } else {
                totalAmountText.setText(orderDetailModel.totalPoint + "积分" + " + " + getString(R.string.price_dollar, StringUtil.formatAmount(orderDetailModel.totalPrice)));
            }
            // -1 again marks freight paid on delivery.
            if (Double.valueOf(orderDetailModel.expressPrice) == -1) {
                expressPriceText.setText("运费到付");
            } else {
                expressPriceText.setText(getString(R.string.add_price_dollar, StringUtil.formatAmount(String.valueOf(orderDetailModel.expressPrice))));
            }


            if (orderDetailModel.reduceAmount == 0.0) {
                discountLayout.setVisibility(View.GONE);
            } else {
                discountLayout.setVisibility(View.VISIBLE);
                discountAmountText.setText("- " + getString(R.string.price_dollar, StringUtil.formatAmount(String.valueOf(Math.abs(orderDetailModel.reduceAmount)))));
            }
            // Amount paid in cash and points are shown separately: payPrice as a formatted price
            // and payPoint followed by the points suffix.
            payAmountText.setText(getString(R.string.price_dollar, StringUtil.formatAmount(orderDetailModel.payPrice)));
            payPointsText.setText(orderDetailModel.payPoint + "积分");
            // Point orderStatus codes: 0 leaving stock, 1 shipped, 2 completed, 3 awaiting
            // payment, 4 cancelled. States 0 and 4 are bound with bindOrderStatus, so their refund
            // labels appear in red, while states 1 to 3 use bindPointOrderStatus.
            switch (orderDetailModel.orderStatus) {
                case 0:
                    setPointOrderActionsVisible(false, true, false, false, false, false, false);
                    if (orderDetailModel.ticketApplyType == 4 && orderDetailModel.ticketStatus == 1) {
                        bindOrderStatus("退款审核中", "实付款:", true, true, false);
                    } else {
                        bindOrderStatus("正在出库", "实付款:", true, true, false);
                    }
                    break;
                case 1:
                    // A shipped point order with no recipient address is shown as still leaving
                    // stock: refund offered, no express row and no confirm button.
                    if (TextUtils.isEmpty(orderDetailModel.acceptAddress)) {
                        setPointOrderActionsVisible(false, true, false, false, false, false, false);
                        bindPointOrderStatus("正在出库", "实付款:", true, true, false);
                    } else {
                        setPointOrderActionsVisible(false, false, false, true, true, false, false);
                        bindPointOrderStatus("等待收货", "实付款:", true, true, true);
                    }
                    break;
                case 2:
                    //已完成
                    setPointOrderActionsVisible(false, false, true, false, false, false, false);
                    bindPointOrderStatus("已完成", "实付款:", true, true, true);
                    break;
                case 3:
                    // Unpaid point orders offer pay and cancel, hiding payment way and express.
                    setPointOrderActionsVisible(true, false, false, false, false, true, false);
                    bindPointOrderStatus("等待付款", "应付款:", true, false, false);
                    break;
                case 4:
                    setPointOrderActionsVisible(false, false, false, false, false, false, true);
                    if (orderDetailModel.ticketApplyType == 4 && orderDetailModel.ticketStatus == 4) {
                        bindOrderStatus("已退款", "应付款:", true, false, false);
                    } else {
                        bindOrderStatus("已取消", "应付款:", true, false, false);
                    }
                    break;
            }
        }
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * Clears both progress indicators, covering loads started by a pull as well as those announced
     * with showLoading.
     */
    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
        stopRefreshing();
    }

    /**
     * Hides the list and bottom bar and shows the error overlay; its refresh button reloads, and a
     * successful showDetail hides the overlay again.
     */
    @Override
    public void showError() {
        bottomLl.setVisibility(View.GONE);
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(this);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToastOnUiThread(context, message);
    }

    /**
     * Shows the blank view with the standard blank text; showDetail clears it on the next
     * successful load.
     */
    @Override
    public void showEmpty() {
        bottomLl.setVisibility(View.GONE);
        bgaRefresh.setVisibility(View.GONE);
        rootView.setBlankViewWithText(true, getString(R.string.blank_text));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_mall_order_detail;
    }

    /**
     * Reads the order type from the type extra (1, an ordinary order, by default) and the id from
     * the data extra. A missing id (-1) shows a toast and finishes before any presenter is
     * created; onResume checks the same -1 so loadDetail is never called while the presenter is
     * still null.
     */
    @Override
    protected void initData() {
        orderType = getIntent().getIntExtra("type", 1);
        orderId = getIntent().getLongExtra("data", -1);
        if (orderId == -1) {
            ToastUtil.showToastOnUiThread(context, getString(R.string.order_id_error_tips));
            finish();
            return;
        }
        // The new presenter is not assigned here; the presenter field is filled only through
        // setData.
        new MyMallOrderDetailPresenter(this, context);
    }

    /**
     * Builds the list: a header holding the status text and a footer holding address, order
     * number, amounts and express rows, both attached to the SKU adapter, then wires item clicks,
     * pull-to-refresh and retry.
     */
    @Override
    protected void initViews() {
        initTitleBar();
        orderAdapter = new MyMallOrderDetailAdapter(R.layout.adapter_my_mall_order_detail_item);
        View headerView = View.inflate(context, R.layout.header_my_order_detail, null);
        View footerView = View.inflate(context, R.layout.footer_my_order_detail, null);
        statusText = (TTTextView) headerView.findViewById(R.id.order_status);
        addressNameText = (TTTextView) footerView.findViewById(R.id.address_name);
        addressDetailText = (TTTextView) footerView.findViewById(R.id.address_detail);
        addressLayout = footerView.findViewById(R.id.address_layout);
        orderNoText = (TTTextView) footerView.findViewById(R.id.order_no);
        createTimeText = (TTTextView) footerView.findViewById(R.id.order_create_time);
        payWayText = footerView.findViewById(R.id.pay_way);
        payWayLine = footerView.findViewById(R.id.pay_way_line);
        expressNoText = footerView.findViewById(R.id.express_no);
        expressTimeText = footerView.findViewById(R.id.express_time);
        expressInfoLayout = footerView.findViewById(R.id.ll_express_info_layout);
        expressLine = footerView.findViewById(R.id.express_line);
        totalAmountText = footerView.findViewById(R.id.text_total_amount);
        discountAmountText = footerView.findViewById(R.id.text_discount_amount);
        discountLayout = footerView.findViewById(R.id.ll_discount);
        expressPriceText = footerView.findViewById(R.id.text_express_price);
        LinearLayout layoutExpressPrice = footerView.findViewById(R.id.ll_express_price);
        payAmountText = footerView.findViewById(R.id.text_pay_amount);
        LinearLayout layoutTotalAmount = footerView.findViewById(R.id.ll_total_amount);
        payAmountLabel = footerView.findViewById(R.id.pay_amount_label);
        addressLine = footerView.findViewById(R.id.address_line);

        brokerageLayout = footerView.findViewById(R.id.ll_brokerage);
        brokerageText = footerView.findViewById(R.id.brokerage);
        payPointsText = footerView.findViewById(R.id.text_pay_points);
        payPointsLayout = footerView.findViewById(R.id.pay_points_layout);
        TTTextView payPointsAmountText = footerView.findViewById(R.id.pay_amount_points);
        // Copies the order number once a detail has loaded; before that the tap does nothing.
        footerView.findViewById(R.id.text_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderModel != null) {
                    AppUtil.copyToClipboard(orderModel.orderNo, context);
                    showMessage(getString(R.string.copy_success));
                }
            }
        });
        orderAdapter.addHeaderView(headerView);
        orderAdapter.addFooterView(footerView);
        // Tapping a SKU opens its product: for non-auction orders, the mall or point-mall detail
        // by orderType unless the SKU is flagged huanGou, which opens nothing; for auction orders,
        // the auction detail with productId as the data extra. Taps before the first load are
        // ignored.
        orderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyMallOrderSkuModel model = (MyMallOrderSkuModel) adapter.getItem(position);
                if (model == null || orderModel == null) {
                    return;
                }
                if (orderModel.auction == 0) {
                    if (!model.huanGou) {
                        if (orderType == 1) {
                            Intent intent = new Intent(context, MallDetailActivity.class);
                            intent.putExtra("id", String.valueOf(model.productId));
                            startActivity(intent);
                        } else {
                            PointMallDetailActivity.start(context, String.valueOf(model.productId));
                        }
                    }
                } else if (orderModel.auction == 1) {
                    Intent intent = new Intent(context, AuctionDetailActivity.class);
                    intent.putExtra("data", model.productId);
                    startActivity(intent);
                }
            }
        });
        // Per-SKU after-sale button: a SKU whose canApply is 0 offers customer service using its
        // skuOrderId, otherwise after-sale opens with the whole order's orderId.
        orderAdapter.setOnItemChildClickListener(new OnItemChildClickListener(){

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MyMallOrderSkuModel model = (MyMallOrderSkuModel) adapter.getItem(position);
                if (model == null) {
                    return;
                } else {
                    if (view.getId() == R.id.apply_after_sale_btn) {
                        if (model.canApply == 0) {
                            TwoBtnDialog dialog = new TwoBtnDialog(context, "提示", getString(R.string.after_sale_time_out_tips), "联系客服", new TwoBtnDialog.OnResultListener() {
                                @Override
                                public void onResult(boolean isok) {
                                    if (isok) {
                                        requestCustomerService(String.valueOf(model.skuOrderId),"MARKET_ORDER");
                                    }
                                }
                            });
                            dialog.show();
                        } else {
                            Intent intent = new Intent(context, AfterSaleActivity.class);
                            intent.putExtra("data", orderId);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        recyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyView.setAdapter(orderAdapter);
        // Refresh header built by the shared factory; the delegate reloads on pull and returns
        // false for load-more, so no paging happens.
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, false));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                presenter.loadDetail(orderId, orderType);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                return false;
            }
        });
        // Retry on the error overlay reuses the same load as pull-to-refresh.
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadDetail(orderId, orderType);
            }
        });
    }

    /**
     * Reloads on each resume, which also refreshes the state after returning from the pay, refund
     * or after-sale screens; a -1 id means initData already finished the activity without a
     * presenter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (orderId != -1) {
            presenter.loadDetail(orderId, orderType);
        }
    }

    /**
     * Handles the bottom buttons; the handlers other than cancel read orderModel, which is set
     * before showDetail makes any button visible.
     */
    @OnClick({R.id.cancel_order_btn, R.id.wait_for_pay_btn, R.id.apply_refund_btn, R.id.apply_after_sale_btn, R.id.confirm_receipt_product_btn, R.id.delete_order_btn, R.id.show_express_info_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // After confirmation builds the cancel request body: ordinary orders send applyType 5
            // with orderId and orderType, point orders send only id. The body goes to
            // presenter.cancelOrder as a JSON string together with orderId and orderType.
            case R.id.cancel_order_btn:
                // 取消订单(申请退款)
                TTDialog dialog = new TTDialog(context, "提示", "确定取消订单吗？", new TTDialog.OnResultListener() {
                    @Override
                    public void onResult(boolean isok) {
                        if (isok) {
                            JSONObject jsonObject = new JSONObject();
                            if (orderType == 1) {
                                try {
                                    jsonObject.put("applyType", 5);
                                    jsonObject.put("orderId", orderId);
                                    jsonObject.put("orderType", orderType);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    jsonObject.put("id", orderId);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            presenter.cancelOrder(orderId, jsonObject.toString(), orderType);
                        }
                    }
                });
                dialog.show();
                break;
            // Ordinary auction orders go to the auction order editor, other ordinary orders to
            // online payment with payAmount and id. For point orders, a model orderType of 1 is
            // completed directly through finishPointOrder after confirmation, which answers via
            // showPointOrder; otherwise payPrice is parsed to a double and paid through the point
            // online-pay screen.
            case R.id.wait_for_pay_btn:
                if (orderType == 1) {
                    if (orderModel.auction == 1) {
                        Intent intent = new Intent(context, AuctionEditOrderActivity.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("from", MyMallOrderDetailActivity.class.getSimpleName());
                        startActivity(intent);
                    } else {
                        // 待付款
                        SubmitOrderModel submitOrderModel = new SubmitOrderModel();
                        submitOrderModel.payAmount = orderModel.payAmount;
                        submitOrderModel.id = orderId;
                        Intent intent = new Intent(context, OnlinePayActivity.class);
                        intent.putExtra("data", submitOrderModel);
                        intent.putExtra("from", MyMallOrderDetailActivity.class.getSimpleName());
                        intent.putExtra("productOrder", true);
                        startActivity(intent);
                    }
                } else {
                    if (orderModel.orderType == 1) {
                        TTDialog dialog2 = new TTDialog(context, "提示", "确认提交订单吗", new TTDialog.OnResultListener() {
                            @Override
                            public void onResult(boolean isok) {
                                if (isok) {
                                    presenter.finishPointOrder(orderId);
                                }
                            }
                        });
                        dialog2.show();
                    } else {
                        SubmitPointOrderModel submitPointOrderModel = new SubmitPointOrderModel();
                        submitPointOrderModel.price = Double.parseDouble(orderModel.payPrice);
                        submitPointOrderModel.id = orderId;
                        Intent intent = new Intent(context, PointOnlinePayActivity.class);
                        intent.putExtra("data", submitPointOrderModel);
                        startActivity(intent);
                    }
                }
                break;
            // Refund screen receives the order id and this screen's orderType as ticketType.
            case R.id.apply_refund_btn:
                Intent intent1 = new Intent(context, ApplyRefundActivity.class);
                intent1.putExtra("data", orderId);
                intent1.putExtra("ticketType", orderType);
                startActivityForResult(intent1, requestCode);
                break;
            // The button is still clickable when greyed; canApply 0 offers customer service with
            // the order number instead of opening after-sale.
            case R.id.apply_after_sale_btn:
                if (orderModel.canApply == 0) {
                    TwoBtnDialog dialog1 = new TwoBtnDialog(context, "提示", getString(R.string.after_sale_time_out_tips), "联系客服", new TwoBtnDialog.OnResultListener() {
                        @Override
                        public void onResult(boolean isok) {
                            if (isok) {
                                requestCustomerService(orderModel.orderNo,"MARKET_ORDER");
                            }
                        }
                    });
                    dialog1.show();
                } else {
                    Intent intent = new Intent(context, AfterSaleActivity.class);
                    intent.putExtra("data", orderId);
                    startActivity(intent);
                }
                break;
            // Confirming receipt goes straight to the presenter with no confirmation dialog.
            case R.id.confirm_receipt_product_btn:
                presenter.confirmOrder(orderId, orderType);
                break;
            // Auction orders are never offered delete in showDetail, and a click here for one just
            // returns without a dialog.
            case R.id.delete_order_btn:
                if (orderModel.auction == 1) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提醒");
                builder.setMessage("确认删除订单吗");
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 确认删除订单
                        presenter.deleteOrder(orderId, orderType);
                    }
                });
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.create().show();
                break;
            // Ordinary orders without a tracking number show a warning naming the express company;
            // otherwise the web page is expressLink with the tracking number, the user token and
            // the user id filled into its query. Point orders open a fixed tracking page for
            // expressNo, passed under the audio extra.
            case R.id.show_express_info_btn:

                if (orderType == 1) {
                    // 查看物流
                    if (TextUtils.isEmpty(orderModel.expressNo)) {
                        DialogUtils.showWarning(this, getString(R.string.express_company_tips, orderModel.express));
                    } else {
                        String url = orderModel.expressLink + "?no=%s&token=%s&key=%d";
                        WebContainerActivity.openWebContainer(context, String.format(url, orderModel.expressNo, TTApplication.getUserToken(context), TTApplication.getUserId(context)), MyMallOrderFragment.class.getSimpleName());
                    }
                } else {
                    Intent intent = new Intent(context, WebContainerActivity.class);
                    intent.putExtra("audio", String.format("https://sapi.mallapp.example/pointMall/order/expressPage?no=%s", orderModel.expressNo));
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * After a point order is completed, opens its result page for the returned id and closes this
     * screen.
     */
    @Override
    public void showPointOrder(SubmitPointOrderModel model) {
        PointOrderResultActivityNew.start(context, model.id);
        finish();
    }

    /**
     * Ends both refresh and load-more states of the refresh layout; called from hideLoading.
     */
    public void stopRefreshing() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }
}
